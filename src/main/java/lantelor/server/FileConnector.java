/*
 * Presents a domain configuration XML file, parsed with XmlBeans into a DomainDocument, as a
 * directory tree that the command session can browse and edit. connect parses the file, or first
 * creates a minimal one, and the listing, cd, get and set commands then resolve paths of the form
 * "/", element type, object name against that in-memory tree. Objects are addressed by their Name
 * attribute, and one nested below a top-level element is qualified as "topName!name"; every lookup
 * derives that form the same way, by counting element depth while walking cursor tokens. The file
 * path, parsed document and domain name are set by connect and read by nearly every other method,
 * so a successful connect must come first. Edits made by setCmd stay in memory until the savedom
 * operation writes the document back to the same file.
 */
package lantelor.server;

import org.apache.xmlbeans.SchemaProperty;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlCursor.TokenType;
import org.apache.xmlbeans.XmlObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

import javax.xml.namespace.QName;

import noNamespace.ApplicationType;
import noNamespace.DomainDocument;
import noNamespace.JDBCConnectionPoolType;

import org.apache.log4j.Logger;

import lantelor.commands.Formatter;
import lantelor.commands.InvalidDirException;
import lantelor.commands.MoreThanOneFileOrDirFoundException;
import lantelor.commands.NoSuchFileOrDirException;
import lantelor.commands.Session;
import lantelor.util.DirUtil;
import lantelor.util.Util;

/**
 * Connector backed by a local file rather than a live server, so the server, IP and admin queries
 * answer with fixed values.
 */
public class FileConnector implements Connector {

    /**
     * Shared class-level logger; most methods build their debug text only after isDebugEnabled, so
     * the concatenation is skipped when debug logging is off.
     */
    static Logger logger = Logger.getLogger(FileConnector.class);

    /**
     * Sink for user-facing messages; connect and reload print to it, so setSession has to be
     * called before either of them.
     */
    Session session;

    /**
     * Canonical path of the connected file, set by connect and used by reload and by savedom as
     * the save target.
     */
    String fileName;

    /**
     * Parsed configuration tree that every listing, lookup and edit works on; disconnect sets it
     * to null.
     */
    DomainDocument doc;

    /**
     * Name attribute of the root Domain element, captured at connect or reload; it is the only
     * domain name that the path-validating methods accept.
     */
    String defaultDomain;

    /**
     * Time of the last successful connect; getInfo appends it to its report.
     */
    protected Date connectedSince = null;

    /**
     * True when connect had to create the file itself; getConnectionInfo marks such a file with "
     * (new)".
     */
    protected boolean isNewFile = false;

    /**
     * Extra type names that getAllTypes merges into its result whenever this set is not null.
     */
    private TreeSet additionalTypes;

    public FileConnector() {

    }

    /**
     * Must run before connect, reload or getCmd, since those write to the session.
     */
    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * Parses the file chosen at connect time again; on failure the loaded document is kept.
     */
    public void reload() {
        try {
            doc = DomainDocument.Factory.parse(new File(fileName));
            defaultDomain = doc.getDomain().getName();
        } catch (Exception e) {
            session.println("failed");
            session.println(Util.formatException(e));
        }
    }

    /**
     * Only the path part of the URL is used, so a URL such as file:/tmp/config.xml resolves to
     * /tmp/config.xml, and that path is then made canonical. On success the document is loaded,
     * defaultDomain is taken from the root Name, and the connection info is printed.
     */
    public boolean connect(String options, String url, String user, String password) {
        boolean result = false;
        // Cleared first so that a URL that fails to parse does not leave an earlier path in place
        // for reload or savedom.
        fileName = "";

        session.print("connecting to " + url + "...");
        try {

            //create an URL object
            URL fileURL = new URL(url);
            fileName = fileURL.getFile();
            File file = new File(fileName);
            // The canonical form becomes the stored name, which getServerName and the connection
            // info report.
            fileName = file.getCanonicalPath();
            if (logger.isDebugEnabled()) {
                logger.debug("trying to connect to file = [" + fileName + "]");

            }
            // Read and write access are both required because savedom overwrites this same file; a
            // path that exists but is a directory or lacks either permission sets no flag, and the
            // method returns false after printing only the "connecting" line.
            if (file.exists() && file.isFile() && file.canRead() && file.canWrite()) {
                result = true;
            } else if (!file.exists()) {
                // A missing file is created as a skeleton Domain named NewDomain, so the parse
                // below always has a root element to read.
                try {
                    FileWriter fileWriter = new FileWriter(fileName);
                    String buffer = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
                            "<Domain Name=\"NewDomain\">" +
                            "</Domain>\n";
                    fileWriter.write(buffer);
                    fileWriter.close();
                    file = new File(fileName);
                    result = true;
                    isNewFile = true;
                } catch (IOException ioe) {
                    session.println("failed to create a new file");
                    session.println(Util.formatException(ioe));
                    result = false;
                }
            }

            //check if the file is ok
            if (result) {
                // Parse errors and a missing Domain element are caught by the outer handler, which
                // prints "failed" and returns false.
                doc = DomainDocument.Factory.parse(file);
                defaultDomain = doc.getDomain().getName();
                session.println("done");
                String msg = getConnectionInfo() + "\n";
                session.println(msg);
                // Set last, so it is recorded only when the parse and the info printing have both
                // succeeded.
                connectedSince = new Date();
            }
        } catch (Exception e) {
            session.println("failed");
            session.println(Util.formatException(e));
            result = false;
        }

        return result;
    }

    /**
     * Resets every piece of connection state; any later lookup needs a new connect.
     */
    public boolean disconnect() throws Exception {
        fileName = "";
        defaultDomain = "";
        doc = null;
        connectedSince = null;
        isNewFile = false;
        return true;
    }

