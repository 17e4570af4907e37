/*
 * Drives a session through the file connector against a copy of the sample configuration in a
 * temporary folder, comparing each command's printed output exactly. The @Before step connects and
 * checks the prompt, so every test starts in mydomain at the root. The tests then cover
 * navigation, get, set and save, reload, error messages, commands run without a connection, upload
 * and script generation.
 */
package lantelor.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lantelor.TestShell;

public class ConnectionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so every test gets its own fresh session.
     */
    TestShell shell = new TestShell("");

    File config;

    @Before
    public void connect() throws Exception {
        config = TestShell.sampleConfig(folder.getRoot());
        String output = shell.run("connect file:" + config.getPath());
        assertTrue(output, output.startsWith("connecting to file:" + config.getPath() + "...done\nconnection information:"));
        assertTrue(output, output.contains("the domain is \"mydomain\""));
        assertEquals("mydomain:/> ", shell.session.getPrompt());
    }

    @Test
    public void connectsToARelativePathAndCreatesAMissingFile() throws Exception {
        // A relative path resolves against the process working directory, so this config.xml is
        // the project's sample file, not the temporary copy.
        assertTrue(shell.run("connect file:config.xml").contains("connected to config file \"" + new File("config.xml").getCanonicalPath()));
        File created = new File(folder.getRoot(), "new.xml");
        // A missing file is created and reported as new, with a single domain named NewDomain.
        assertTrue(shell.run("connect file:" + created.getPath()).contains(created.getPath() + "\" (new)"));
        assertEquals("NewDomain\n", shell.run("domains"));
        // Only file: URLs are accepted.
        assertEquals("unsupported url: http://x (file:path is the only kind)\n", shell.run("connect http://x"));
    }

    @Test
    public void domainsAndDirectories() {
        assertEquals("mydomain\n", shell.run("domains"));
        assertEquals("mydomain:/\n", shell.run("mydomain:; pwd"));
        // Directory names end in a slash; the sample's root lists six object types.
        assertEquals("Application/\nDomain/\nJDBCConnectionPool/\nJMSQueue/\nJMSServer/\nServer/\n", shell.run("dir"));
        assertEquals("s1/\n", shell.run("cd /Server; dir"));
        // Inside an object, the listing shows attributes as "name (value)" instead of directories.
        assertEquals("ListenAddress (localhost)\nListenPort (7001)\nName (s1)\nmydomain:/Server/s1\n", shell.run("cd s1; dir; pwd"));
        // Going up past the root stops there: three levels up from /Server ends at mydomain:/.
        assertEquals("mydomain:/Server\nmydomain:/\n", shell.run("cd ..; pwd; cd ../../..; pwd"));
        assertEquals("Name (js1)\nJMSQueue (q1)\nmydomain:/JMSServer/js1\n", shell.run("cd mydomain:/JMSServer/js1; dir; pwd"));
        // parent!name picks one of the two queues that share the name q1, and "dir ." lists the
        // current directory.
        assertEquals("JNDIName (jms/js2/q1)\nName (q1)\n", shell.run("cd /JMSQueue/js2!q1; dir ."));
    }

    @Test
    public void getSetAndSave() throws Exception {
        // get resolves an absolute path and a path relative to the current directory, and the
        // get(...) form inside an assignment yields the same value; the assignment prints it as
        // well, which gives the third line.
        assertEquals("7001\n7001\n7001\n", shell.run("get /Server/s1/ListenPort; cd /Server/s1; get ListenPort; $p = get(/Server/s1/ListenPort)"));
        assertEquals("7001\n", shell.run("$p"));
        assertEquals("7005\n", shell.run("set /Server/s1/ListenPort 7005; get ListenPort"));
        // savedom prints nothing; the file read below shows that the changed port was written out.
        assertEquals("", shell.run("invoke savedom"));
        assertTrue(Files.readString(config.toPath()).contains("ListenPort=\"7005\""));
        // The replace makes the check hold in either order of myapp and myname.
        assertEquals("myname/\nmyapp/\nmypool/\n", shell.run("invoke test; dir /Application; dir /JDBCConnectionPool").replace("myapp/\nmyname/", "myname/\nmyapp/"));
    }

    @Test
    public void infoReloadPingMdRdAndDisconnect() {
        String info = shell.run("info");
        assertTrue(info, info.startsWith("connection information:") && info.contains("- connected since "));
        assertEquals("", shell.run("reload"));
        // ping, md and rd are not provided by the file connector and report it.
        assertEquals("feature not implemented\n", shell.run("ping file:" + config.getPath()));
        assertEquals("invalid directory x: feature not implemented\ninvalid directory s1: feature not implemented\n",
                shell.run("md x Server; cd /Server; rd s1"));
        // After disconnect, commands report that there is no connection and the prompt falls back
        // to "> ".
        assertEquals("disconnected\nnot connected (connect file:config.xml first)\n> \n", shell.run("disconnect; dir; echo (prompt)"));
    }

    @Test
    public void reloadReadsTheFileAgainAndKeepsItWhenItNoLongerParses() throws Exception {
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("7001", "7100"));
        // reload reads the edited file again, so the port becomes 7100.
        assertEquals("7100\n", shell.run("reload; get /Server/s1/ListenPort"));
        // An unsaved set is lost on reload: 7200 is never written to the file, so the value read
        // is still 7100.
        assertEquals("7100\n", shell.run("set /Server/s1/ListenPort 7200; reload; get /Server/s1/ListenPort"));
        Files.writeString(config.toPath(), "not xml");
        String output = shell.run("reload; get /Server/s1/ListenPort");
        // A file that no longer parses makes reload print "failed" with the parse error, and the
        // last loaded value stays in use.
        assertTrue(output, output.startsWith("failed\nXmlException: ") && output.endsWith("\n7100\n"));
    }

    @Test
    public void wrongPathsAreReported() {
        // A failed cd keeps the current directory.
        assertEquals("no such file or directory\nmydomain:/\n", shell.run("cd /Nope; pwd"));
        assertEquals("no such file or directory: mydomain:/Server/s1/Nope\n", shell.run("get /Server/s1/Nope"));
        assertEquals("no such file or directory\n", shell.run("set /Server/s1 7005"));
        assertEquals("no such file or directory: no domain other\n", shell.run("other:"));
        // An ambiguous name lists every match in parent!name form.
        assertEquals("more than one file or directory found, give the parent (parent!name):\n  js1!q1/\n  js2!q1/\n",
                shell.run("cd /JMSQueue/q1"));
        assertEquals("mydomain:/JMSQueue/js1!q1\n", shell.run("cd /JMSQueue/js1!q1; pwd"));
        assertEquals("no such file or directory\n", shell.run("cd /JMSQueue/js3!q1"));
    }

    @Test
    public void objectsWithoutANameAreLeftOutOfListings() throws Exception {
        // One Server and one JMSQueue here have no Name attribute; the assertions below show that
        // they are left out of the listings.
        Files.writeString(config.toPath(), "<Domain Name=\"mydomain\"><Server Name=\"s1\" ListenPort=\"7001\"/><Server ListenPort=\"7002\"/>"
                + "<JMSServer Name=\"js1\"><JMSQueue JNDIName=\"x\"/><JMSQueue Name=\"q1\"/></JMSServer></Domain>");
        shell.run("reload");
        assertEquals("s1/\n7001\n", shell.run("dir /Server; get /Server/s1/ListenPort"));
        assertEquals("q1/\nName (js1)\nJMSQueue (q1)\n", shell.run("dir /JMSQueue; dir /JMSServer/js1"));
    }

    @Test
    public void commandsNeedAConnection() {
        TestShell unconnected = new TestShell("");
        String notConnected = "not connected (connect file:config.xml first)\n";
        // Each of these commands must print the same message when no connection exists.
        for (String command : new String[] {"domains", "cd /", "pwd", "dir", "get /a/b", "set /a/b/c 1", "invoke savedom",
                "info", "reload", "md x", "rd x", "disconnect", "mydomain:", "upload config.xml", "c2w", "explore"}) {
            assertEquals(command, notConnected, unconnected.run(command));
        }
    }

    @Test
    public void uploadCopiesBesideTheConfiguration() throws Exception {
        File local = new File(folder.newFolder("local"), "app.war");
        Files.writeString(local.toPath(), "war");
        File target = new File(folder.getRoot(), "app.war");
        // upload copies the file into the folder that holds the connected configuration.
        assertEquals("uploaded " + local.getPath() + " to " + target.getPath() + "\n", shell.run("upload " + local.getPath()));
        assertEquals("war", Files.readString(target.toPath()));
        // A missing local file is reported by the exception's simple name.
        assertTrue(shell.run("upload nothere.war").startsWith("NoSuchFileException: nothere.war"));
    }

    @Test
    public void c2wWritesAScriptThatSetsTheConfigurationAgain() throws Exception {
        File script = new File(folder.getRoot(), "built.script");
        // c2w output is redirected into a file, which is then read as a script.
        shell.run("c2w > " + script.getPath());
        String text = Files.readString(script.toPath());
        assertTrue(text, text.startsWith("cd /Application\nmd myapp\nset /Application/myapp/Name \"myapp\"\n"));
        assertTrue(text, text.contains("cd /JMSQueue\nmd js1!q1\nset /JMSQueue/js1!q1/JNDIName \"jms/js1/q1\"\n"));
        assertTrue(text, text.contains("cd /Server\nmd s1\nset /Server/s1/ListenAddress \"localhost\"\nset /Server/s1/ListenPort \"7001\"\n"));
        // Two values are changed, then the script is run with @; the get below shows it restored
        // both.
        shell.run("set /Server/s1/ListenPort 1; set /JMSQueue/js2!q1/JNDIName other; @" + script.getPath());
        assertEquals("7001\njms/js2/q1\n", shell.run("get /Server/s1/ListenPort /JMSQueue/js2!q1/JNDIName"));
    }
}
