/*
 * Tests JNDIServerEx over two in-memory WLContextImpl servers. Before each test, server1 gets a
 * string, a subcontext "jdbc" and an integer inside it, server2 stays empty, and both are handed
 * to jndi. The tests then check domain names, JNDITranslator listings, context checks and how an
 * unknown server is handled.
 */
package lantelor.jndi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

import weblogic.jndi.internal.WLContextImpl;

public class JNDITest {

    JNDIServerEx jndi = new JNDIServerEx();

    @Before
    public void init() throws Exception {
        WLContextImpl server1 = new WLContextImpl();
        server1.bind("greeting", "hello");
        server1.createSubcontext("jdbc");
        server1.bind("jdbc/pool", Integer.valueOf(5));
        TreeMap servers = new TreeMap();
        servers.put("server1", server1);
        servers.put("server2", new WLContextImpl());
        jndi.init(server1, servers);
    }

    @Test
    public void listsAndSplitsADirectory() {
        assertEquals(new TreeSet(Arrays.asList("jndi@server1", "jndi@server2")), jndi.getDomains());
        Object[] listing = JNDITranslator.enumToDir(jndi.list("jndi@server1", ""), JNDITranslator.FORMAT_NAME_VALUE);
        // The expected listing has three slots: all names, then subcontexts only, then leaves
        // rendered as name plus class.
        assertEquals("[[greeting, jdbc], [jdbc], [greeting (java.lang.String)]]", Arrays.asList(listing).toString());
        listing = JNDITranslator.enumToDir(jndi.list("jndi@server1", "jdbc"), JNDITranslator.FORMAT_NAME_ONLY);
        // The only binding under jdbc is an Integer, so the subcontext slot is null rather than an
        // empty list.
        assertEquals("[[pool], null, [pool]]", Arrays.asList(listing).toString());
        // The empty server2 yields null in all three slots.
        assertEquals("[null, null, null]", Arrays.asList(JNDITranslator.enumToDir(jndi.list("jndi@server2", ""), JNDITranslator.FORMAT_NAME_ONLY)).toString());
    }

    @Test
    public void contextsAndUnknownServers() {
        assertTrue(jndi.isValidContext("jndi@server1", "jdbc"));
        // "greeting" is bound to a String, not a context, so it fails.
        assertFalse(jndi.isValidContext("jndi@server1", "greeting"));
        assertFalse(jndi.isValidContext("jndi@server1", "nothere"));
        assertFalse(jndi.isJNDIDomain("jndi@server3"));
        // An unknown domain lists as null instead of throwing.
        assertNull(jndi.list("jndi@server3", ""));
        assertFalse(jndi.isValidContext("jndi@server3", "jdbc"));
    }
}
