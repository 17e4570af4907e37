package lantelor.jndi;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.naming.Context;
import javax.naming.NamingEnumeration;

public class JNDIServerEx { 
  /**
   * Domain names are this prefix plus a server name, e.g. server "s1" becomes domain "jndi@s1".
   */
  public static final String JNDI_DOMAIN_PREFIX = "jndi@";
  /**
   * JNDI contexts keyed by server name
   */
  private TreeMap jndiServers;
  /**
   * Sorted prefixed names built by init; isJNDIDomain matches against them exactly, prefix
   * included.
   */
  private TreeSet domains;
  private Context mainJNDIServer;

  /**
   * Init the list of domains
   * @param mainJNDIServer Main JNDI server, the one through which we joined to the peer 
   */
  public String init(Context mainJNDIServer, TreeMap jndiServers) {
    // Always returned empty; map keys must be Strings or the cast below throws.
    String result = "";
    
    this.mainJNDIServer = mainJNDIServer;
    this.jndiServers = jndiServers;
    
    // Rebuilt on every call, so domains from an earlier init are dropped.
    this.domains = new TreeSet();

    Set servers = jndiServers.keySet();
    Iterator iter = servers.iterator();
    while ( iter.hasNext() ) {
      String serverName = (String)iter.next();
      this.domains.add(JNDI_DOMAIN_PREFIX + serverName);
    }
    
    return result;
  }

  /**
   * Return list of managed domains
   * @return List of domains
   */
  public Set getDomains() {
    // This is the internal set itself, so changes made through it alter isJNDIDomain.
    return this.domains;
  }
  
  public boolean isJNDIDomain(String domain) {
    return this.domains.contains(domain);
  }

  /**
   * List specified JNDI directory
   * @param domain Domain
   * @param jndiDir JNDI directory
   * @return Enumeration of JNDI objects and folders, null on failure
   */
  public NamingEnumeration list(String domain, String jndiDir) {
    NamingEnumeration result = null;

    try {
      // "jndi@s1" looks up key "s1"; an unknown server leaves ctx null, and the exception it
      // causes yields null.
      String serverName = JNDITranslator.getServerName(domain);
      Context ctx = (Context)jndiServers.get(serverName);
      result = ctx.list(jndiDir);
    }
    catch ( Exception e ) {}
    
    return result;
  }
  
  public boolean isValidContext(String domain, String directory) {
    // Any exception during lookup yields false.
    boolean result = false;
    
    try {
      String serverName = JNDITranslator.getServerName(domain);
      Context ctx = (Context)jndiServers.get(serverName);
      // Only an object whose class is exactly WLContextImpl counts; subclasses and other Context
      // types give false.
      Object obj = ctx.lookup(directory);
      
      // If specified directory maps to weblogic context object then it is a valid context
      if ( obj != null && obj.getClass() == (wlContextImplClass == null
          ? (wlContextImplClass = classForName("weblogic.jndi.internal.WLContextImpl"))
          : wlContextImplClass) ) result = true; 
    }
    catch ( Exception e ) {}
    
    return result;
  }
  
  /**
   * The weblogic.jndi.internal.WLContextImpl class, resolved on first use
   */
  static Class wlContextImplClass;
  
  /**
   * NoClassDefFoundError is an Error, so the catch(Exception) in isValidContext does not absorb
   * it.
   */
  static Class classForName(String clsName){
      try
      {    
          return Class.forName(clsName);  
      }
      catch(ClassNotFoundException ex) 
      {
          throw new NoClassDefFoundError(ex.getMessage());
      }
  }
}
