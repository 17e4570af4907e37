/*
 * Builds the explorer window on a session connected to the sample configuration whose current
 * directory is /Server. It checks through the Swing models that selecting tree nodes and table
 * rows updates the title, the table, the status bar and the properties. Window work runs on the
 * event thread with invokeAndWait, so the assertions read finished updates. The second test checks
 * the tree popup's cd action against the shell's output and directory.
 */
package lantelor.gui.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lantelor.TestShell;

/**
 * The explorer's window needs a display: run under xvfb-run, as the README says.
 */
public class ExplorerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    TestShell shell = new TestShell("");

    @Before
    public void connect() throws Exception {
        shell.run("connect file:" + TestShell.sampleConfig(folder.getRoot()).getPath() + "; cd /Server");
    }

    @Test
    public void tableAndTreeFollowTheSelection() throws Exception {
        // The one-slot array lets the lambda hand the window back from the event thread.
        final Explorer[] window = new Explorer[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new Explorer(shell.session));
        final Explorer explorer = window[0];
        TableModel table = explorer.table.getModel();
        // On construction the tree selects the session's directory, so the table shows the one
        // entry under /Server.
        assertEquals(Explorer.PRE_TITLE + " - mydomain:/Server", explorer.getTitle());
        assertEquals("s1", table.getValueAt(0, 1));
        assertEquals("1 item", explorer.statusBarOne.getText());

        // Row 0 is the connection root; its entries are the domains, and the properties show the
        // connection info.
        SwingUtilities.invokeAndWait(() -> explorer.tree.setSelectionRow(0));
        assertEquals("mydomain", table.getValueAt(0, 1));
        assertTrue(explorer.propertiesArea.getText().contains("connected since"));

        // Rows follow the expanded default path: root, mydomain, then Application, Domain,
        // JDBCConnectionPool, JMSQueue, and JMSServer at row 6, with Server at row 7.
        final TreePath jmsServers = explorer.tree.getPathForRow(6);
        assertEquals("JMSServer", jmsServers.getLastPathComponent().toString());
        SwingUtilities.invokeAndWait(() -> explorer.tree.expandPath(jmsServers));
        // Expanding JMSServer inserts js1 and js2 at rows 7 and 8, which pushes Server down to row
        // 9.
        assertEquals("js2", explorer.tree.getPathForRow(8).getLastPathComponent().toString());
        SwingUtilities.invokeAndWait(() -> explorer.tree.setSelectionPath(jmsServers));
        assertEquals(2, table.getRowCount());
        assertEquals("2 items", explorer.statusBarOne.getText());

        // Selecting both rows lists both names in the properties and counts them in the status
        // bar.
        SwingUtilities.invokeAndWait(() -> explorer.table.setRowSelectionInterval(0, 1));
        assertTrue(explorer.propertiesArea.getText().matches("(?s).*js1\\s+js2.*"));
        assertEquals("2 items selected", explorer.statusBarOne.getText());

        // an object's attributes are the rows; objects that share a name show with their parent
        SwingUtilities.invokeAndWait(() -> explorer.tree.expandRow(9));
        // Expanding Server at row 9 puts s1 at row 10.
        SwingUtilities.invokeAndWait(() -> explorer.tree.setSelectionRow(10));
        assertEquals("s1", explorer.tree.getSelectionPath().getLastPathComponent().toString());
        assertEquals("3 items", explorer.statusBarOne.getText());
        assertEquals("ListenAddress localhost ListenPort 7001 Name s1", rows(table));
        SwingUtilities.invokeAndWait(() -> explorer.table.setRowSelectionInterval(1, 2));
        assertEquals("2 items selected", explorer.statusBarOne.getText());
        SwingUtilities.invokeAndWait(() -> explorer.tree.expandRow(5));
        // Expanding JMSQueue at row 5 inserts its two queues at rows 6 and 7, shown as parent!name
        // because both are named q1.
        assertEquals("js1!q1", explorer.tree.getPathForRow(6).getLastPathComponent().toString());
        assertEquals("js2!q1", explorer.tree.getPathForRow(7).getLastPathComponent().toString());
        SwingUtilities.invokeAndWait(() -> explorer.tree.setSelectionRow(6));
        assertEquals("JNDIName jms/js1/q1 Name q1", rows(table));
        SwingUtilities.invokeAndWait(() -> explorer.dispose());

        // Without a connection there is no default path to select.
        assertNull(new ExplorerModel(new TestShell("").session).getDefaultPath());
    }

    /**
     * Joins the name and value columns of each row with spaces, in row order.
     */
    static String rows(TableModel table) {
        String result = "";
        for (int row = 0; row < table.getRowCount(); row++) {
            result += (row > 0 ? " " : "") + table.getValueAt(row, 1) + " " + table.getValueAt(row, 2);
        }
        return result;
    }

    @Test
    public void treePopupChangesTheShellsDirectory() {
        shell.output.reset();
        // The action command carries the shell line; the output shows it as cd /JMSServer, then an
        // empty line and the new prompt.
        new TreePopupListener(shell.session).actionPerformed(new ActionEvent(this, 0, "cd mydomain:/JMSServer"));
        assertEquals("cd /JMSServer\n\nmydomain:/JMSServer> ", shell.output.toString());
        assertEquals("mydomain:/JMSServer\n", shell.run("pwd"));
    }
}
