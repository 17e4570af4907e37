package lantelor.util;

import java.util.Set;
import java.util.Stack;

import javax.swing.tree.TreePath;

/**
 * Directories as stacks: the bottom element is the root "/", the others are the names below it.
 * In the explorer tree, component 0 is the connection, component 1 the domain and the rest the
 * directories.
 */
public class DirUtil {

    /**
     * ["/"] gives "/", ["/", "a", "b"] gives "/a/b"; null gives "".
     */
    public static String dirToString(Stack dir) {
        String result = "";
        if (dir != null) {
            for (int i = 1; i < dir.size(); i++) {
                result = result + "/" + dir.get(i);
            }
            if (result.length() == 0 && !dir.isEmpty()) {
                result = "/";
            }
        }
        return result;
    }

    /**
     * A domain node or a node below one.
     */
    public static boolean isDir(TreePath path) {
        return path.getPathCount() > 1;
    }

    public static String getDomain(TreePath path) {
        return path.getPathComponent(1).toString();
    }

    public static Stack getDir(TreePath path) {
        Stack result = new Stack();
        result.push("/");
        for (int i = 2; i < path.getPathCount(); i++) {
            result.push(path.getPathComponent(i).toString());
        }
        return result;
    }

    /**
     * "domain:/a/b" gives "domain".
     */
    public static String getDomain(String domainDir) {
        return domainDir.substring(0, domainDir.indexOf(':'));
    }

    /**
     * "domain:/a/b" gives "/a/b".
     */
    public static String getDir(String domainDir) {
        return domainDir.substring(domainDir.indexOf(':') + 1);
    }

    /**
     * "parent!name" gives {"name", "parent"}; "name" gives {"name", null}.
     */
    public static String[] extractValues(String dir) {
        int i = dir.indexOf('!');
        if (i == -1) {
            return new String[] {dir, null};
        }
        return new String[] {dir.substring(i + 1), dir.substring(0, i)};
    }

    /**
     * The directory names of a listDirectory answer: slot 7, where a connector gives it, holds
     * them qualified by their parent ("parent!name"); else slot 1.
     */
    public static Set getNames(Object[] listing) {
        return (Set)(listing.length > 7 && listing[7] != null ? listing[7] : listing[1]);
    }
}
