package lantelor.jndi;

import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

public class JNDITranslator {
  public static final int FORMAT_NAME_ONLY = 1;
  public static final int FORMAT_NAME_VALUE = 2;
  public static final int FORMAT_NAME_PARAMS = 3;

  /**
   * Translate Stack representation of directory into JNDI path
   * @param directory Dir as Stack of names
   * @return String as /dir1/dir2
   */
  public static String dirName2JNDI(Stack directory) {
    String result = "";

    // Index 0 is skipped, so the stack's bottom element never appears: [root, a, b] gives "/a/b",
    // and a stack of size 0 or 1 gives "".
    for (int i = 1; i < directory.size(); i++) {
      result = result + "/" + directory.elementAt(i);
    }

    return result;
  }

  /**
   * Extract JNDI server name from domain
   */
  public static String getServerName(String domain) {
    String result = "";
    
    try {
      // Text after the first '@': "jndi@s1" gives "s1"; with no '@', indexOf is -1, so "s1" stays
      // "s1". A null domain throws here and "" is returned.
      result = domain.substring(domain.indexOf("@")+1);
    }
    catch ( Exception e ) {
      
    }
    
    return result;
  }

  /**
   * Format a name-class pair as a directory entry
   * @param nc Name-class pair
   * @param format Output format
   * @return Name, with the class name appended for FORMAT_NAME_VALUE
   */
  public static String jndiToDir(NameClassPair nc, int format) {
    // A null pair gives ""; FORMAT_NAME_ONLY, FORMAT_NAME_PARAMS and unknown formats all give the
    // bare name.
    String result = "";
    if (nc != null) {
      switch (format) {
        case FORMAT_NAME_VALUE: {
          result = nc.getName();
          result += " (" + nc.getClassName() + ")";
          break;
        }
        default: {
          result = nc.getName();
          break;
        }
      }
    }
    return result;
  }

  /**
   * Split an enumeration into names, directories and files
   * @param enumeration Enumeration of name-class pairs
   * @param format Output format for files
   * @return Array of names, directories and files sets (null where empty)
   */
  public static Object[] enumToDir(NamingEnumeration enumeration, int format) {
    // Slot 0 holds all names, slot 1 the ServerNamingNode names, slot 2 the other entries
    // formatted by jndiToDir; an empty set leaves its slot null.
    Object[] result = new Object[3];

    TreeSet names = new TreeSet();
    TreeSet dirs = new TreeSet();
    TreeSet files = new TreeSet();

    // An exception partway stops the reading; the entries read before it are kept.
    try {
      while (enumeration.hasMoreElements()) {
        NameClassPair nc = (NameClassPair)enumeration.next();
        String name = nc.getName();
        names.add(name);

        // Only entries of this exact class name are treated as directories.
        if (nc.getClassName().equals("weblogic.jndi.internal.ServerNamingNode")) {
          dirs.add(name);
        }
        else {
          // Stored formatted, so with FORMAT_NAME_VALUE a file's entry differs from its entry in
          // names.
          files.add(jndiToDir(nc, format));
        } // if ( nc.getClassName... )
      } // while
    }
    catch (Exception e) {
    }
    if (names.size() > 0) result[0] = names;
    if (dirs.size() > 0) result[1] = dirs;
    if (files.size() > 0) result[2] = files;
    return result;
  }

  /**
   * Return sorted names subset from set of objects
   * @param set Set of t3 eunmeration objects
   * @return Sorted set of strings
   */
  public static Set setToNamesSet(Set set) {
    TreeSet result = new TreeSet();

    // An exception stops iteration but keeps the names added before it.
    try {
      Iterator iter = set.iterator();

      while (iter.hasNext()) {
        NameClassPair nc = (NameClassPair)iter.next();
        String name = nc.getName();
        result.add(name);
        System.out.println(nc.getName());
      }
    } catch (Exception e) {
      // getting & adding
    }

    return result;
  }

  /**
   * Return sorted directories names subset from set of objects
   * @param set Set of t3 eunmeration objects
   * @return Sorted set of strings
   */
  public static Set setToDirSet(Set set) {
    // Only ServerNamingNode entries are kept; a failure partway returns what was collected before
    // it.
    TreeSet result = new TreeSet();

    try {
      Iterator iter = set.iterator();

      while (iter.hasNext()) {
        NameClassPair nc = (NameClassPair)iter.next();
        if (nc.getClassName().equals("weblogic.jndi.internal.ServerNamingNode")) {
          String name = nc.getName();
          result.add(name);
          System.out.println(nc.getName());
        }
      }
    } catch (Exception e) {
      // getting & adding
    }

    return result;
  }
}