    /**
     * A single-element set holding the root domain name; setCmd, listDirectory and changeDirectory
     * reject any other domain argument against it.
     */
    public Set getDomains() {
        TreeSet treeSet = new TreeSet();
        treeSet.add(defaultDomain);
        return treeSet;
    }

    public Set getServers() {
        TreeSet treeSet = new TreeSet();
        treeSet.add("localhost");
        return treeSet;
    }

    public String getDefaultDomain() {
        return defaultDomain;
    }

    /**
     * The domain argument plays no part, because the file holds exactly one domain.
     */
    public Set getTypes(String domain) {
        return getAllTypes();
    }

    /**
     * Gathers the distinct names of every element anywhere below the root, at any depth, sorted by
     * the TreeSet.
     */
    public Set getAllTypes() {
        TreeSet result = new TreeSet();

        XmlCursor cursor;
        TokenType tt;
        boolean done;

        cursor = doc.newCursor();
        // Moves from the document start onto the root element's start token; the first toNextToken
        // then steps past it, so the root itself is never collected, and "Domain" is added by hand
        // after the walk.
        cursor.toFirstChild();
        done = false;

        String type;
        while (!done) {
            // toNextToken also visits attribute, text and end tokens; only element starts count,
            // and ENDDOC ends the walk.
            tt = cursor.toNextToken();

            if (tt.isEnddoc()) {
                done = true;
            } else if (cursor.currentTokenType().isStart()) {
                type = cursor.getName().toString();
                result.add(type);
            }
        }
        result.add("Domain");
        cursor.dispose();

        if (additionalTypes != null) {
            for (Iterator iterator = additionalTypes.iterator(); iterator.hasNext();)
                result.add(iterator.next());

        }

        return result;

    }

    /**
     * Returns the plain Name values of every element of this type at any depth, so two objects
     * with the same name under different parents collapse into one entry. "Domain" is answered
     * directly from the root.
     */
    public Set getMBeans(String type) {
        TreeSet result = new TreeSet();
        if (type.equals("Domain")) {
            result.add(doc.getDomain().getName());
            return result;
        }

        String name;
        QName qName = new QName("Name");

        XmlCursor cursor;
        TokenType tt;
        boolean done;

        cursor = doc.newCursor();
        cursor.toFirstChild();
        done = false;

        while (!done) {
            tt = cursor.toNextToken();

            if (tt.isEnddoc()) {
                done = true;
            } else if (cursor.currentTokenType().isStart()) {
                if (type.equals(cursor.getName().toString())) {
                    // An element without a Name attribute can't be named in a path, so it is left
                    // out.
                    name = cursor.getAttributeText(qName);
                    if (name != null) {
                        result.add(name);
                    }
                }
            }
        }
        cursor.dispose();
        return result;
    }

    /**
     * Finds every object of this type with this exact Name and returns each in qualified form: the
     * bare name for top-level elements, "topName!name" for deeper ones. For example, with a Server
     * s1 holding an SSL named s1, the query for type SSL and name s1 returns {"s1!s1"}. More than
     * one entry means the name alone is ambiguous, which the path resolvers report.
     */
    public Set getFQMBeans(String type, String name) {
        TreeSet result = new TreeSet();
        if ((type == null) || (name == null)) {
            return result;
        }

        // The root is answered separately because the token walk starts inside it and never sees
        // its own start token.
        if ("Domain".equals(type) && (name != null && name.equals(doc.getDomain().getName()))) {
            result.add(name);
            return result;
        }

        QName qName = new QName("Name");

        XmlCursor cursor;
        TokenType tt;
        boolean done;

        cursor = doc.newCursor();
        cursor.toFirstChild();
        done = false;

        // Depth below the root: each element start adds one and each end token subtracts one, so
        // direct children of Domain sit at level 1.
        int level = 0;

        String parentName = "";
        String objectName = "";
//fill the results' list

        while (!done) {
            tt = cursor.toNextToken();

            if (tt.isEnddoc()) {
                done = true;
            } else if (cursor.currentTokenType().isStart()) {
                level++;
                objectName = cursor.getAttributeText(qName);
                if (level == 1) {
                    // Only the level-1 ancestor is remembered, so an object two levels down is
                    // still qualified by its top-level ancestor, for example "s1!name", never by
                    // its immediate parent.
                    parentName = objectName;
                }
                if (type.equals(cursor.getName().toString()) && name.equals(objectName)) {
                    if (level == 1) {
                        result.add(objectName);
                    } else {
                        result.add(parentName + "!" + objectName);
                    }
                }

            } else if (cursor.currentTokenType().isEnd()) {
                level--;
            }
        }
        cursor.dispose();
        return result;

    }

    /**
     * Same qualified naming as the two-argument form, but for every object of the type that has a
     * Name.
     */
    public Set getFQMBeans(String type) {
        // Used for the qualified listing slot 7 in listDirectory and by getChildrenOfType to find
        // the children of a given parent.
        TreeSet result = new TreeSet();

        if ("Domain".equals(type)) {
            result.add(doc.getDomain().getName());
            return result;
        }

        QName qName = new QName("Name");

        XmlCursor cursor;
        TokenType tt;
        boolean done;

        cursor = doc.newCursor();
        cursor.toFirstChild();
        done = false;

        int level = 0;

        String parentName = "";
        String objectName = "";
//fill the results' list

        while (!done) {
            tt = cursor.toNextToken();

            if (tt.isEnddoc()) {
                done = true;
            } else if (cursor.currentTokenType().isStart()) {
                level++;
                objectName = cursor.getAttributeText(qName);
                if (level == 1) {
                    parentName = objectName;
                }

                // Unnamed elements are skipped, since they could not be addressed in a path.
                if (type.equals(cursor.getName().toString()) && objectName != null) {
                    if (level == 1) {
                        result.add(objectName);
                    } else {
                        result.add(parentName + "!" + objectName);
                    }

                }

            } else if (cursor.currentTokenType().isEnd()) {
                level--;
            }
        }
        cursor.dispose();
        return result;
    }

