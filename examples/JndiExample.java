import java.util.TreeMap;

import lantelor.jndi.JNDIServerEx;
import lantelor.jndi.JNDITranslator;
import weblogic.jndi.internal.WLContextImpl;

/**
 * How a caller hands JNDI contexts to JNDIServerEx: two servers' contexts, a few names and a
 * subcontext, the domains they make, one directory split into names, directories and entries,
 * and which names are contexts. Run it as the README says.
 */
public class JndiExample {

    public static void main(String[] args) throws Exception {
        WLContextImpl server1 = new WLContextImpl();
        server1.bind("greeting", "hello");
        server1.createSubcontext("jdbc");
        server1.bind("jdbc/pool", Integer.valueOf(5));
        WLContextImpl server2 = new WLContextImpl();
        server2.bind("queue", "q1");

        TreeMap servers = new TreeMap();
        servers.put("server1", server1);
        servers.put("server2", server2);
        JNDIServerEx jndi = new JNDIServerEx();
        jndi.init(server1, servers);
        System.out.println("domains: " + jndi.getDomains());

        Object[] listing = JNDITranslator.enumToDir(jndi.list("jndi@server1", ""), JNDITranslator.FORMAT_NAME_VALUE);
        System.out.println("names: " + listing[0]);
        System.out.println("directories: " + listing[1]);
        System.out.println("entries: " + listing[2]);
        System.out.println("jdbc is a context: " + jndi.isValidContext("jndi@server1", "jdbc"));
        System.out.println("greeting is a context: " + jndi.isValidContext("jndi@server1", "greeting"));
    }
}
