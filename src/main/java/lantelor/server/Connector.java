/*
 * Declares what the shell and the explorer call on a configuration backend: connecting and
 * disconnecting, reading domains and connection info, listing and changing directories, getting,
 * setting and invoking, and creating or removing directories. A location is passed as a domain
 * name plus a stack of directory names, the form DirUtil.getDir builds from a tree path.
 */
package lantelor.server;

import java.util.ArrayList;
import java.util.Set;
import java.util.Stack;

import lantelor.commands.InvalidDirException;
import lantelor.commands.MoreThanOneFileOrDirFoundException;
import lantelor.commands.NoSuchFileOrDirException;
import lantelor.commands.Session;

/**
 * A connection to a domain configuration, as the session and the explorer use it. Directories are
 * stacks whose bottom element is "/"; listDirectory answers an array whose slot 1 holds the
 * directories, slot 2 the attributes as "name (value)" and slot 6 the child types.
 */
public interface Connector {

    void setSession(Session session);

    boolean connect(String options, String url, String user, String password);

    boolean disconnect() throws Exception;

    boolean ping(String options, String url, String user, String password) throws Exception;

    void reload();

    /**
     * ExplorerModel adds this set as the root's children; a null result leaves the root without
     * children.
     */
    Set getDomains();

    String getDefaultDomain();

    /**
     * Used as the label of the explorer tree's root node.
     */
    String getServerName();

    String getInfo();

    String getExtendedInfo(ArrayList domains, ArrayList dirs) throws NoSuchFileOrDirException,
            MoreThanOneFileOrDirFoundException, Exception;

    /**
     * ExplorerModel reads the child names from this answer through DirUtil.getNames and tolerates
     * a null set there.
     */
    Object[] listDirectory(String domain, Stack directory) throws NoSuchFileOrDirException,
            MoreThanOneFileOrDirFoundException;

    /**
     * Throws rather than returns when the path does not resolve to exactly one directory.
     */
    void changeDirectory(String domain, Stack directory) throws NoSuchFileOrDirException,
            MoreThanOneFileOrDirFoundException;

    Object getCmd(String options, Double intervalSeconds, ArrayList domains, ArrayList dirs)
            throws NoSuchFileOrDirException, MoreThanOneFileOrDirFoundException, Exception;

    Object setCmd(String options, String domain, Stack attribute, Object value)
            throws NoSuchFileOrDirException, MoreThanOneFileOrDirFoundException, Exception;

    Object invokeCmd(String options, String domain, Stack operation, ArrayList invokeParams)
            throws NoSuchFileOrDirException, MoreThanOneFileOrDirFoundException, Exception;

    void makeDirectory(String domain, Stack parentDirectory, String directory, String className)
            throws NoSuchFileOrDirException, InvalidDirException;

    void removeDirectory(String domain, Stack parentDirectory, String directory)
            throws NoSuchFileOrDirException, InvalidDirException, MoreThanOneFileOrDirFoundException;
}