    /**
     *
     * @param type String
     * @param name String
     * @return XmlCursor
     */

    XmlCursor moveCursor(String type, String name) {
        XmlCursor result = null;

        if ("Domain".equals(type)) {
            XmlObject xmlObject = doc.getDomain();
            XmlCursor cursor = xmlObject.newCursor();
            cursor.toFirstContentToken();
            result = cursor;
        } else {
            result = null;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("move cursor [" + type + ", " + name + ", " + result + "]");
        }
        return result;
    }

    /**
     * The operation name is taken from the top of the stack; savedom and test are acted on, any
     * other name is ignored, and the result is always null.
     */
    public Object invokeCmd(String options, String domain, Stack operation, ArrayList invokeParams) throws NoSuchFileOrDirException, MoreThanOneFileOrDirFoundException, Exception {

        String operationName = "";
        if (operation != null) {
            operationName = (String)operation.pop();
        }

        if (operationName.equals("savedom")) {
            if (logger.isDebugEnabled()) {
                logger.debug("about to save document:\n" + doc.toString() + "");
            }

            // Validation against the schema is only reported: an invalid document is logged as an
            // error and still written.
            boolean valid = doc.validate();
            if (!valid) {
                String msg = "the configuration is not valid. Saving document anyway";
                logger.error(msg);
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("configuration is valid");
                }
            }
            // Overwrites the file chosen at connect, which is the only way edits from setCmd reach
            // disk.
            File file = new File(fileName);
            doc.save(file);
            if (logger.isDebugEnabled()) {
                logger.debug("configuration saved to file = [" + file.getCanonicalPath() + "]");
            }
        } else if (operationName.equals("test")) {
            // Adds sample entries to the in-memory document; they are persisted only by a later
            // savedom.
            test();
        }

