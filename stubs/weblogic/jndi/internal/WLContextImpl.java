/*
 * Stand-in for the application server's JNDI context class, which no package registry serves:
 * a small in-memory naming context (bind, lookup, list, createSubcontext) for the tests and the
 * JNDI example. It is not part of the shipped jar.
 */
package weblogic.jndi.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class WLContextImpl extends InitialContext {

    /**
     * The class name that list() gives a subcontext, which JNDITranslator takes for a directory.
     */
    public static final String NAMING_NODE = "weblogic.jndi.internal.ServerNamingNode";

    private TreeMap bindings = new TreeMap();

    public WLContextImpl() throws NamingException {
        // lazy: no default initial context is looked for
        super(true);
    }

    /**
     * The context that holds the last part of a name such as "a/b/c", and that last part.
     */
    private Object[] parent(String name) throws NamingException {
        WLContextImpl context = this;
        String[] parts = name.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = context.bindings.get(parts[i]);
            if (!(next instanceof WLContextImpl)) {
                throw new NameNotFoundException(name);
            }
            context = (WLContextImpl)next;
        }
        return new Object[] {context, parts[parts.length - 1]};
    }

    @Override
    public Object lookup(String name) throws NamingException {
        if (name.length() == 0) {
            return this;
        }
        Object[] found = parent(name);
        Object result = ((WLContextImpl)found[0]).bindings.get(found[1]);
        if (result == null) {
            throw new NameNotFoundException(name);
        }
        return result;
    }

    @Override
    public void bind(String name, Object object) throws NamingException {
        Object[] found = parent(name);
        ((WLContextImpl)found[0]).bindings.put(found[1], object);
    }

    @Override
    public Context createSubcontext(String name) throws NamingException {
        WLContextImpl result = new WLContextImpl();
        bind(name, result);
        return result;
    }

    @Override
    public NamingEnumeration list(String name) throws NamingException {
        Object context = lookup(name);
        if (!(context instanceof WLContextImpl)) {
            throw new NamingException(name + " is not a context");
        }
        ArrayList pairs = new ArrayList();
        for (Iterator i = ((WLContextImpl)context).bindings.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry)i.next();
            Object value = entry.getValue();
            String className = value instanceof WLContextImpl ? NAMING_NODE : value.getClass().getName();
            pairs.add(new NameClassPair((String)entry.getKey(), className));
        }
        final Iterator iterator = pairs.iterator();
        return new NamingEnumeration() {
            public boolean hasMore() {
                return iterator.hasNext();
            }

            public Object next() {
                return iterator.next();
            }

            public boolean hasMoreElements() {
                return iterator.hasNext();
            }

            public Object nextElement() {
                return iterator.next();
            }

            public void close() {
            }
        };
    }
}
