package lantelor.gui.explorer;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import lantelor.commands.Session;

/**
 * Window on a session: the tree of domains and directories on the left, the table of the
 * selected node's entries on the right, the properties of the selection under it and a status
 * bar at the bottom.
 */
public class Explorer extends JFrame {

    public static final String PRE_TITLE = "Explorer";

    JEditorPane propertiesArea = new JEditorPane("text/html", "");

    JLabel statusBarOne = new JLabel(" ");

    ExplorerTreeView tree;

    JTable table;

    public Explorer(Session session) {
        super(PRE_TITLE);
        tree = new ExplorerTreeView(session);
        ExplorerTableModel tableModel = new ExplorerTableModel(this, session);
        table = new JTable(tableModel);

        tree.addTreeSelectionListener(tableModel);
        table.getSelectionModel().addListSelectionListener(tableModel);
        tree.addMouseListener(new TreePopupListener(session));
        table.addMouseListener(new PopupListener(session));
        propertiesArea.setEditable(false);

        JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table),
                new JScrollPane(propertiesArea));
        right.setResizeWeight(0.6);
        JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right);
        main.setDividerLocation(250);
        getContentPane().add(main, BorderLayout.CENTER);
        getContentPane().add(statusBarOne, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);

        // the tree selected its default path before the table listened: select it again
        tree.clearSelection();
        tree.setDefaultPath();
    }
}