        return null;
    }

    /**
     * set
     *
     * @param options String
     * @param domain String
     * @param attribute Stack
     * @param value Object
     */

    public Object setCmd(String options, String domain, Stack attribute, Object value) throws NoSuchFileOrDirException,
            MoreThanOneFileOrDirFoundException, Exception {
        Object result = null;
        String parent = null;

        if (logger.isDebugEnabled()) {
            logger.debug("set = [" + options + ", " + domain + ", " + DirUtil.dirToString(attribute) +
                    ", " + Util.toString(value, true) + "]");
        }
        // Any domain other than the loaded one is rejected before the path is examined.
        Set set = getDomains();
        //first, check that the domain is valid
        if (!set.contains(domain)) {
            throw new NoSuchFileOrDirException();
        }

        if (attribute == null) {
            throw new NoSuchFileOrDirException();
        }

        switch (attribute.size()) {
        case 4: {
            String attr = (String)attribute.get(3);
            String subdir = (String)attribute.get(2);
            String dir = (String)attribute.get(1);
            String root = (String)attribute.get(0);

                if (!"/".equals(root)) {
                    throw new NoSuchFileOrDirException();
                }
                set = getTypes(domain);
                if (!set.contains(dir)) {
                    throw new NoSuchFileOrDirException();
                }
                // Rejects a type that exists as an element but has no Name attributes anywhere,
                // since none of its objects could be addressed.
                set = getMBeans(dir);

                if (set == null || set.isEmpty()) {
                    throw new NoSuchFileOrDirException();
                }
                String[] names = DirUtil.extractValues((String)attribute.get(2));

                //dir2, the MBean
                subdir = names[0];
                //optional, the MBean parent
                parent = names[1];
                //set set with the MBeans that could be represented with the same dir
                set = getFQMBeans(dir, subdir);

                if (set == null || set.isEmpty()) {
                    throw new NoSuchFileOrDirException();
                }
                //if the parent is not null
                if (names[1] != null) {
                    //build the same String so you can compare more easily
                    String completeName = names[1] + '!' + names[0];
                    boolean found = false;
                    String nameFound;
                    for (Iterator i = set.iterator(); i.hasNext(); ) {
                        nameFound = (String)i.next();
                        if (completeName.equals(nameFound)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        throw new NoSuchFileOrDirException();
                    }
                } else {
                    // Without a parent qualifier the name has to be unique. For example, SSL
                    // objects named s1 under servers a and b give {"a!s1", "b!s1"}, so the command
                    // fails and the exception lists both choices.
                    if (set.size() > 1) {
                        //create a more comprensive String to throw
                        String msg = Formatter.formatListingAsDirs(set, 2);
                        throw new MoreThanOneFileOrDirFoundException(msg);
                    }
                }

                try {
                    // The parent, when given, limits the search to objects below that top-level
                    // element; without one the search covers elements of the type anywhere in the
                    // document.
                    XmlObject xmlObject = getXmlObject(doc, parent, dir, subdir);

                    //first, check that type and attribute are valid (according to xsd)
                    QName qName = new QName(attr);
                    SchemaType schema = xmlObject.schemaType();

                    // Lookup uses the schema type, so any attribute the schema declares can be
                    // set, whether or not it is present in the file yet.
                    SchemaProperty attributeProp = schema.getAttributeProperty(qName);
                    if (attributeProp != null) {
                        //attribute is in the type. See its value

                        String attributeValue = getAttributeValue(xmlObject, attr);
                        //use cursor to set the value
                        XmlCursor cursor = xmlObject.newCursor();
                        // setAttributeText adds the attribute when it is absent and replaces it
                        // otherwise; the change lives only in the in-memory document.
                        cursor.setAttributeText(qName, Util.toString(value));
                        result = value;
                        cursor.dispose();
                    } else {
                        //try if it is a subelement
                        SchemaProperty elementProp = schema.getElementProperty(qName);
                        if (elementProp == null) {
                            String msg = "invalid attribute or element: " + attr;
                            logger.error(msg);
                            throw new NoSuchFileOrDirException(attr);
                        }
                        XmlObject xmlElement = getXmlObject(doc, null, attr, value.toString());
                        if (logger.isDebugEnabled()) {
                            logger.debug("xml object found:\n" + xmlElement);
                        }
                    }

                } catch (NoSuchFileOrDirException ne) {
                    // Path errors are rethrown as they are; any other failure has its stack trace
                    // logged and is then rethrown.
                    throw ne;
                } catch (Exception e) {
                    logger.error(Util.stackTrace(e));
                    throw e;
                }
            }
                break;
            default:
                throw new NoSuchFileOrDirException();
            } //end switch

            if (logger.isDebugEnabled()) {
                logger.debug("set = [" + options + ", " + domain + ", " + DirUtil.dirToString(attribute) +
                             ", " + Util.toString(value, true) + "] = [" + Util.toString(result, true) + "]");
            }
            return result;
        }

        /**
         * get
         * @param options String
         * @param intervalSeconds Double
         * @param domains ArrayList
         * @param dirs ArrayList
         */


        public Object getCmd(String options, Double intervalSeconds,
                             ArrayList domains, ArrayList dirs) throws
                NoSuchFileOrDirException, MoreThanOneFileOrDirFoundException, Exception {
            // Each path in dirs is paired by position with the domain at the same index in
            // domains. Each value is printed as it is found, and the value of the last path is
            // returned.
            Object result = null;
            boolean found;

            String domain;
            Stack directory;

            int i = 0;
            for (Iterator iter = dirs.iterator(); iter.hasNext(); ) {
                directory = (Stack)iter.next();
                domain = (String)domains.get(i++);

                // Built before the pop, so the error message names the full path, attribute
                // included.
                String attrOperName = domain + ":" + DirUtil.dirToString(directory);
                // Removes the attribute name from the caller's stack; what remains has to be a
                // three-level object path, because only that case of listDirectory fills slot 2.
                String attributeName = (String)directory.pop();

                Object[] listing = listDirectory(domain, directory);
                Set attributes = (Set)listing[2];

                found = false;

                if (attributes != null) {
                    for (Iterator iterator = attributes.iterator(); iterator.hasNext(); ) {
                        String attribute = (String)iterator.next();
                        // Slot 2 holds strings like "ListenPort (7001)". Matching on name plus "
                        // (" keeps ListenPort from matching ListenPortEnabled, and the value is
                        // the text between the first '(' and the last character: indIni 12, indEnd
                        // 16, giving "7001". An absent attribute yields an empty string, because
                        // the entry is then "ListenPort ()".
                        if (attribute.startsWith(attributeName + " (")) {
                            found = true;
                            int indIni = attribute.indexOf('(') + 1;
                            int indEnd = attribute.length() - 1;
                            String value = attribute.substring(indIni, indEnd);
                            session.println(value);
                            result = value;
                            break;
                        }
                    }
                }

                if (!found) {
                    throw new NoSuchFileOrDirException(attrOperName);
                }
            }

            return result;
        }

        public boolean isAdminServer() {
            return true;
        }

        public boolean hasDomainScope() {
            return true;
        }

        /**
         * Reports the connected file's path where a live connector would give a server name.
         */
        public String getServerName() {
            return fileName;
        }

        public String getServerIP() {
            return "127.0.0.1";
        }

        /**
         * listDirectory
         * @param domain String
         * @param directory Stack
         * @return Object[]
         * @throws NoSuchFileOrDirException
         */


        public Object[] listDirectory(String domain, Stack directory) throws
                NoSuchFileOrDirException, MoreThanOneFileOrDirFoundException {
            // Result slots in use: 0 and 1 hold listings, 2 formatted attributes, 6 formatted
            // child elements, 7 qualified MBean names, 9 and 10 an object's attribute names and
            // values (the explorer's table reads them past 12 slots); the others stay null.
            Object[] result = new Object[13];
            String parent = null;

            if (logger.isDebugEnabled()) {
                logger.debug("listDirectory = [" + domain + ", " + DirUtil.dirToString(directory) + "]");
            }
            Set set = getDomains();
            //first, check that the domain is valid
            if (!set.contains(domain)) {
                throw new NoSuchFileOrDirException();
            }

            if (directory == null) {
                throw new NoSuchFileOrDirException();
            }

            switch (directory.size()) {
            case 0:
                throw new NoSuchFileOrDirException();

            //the Domain "/"
            case 1: {
                    String root = (String)directory.get(0);
                    if (!"/".equals(root)) {
                        throw new NoSuchFileOrDirException();
                    }
                    // Both slots hold the same type set, so readers of either slot see the types.
                    set = getTypes(domain);
                    result[0] = set;
                    result[1] = set;
                }
                break;

                //List dir with types of MBeans
            case 2: {
                    String dir = (String)directory.get(1);
                    String root = (String)directory.get(0);
                    if (!"/".equals(root)) {
                        throw new NoSuchFileOrDirException();
                    }
                    set = getTypes(domain);
                    if (!set.contains(dir)) {
                        throw new NoSuchFileOrDirException();
                    }
                    result[0] = getMBeans(dir);
                    //this is set as well in the usual position
                    result[1] = result[0];
                    // Slot 0 has bare names, which may repeat across parents, while slot 7 has
                    // qualified names that keep such objects apart.
                    result[7] = getFQMBeans(dir);
                }
                break;

            case 3: {
                    String subdir = (String)directory.get(2);
                    String dir = (String)directory.get(1);
                    String root = (String)directory.get(0);
                    if (!"/".equals(root)) {
                        throw new NoSuchFileOrDirException();
                    }
                    set = getTypes(domain);
                    if (!set.contains(dir)) {
                        throw new NoSuchFileOrDirException();
                    }
                    set = getMBeans(dir);

                    if (set == null || set.isEmpty()) {
                        throw new NoSuchFileOrDirException();
                    }
                    // Index 0 is taken as the object name and index 1 as the optional parent name,
                    // the same split that setCmd and changeDirectory use.
                    String[] names = DirUtil.extractValues((String)directory.get(2));

                    //dir2, the MBean
                    subdir = names[0];
                    //optional, the MBean parent
                    parent = names[1];
                    //set set with the MBeans that could be represented with the same dir
                    set = getFQMBeans(dir, subdir);

                    if (set == null || set.isEmpty()) {
                        throw new NoSuchFileOrDirException();
                    }
                    //if the parent is not null
                    if (names[1] != null) {
                        //build the same String so you can compare more easily
                        String completeName = names[1] + '!' + names[0];
                        boolean found = false;
                        String nameFound;
                        for (Iterator i = set.iterator(); i.hasNext(); ) {
                            nameFound = (String)i.next();
                            if (completeName.equals(nameFound)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            throw new NoSuchFileOrDirException();
                        }
                    } else {
                        if (set.size() > 1) {
                            //create a more comprensive String to throw
                            String msg = Formatter.formatListingAsDirs(set, 2);
                            throw new MoreThanOneFileOrDirFoundException(msg);
                        }
                    }

                    try {
                        XmlObject xmlObject = getXmlObject(doc, parent, dir, subdir);

                        result[0] = getAllAttributesAndElements(xmlObject);
                        result[1] = null;

                        result[2] = getAllAttributesAndValuesFormatted(xmlObject);
                        result[3] = null;

                        // The name and value arrays are kept at the same index, with names taken
                        // from the schema, so a declared but absent attribute appears with a null
                        // value.
                        Object[] attributeNames = getAllAttributes(xmlObject).toArray();
                        Object[] attributeValues = new Object[attributeNames.length];
                        for (int i = 0; i < attributeNames.length; i++) {
                            attributeValues[i] = getAttributeValue(xmlObject, (String)attributeNames[i]);
                        }
                        result[9] = attributeNames;
                        result[10] = attributeValues;

                        Set children = getAllElementsAndValuesFormatted(xmlObject, dir, subdir);
                        // Stored as null, not as an empty set, when the schema type declares no
                        // child elements.
                        result[6] = children.size() > 0 ? children : null;

                    } catch (Exception e) {
                        // Any failure while reading the object is reported as a path error that
                        // carries the formatted exception text.
                        throw new NoSuchFileOrDirException(Util.formatException(e));
                    }
                }
                break;

            default:
                throw new NoSuchFileOrDirException();
            } //end switch
            return result;
        }

        /**
         * cd
         * @param domain String
         * @param directory Stack
         * @throws NoSuchFileOrDirException
         */
        public void changeDirectory(String domain, Stack directory) throws NoSuchFileOrDirException,
                MoreThanOneFileOrDirFoundException {

            Set set = getDomains();
            //first, check that the domain is valid
            if (!set.contains(domain)) {
                throw new NoSuchFileOrDirException();
            }

            if (directory == null) {
                throw new NoSuchFileOrDirException();
            }

            if (directory != null) {
                switch (directory.size()) {
                case 0:
                    throw new NoSuchFileOrDirException();

                //the Domain "/", only the root is checked
                case 1:
                    break;

                //List dir with types of MBeans
                case 2: {
                        String dir = (String)directory.get(1);
                        String root = (String)directory.get(0);
                        if (!"/".equals(root)) {
                            throw new NoSuchFileOrDirException();
                        }
                        set = getTypes(domain);
                        if (!set.contains(dir)) {
                            throw new NoSuchFileOrDirException();
                        }
                    }
                    break;

                case 3: {
                        String[] names = DirUtil.extractValues((String)directory.get(2));

                        //dir2, the MBean
                        String subdir = names[0];
                        //dir, the type of MBean
                        String dir = (String)directory.get(1);

                        //set set with the MBeans that could be represented with the same dir
                        set = getFQMBeans(dir, subdir);

                        if (set == null || set.isEmpty()) {
                            throw new NoSuchFileOrDirException();
                        }
                        //if the parent is not null
                        if (names[1] != null) {
                            //build the same String so you can compare more easily
                            String completeName = names[1] + '!' + names[0];
                            boolean found = false;
                            String nameFound;
                            for (Iterator i = set.iterator(); i.hasNext(); ) {
                                nameFound = (String)i.next();
                                if (completeName.equals(nameFound)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                throw new NoSuchFileOrDirException();
                            }
                        } else {
                            if (set.size() > 1) {
                                //create a more comprensive String to throw
                                String msg = Formatter.formatListingAsDirs(set, 2);
                                throw new MoreThanOneFileOrDirFoundException(msg);
                            }
                        }

                        set = getAllTypes();
                        if (!set.contains(dir)) {
                            throw new NoSuchFileOrDirException();
                        }
                    }
                    break;

                default:
                    throw new NoSuchFileOrDirException();
                }

            }

            // Reached only after one of the cases has accepted the path, so at this point the
            // stack holds at least one entry.
            String root = (String)directory.get(0);
            if (!"/".equals(root)) {
                throw new NoSuchFileOrDirException();
            }
        }

        /**
         * Returns the first element, in document order below the root, whose name equals
         * objectType, or null when there is none; the Name attribute is not consulted.
         */
        XmlObject getXmlObjectType(DomainDocument doc, String objectType) {

            XmlCursor cursor;
            TokenType tt;
            boolean done;

            XmlObject result = null;

            cursor = doc.newCursor();
            cursor.toFirstChild();
            done = false;

            String type;
            while (!done) {
                tt = cursor.toNextToken();

                if (tt.isEnddoc()) {
                    done = true;
                } else if (cursor.currentTokenType().isStart()) {
                    type = cursor.getName().toString();
                    if (objectType.equals(type)) {
                        result = cursor.getObject();
                        break;
                    }
                }
            }
            cursor.dispose();

            return result;
        }

        /**
         * Resolves a type, name and optional parent to the matching element. Without a parent the
         * search takes the first element of that type, at any depth, whose Name matches. With a
         * parent only elements below level 1 are considered, and they must sit under the top-level
         * element whose Name equals parent, which is the same "parent!name" rule that getFQMBeans
         * uses.
         */
        XmlObject getXmlObject(DomainDocument doc, String parent, String objectType, String objectName) {

            XmlObject result = null;
            QName qName;

            if (logger.isDebugEnabled()) {
                logger.debug("getting XmlObject = [" + parent + ", " + objectType + ", " +
                             objectName + "]");
            }

            // The root Domain is resolved directly when its name matches, because the token walk
            // starts inside it.
            if (parent == null) {
                //top-level objects
                if (parent == null &&
                    "Domain".equals(objectType) && (objectName != null && objectName.equals(doc.getDomain().getName()))) {
                    result = doc.getDomain();
                    return result;
                }
                qName = new QName("Name");

                XmlCursor cursor;
                TokenType tt;
                boolean done;

                cursor = doc.newCursor();
                cursor.toFirstChild();
                done = false;

            //get elements
            String type;

            while (!done) {
                tt = cursor.toNextToken();

                if (tt.isEnddoc()) {
                    done = true;
                } else if (cursor.currentTokenType().isStart()) {
                    type = cursor.getName().toString();
                    if (objectType.equals(type)) {
                        result = cursor.getObject();
                        if (objectName.equals(cursor.getAttributeText(qName))) {
                            done = true;
                            break;
                        }
                    }
                }
            }
            cursor.dispose();
        } else
            if (objectType != null && objectName != null) {

            if ("Domain".equals(objectType) && (objectName != null && objectName.equals(doc.getDomain().getName()))) {
                result = doc.getDomain();
                return result;
            }
            qName = new QName("Name");

            XmlCursor cursor;
            TokenType tt;
            boolean done;

            cursor = doc.newCursor();
            cursor.toFirstChild();
            done = false;

            // Level counting follows getFQMBeans: each element start adds one and each end
            // subtracts one, with direct children of the root at level 1.
            int level = 0;
            XmlObject currentObject;

            String parentName = "";
            String currentName = "";

            while (!done) {
                tt = cursor.toNextToken();

                if (tt.isEnddoc()) {
                    done = true;
                    break;
                } else if (cursor.currentTokenType().isStart()) {
                    currentObject = cursor.getObject();
                    level++;
                    currentName = cursor.getAttributeText(qName);
                    if (level == 1) {
                        parentName = currentName;
                    }
                    if (objectType.equals(cursor.getName().toString()) && objectName.equals(currentName)) {
                        // A top-level element has no parent to match, so it is never chosen when a
                        // parent was given.
                        if (level == 1) {
                            //ignore it
                        } else {
                            if (parentName.equals(parent)) {
                                result = currentObject;
                                break;
                            }
                        }
                    }

                } else if (cursor.currentTokenType().isEnd()) {
                    level--;
                }
            }
            cursor.dispose();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("getting XmlObject = [" + parent + ", " + ", " +
                         objectType + ", " +
                         objectName + "] = [" + result + "]");
        }

        return result;
    }

    /**
     * given the type of XML object, returns its attributes names
     * @param xmlObject XmlObject
     * @return Set
     */

    Set getAllAttributes(XmlObject xmlObject) {
        if (logger.isDebugEnabled()) {
            logger.debug("getting all attributes for xmlObject = [" + xmlObject + "]");
        }

        TreeSet result = new TreeSet();
        SchemaProperty prop;

        SchemaProperty[] attributes = xmlObject.schemaType().getAttributeProperties();

        for (int i = 0; i < attributes.length; i++) {
            prop = attributes[i];
            result.add(prop.getName().getLocalPart());
            if (logger.isDebugEnabled()) {
                logger.debug("attribute = [" + prop.getName() + ", " + "]");
            }
        }

        return result;
    }

    /**
     * Union of declared attribute and element names; the TreeSet merges a name that is declared as
     * both.
     */
    Set getAllAttributesAndElements(XmlObject xmlObject) {
        TreeSet result = new TreeSet();
        result.addAll(getAllAttributes(xmlObject));
        result.addAll(getAllElements(xmlObject));
        return result;
    }

    /**
     * Declared child element names of the object's schema type, whether or not any such child
     * occurs in the document.
     */
    Set getAllElements(XmlObject xmlObject) {
        TreeSet result = new TreeSet();
        SchemaProperty element;

        SchemaProperty[] elements = xmlObject.schemaType().getElementProperties();

        for (int i = 0; i < elements.length; i++) {
            element = elements[i];
            result.add(element.getName().getLocalPart());
        }

        return result;

    }

    Set getAllElementsAndValuesFormattedOriginal(XmlObject xmlObject) {
        TreeSet result = new TreeSet();

        QName qName = new QName("Name");

        XmlCursor cursor;

        cursor = xmlObject.newCursor();
        cursor.toFirstChild();

        String type;

        while (!cursor.toNextSibling()) {
            type = cursor.getName().toString();

            String name = cursor.getAttributeText(qName);
            result.add(type + "/" + type + "/" + name);
        }
        cursor.dispose();

        return result;
    }

    /**
     * returns the elements contained in this type of object, with the children of each type (just its names, but not value)
     * the resulting value will be: type (child1, child2, etc)
     * @param xmlObject XmlObject
     * @return Set
     */

    Set getAllElementsAndValuesFormatted(XmlObject xmlObject, String dir, String name) {
        TreeSet result = new TreeSet();

        Set elements = getAllElements(xmlObject);
        String type;
        for (Iterator i = elements.iterator(); i.hasNext(); ) {
            type = (String)i.next();
            Set children = getChildrenOfType(dir, name, type);

            String value = type + " (";
            for (Iterator j = children.iterator(); j.hasNext(); ) {
                value = value + j.next();
                if (j.hasNext()) {
                    value = value + ", ";
                }
            }
            value = value + ")";
            result.add(value);
        }

        return result;
    }

    /**
     * Uses the qualified names of every object of the child type. When the parent is the Domain,
     * the top-level ones are those without '!'. Otherwise they are the ones prefixed with
     * parentName + "!", shown with the prefix stripped, so "a!s1" under parent a gives "s1".
     */
    Set getChildrenOfType(String parentType, String parentName, String type) {
        // The trailing '!' keeps parent "a" from matching entries of a parent named "ab".
        String fromPattern = parentName + "!";
        TreeSet result = new TreeSet();
        Set fqmbeans = getFQMBeans(type);
        String name;
        //a type can have many mbeans of the same name, just differenciated by the parent.

        for (Iterator i = fqmbeans.iterator(); i.hasNext(); ) {
            name = (String)i.next();
            if ("Domain".equals(parentType)) {
                int ind = name.indexOf('!');
                if (ind == -1) {
                    result.add(name);
                }
            } else {
                // The match is on the name alone, not the type, so equally named top-level objects
                // of different types share their children here.
                if (name.startsWith(fromPattern)) {
                    result.add(extractName(name));
                }
            }
        }

        return result;
    }

    /**
     * Returns the text after the first '!'. "a!s1" gives "s1", while a string with no '!' or with
     * '!' as its last character, such as "a!", comes back unchanged.
     */
    String extractName(String fqName) {
        String result = fqName;
        int i = fqName.indexOf('!');
        if (i != -1 && i < fqName.length() - 1) {
            result = fqName.substring(i + 1);
        }
        return result;
    }

    /**
     * given the XmlObject, returns its attribute values formatted
     * the result will be attributeName + " " + attributeValue
     *
     * @param xmlObject XmlObject
     * @return Set
     */

    Set getAllAttributesAndValuesFormatted(XmlObject xmlObject) {
        if (logger.isDebugEnabled()) {
            logger.debug("getting all attributes amd values for xmlObject = [" + xmlObject + "]");
        }

        TreeSet result = new TreeSet();
        SchemaProperty prop;
        String name;
        String value;

        SchemaProperty[] attributes = xmlObject.schemaType().getAttributeProperties();

        for (int i = 0; i < attributes.length; i++) {
            prop = attributes[i];
            name = prop.getName().getLocalPart();
            value = getAttributeValue(xmlObject, name);
            if (value == null) {
                value = "()";
            } else {
                value = "(" + value + ")";
            }
            result.add(name + " " + value);
        }

        return result;
    }

    /**
     * for a given attribute, returns its value
     * @param xmlObject XmlObject
     * @param attributeName String
     * @return String
     */

    String getAttributeValue(XmlObject xmlObject, String attributeName) {
        String result = "";

        //get cursor in the object
        XmlCursor cursor = xmlObject.newCursor();
        QName qName = new QName(attributeName);
        result = cursor.getAttributeText(qName);
        cursor.dispose();
        if (logger.isDebugEnabled()) {
            logger.debug("attribute/value = [" + attributeName + ", " + result + "]");
        }
        return result;
    }

    /**
     * Returns "not connected" while no document is loaded. Otherwise the lines for file, domain
     * and, when present, ConfigurationVersion are added one by one; an exception part way through
     * is swallowed and leaves the lines already built.
     */
    String getConnectionInfo() {
        String result = "not connected";

        if (doc != null) {
            try {
                result = "connection information:";
                result += "\n- connected to config file \"" + fileName + "\"";
                if (isNewFile) {
                    result += " (new)";
                }
                result += "\n- the domain is \"" + doc.getDomain().getName() + "\"";
                if (doc.getDomain().getConfigurationVersion() != null) {
                    result += "\n- the version of the configuration is \"" + doc.getDomain().getConfigurationVersion() + "\"";
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    public String getInfo() {
        String result = getConnectionInfo();

        // String concatenation turns a null date into the text "null", which is what is shown when
        // not connected.
        result += "\n- connected since " + connectedSince;

        return result;
    }

    public String getExtendedInfo(ArrayList domains, ArrayList dirs) throws
            NoSuchFileOrDirException, MoreThanOneFileOrDirFoundException, Exception {
        return "";
    }

    public boolean ping(String options, String url, String user, String password) throws Exception {
        throw new Exception("feature not implemented");
    }

    void saveDocument(DomainDocument doc, String fileName) {

    }

    /**
     * mkdir
     *
     * @param domain String
     * @param parentDirectory Stack
     * @param directory String
     * @param className String
     * @throws NoSuchFileOrDirException
     * @throws InvalidDirException
     */

    public void makeDirectory(String domain, Stack parentDirectory,
                              String directory, String className) throws NoSuchFileOrDirException, InvalidDirException {
        if (logger.isDebugEnabled()) {
            logger.debug("about to create = [" +
                         domain + ", " + DirUtil.dirToString(parentDirectory) + ", " + directory + ", " + className + "]");
        }
        throw new InvalidDirException(directory, "feature not implemented");
    }

    /**
     * rmdir
     *
     * @param domain String
     * @param parentDirectory Stack
     * @param directory String
     * @throws NoSuchFileOrDirException
     */

    public void removeDirectory(String domain, Stack parentDirectory, String directory) throws NoSuchFileOrDirException, InvalidDirException, MoreThanOneFileOrDirFoundException {
        throw new InvalidDirException(directory, "feature not implemented");
    }

    /**
     * returns the types of MBeans that can be the parents of an MBean of the given type
     *
     * @param type String
     * @return String[]
     */

    String[] getParentTypes(String type) {
        String[] result = null;

        if ("Domain".equals(type)) {
            result = null;
        } else if ("WebServer".equals(type)) {
            result = new String[] {"Server"};
        } else if ("VirtualHost".equals(type)) {
            result = new String[] {"Server"};
        } else if ("COM".equals(type)) {
            result = new String[] {"Server"};
        } else if ("NetworkAccessPoint".equals(type)) {
            result = new String[] {"Server"};
        } else if ("ServerStart".equals(type)) {
            result = new String[] {"Server"};
        } else if ("SSL".equals(type)) {
            result = new String[] {"Server"};
        } else if ("IIOP".equals(type)) {
            result = new String[] {"Server"};
        } else if ("Log".equals(type)) {
            result = new String[] {"Server", "Domain"};
        } else if ("KernelDebug".equals(type)) {
            result = new String[] {"Server"};
        } else if ("ServerDebug".equals(type)) {
            result = new String[] {"Server"};
        } else if ("ExecuteQueue".equals(type)) {
            result = new String[] {"Server"};
        } else if ("JTAMigratableTarget".equals(type)) {
            result = new String[] {"Server"};
        } else if ("JTARecoveryService".equals(type)) {
            result = new String[] {"Server"};
        } else if ("NodeManager".equals(type)) {
            result = new String[] {"Machine", "UnixMachine"};
        } else if ("EJBComponent".equals(type)) {
            result = new String[] {"Application"};
        } else if ("WebAppComponent".equals(type)) {
            result = new String[] {"Application"};
        } else if ("WebServiceComponent".equals(type)) {
            result = new String[] {"Application"};
        } else if ("ConnectorComponent".equals(type)) {
            result = new String[] {"Application"};
        } else if ("ApplicationConfiguration".equals(type)) {
            result = new String[] {"Application"};
        }
        //security types
        else if ("weblogic.security.providers.authentication.DefaultAuthenticator".equals(type)) {
            result = new String[] {"Security"};
        } else if ("weblogic.security.providers.authentication.DefaultIdentityAsserter".equals(type)) {
            result = new String[] {"Security"};
        } else if ("weblogic.security.providers.authorization.DefaultRoleMapper".equals(type)) {
            result = new String[] {"Security"};
        } else if ("weblogic.security.providers.authorization.DefaultAuthorizer".equals(type)) {
            result = new String[] {"Security"};
        } else if ("weblogic.security.providers.authorization.DefaultAdjudicator".equals(type)) {
            result = new String[] {"Security"};
        } else if ("weblogic.security.providers.credentials.DefaultCredentialMapper".equals(type)) {
            result = new String[] {"Security"};
        } else if ("weblogic.management.security.authentication.UserLockoutManager".equals(type)) {
            result = new String[] {"Security"};
        }
        else if ("weblogic.management.security.Realm".equals(type)) {
            result = new String[] {"Security"};
        }
        //SNMP
        else if ("SNMPTrapDestination".equals(type)) {
            result = new String[] {"SNMPAgent"};
        } else if ("SNMPProxy".equals(type)) {
            result = new String[] {"SNMPAgent"};
        } else if ("SNMPGaugeMonitor".equals(type)) {
            result = new String[] {"SNMPAgent"};
        } else if ("SNMPStringMonitor".equals(type)) {
            result = new String[] {"SNMPAgent"};
        } else if ("SNMPCounterMonitor".equals(type)) {
            result = new String[] {"SNMPAgent"};
        } else if ("SNMPLogFilter".equals(type)) {
            result = new String[] {"SNMPAgent"};
        } else if ("SNMPAttributeChange".equals(type)) {
            result = new String[] {"SNMPAgent"};
        }

        //JMS
        else if ("JMSTemplate".equals(type)) {
            result = new String[] {"JMSDistributedQueue", "JMSDistributedTopic"};
        } else if ("JMSDistributedQueueMember".equals(type)) {
            result = new String[] {"JMSDistributedQueue"};
        } else if ("JMSDistributedTopicMember".equals(type)) {
            result = new String[] {"JMSDistributedTopic"};
        } else if ("JMSDestinationKey".equals(type)) {
            result = new String[] {"JMSQueue", "JMSTopic", "JMSTemplate"};
        } else if ("JMSSessionPool".equals(type)) {
            result = new String[] {"JMSServer"};
        } else if ("JMSQueue".equals(type)) {
            result = new String[] {"JMSServer"};
        } else if ("JMSTopic".equals(type)) {
            result = new String[] {"JMSServer"};
        } else if ("JMSConnectionConsumer".equals(type)) {
            result = new String[] {"JMSSessionPool"};
        }
        //XML
        else if ("XMLRegistryEntry".equals(type)) {
            result = new String[] {"XMLRegistry"};
        } else if ("XMLParserSelectRegistryEntry".equals(type)) {
            result = new String[] {"XMLRegistry"};
        } else if ("XMLEntitySpecRegistryEntry".equals(type)) {
            result = new String[] {"XMLRegistry"};
        }
        //WTC
        else if ("WTCLocalTuxDom".equals(type)) {
            result = new String[] {"WTCServer"};
        } else if ("WTCRemoteTuxDom".equals(type)) {
            result = new String[] {"WTCServer"};
        } else if ("WTCExport".equals(type)) {
            result = new String[] {"WTCServer"};
        } else if ("WTCImport".equals(type)) {
            result = new String[] {"WTCServer"};
        } else if ("WTCPassword".equals(type)) {
            result = new String[] {"WTCServer"};
        } else if ("WTCtBridgeRedirect".equals(type)) {
            result = new String[] {"WTCServer"};
        }
        //all unknown types are supposed to be in the top-level
        else {
            result = new String[] {"Domain"};
        }

        if (logger.isDebugEnabled()) {
            logger.debug("parent [" + type + ", " + Util.toString(result) + "]");
        }
        return result;
    }

    /**
     * Appends an Application named myname and a JDBC connection pool named mypool to the root
     * Domain, in memory only.
     */
    void test() {
        ApplicationType at = doc.getDomain().addNewApplication();
        at.setName("myname");
        JDBCConnectionPoolType pool = doc.getDomain().addNewJDBCConnectionPool();
        pool.setName("mypool");
    }

    void test2() {
        QName qName = new QName("JDBCConnectionPool");
    }

}
