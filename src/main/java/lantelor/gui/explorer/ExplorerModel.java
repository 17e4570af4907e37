package lantelor.gui.explorer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

import lantelor.commands.Session;
import lantelor.server.Connector;
import lantelor.util.DirUtil;

/**
 * Tree of a session's connection: the root is the connection, its children the domains, and
 * below them the directories of listDirectory (DirUtil.getNames), fetched when a node is reloaded.
 */
public class ExplorerModel extends DefaultTreeModel {

    static Logger logger = Logger.getLogger(ExplorerModel.class);

    private Session session;

    public ExplorerModel(Session session) {
        super(new DefaultMutableTreeNode(session.getConnector() == null ? "not connected"
                : session.getConnector().getServerName()), true);
        this.session = session;
        reload((TreeNode)getRoot());
    }

    /**
     * Fetches the node's children again: nodes still listed are kept, the others removed, new
     * ones added.
     */
    @Override
    public void reload(TreeNode node) {
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node;
        Connector connector = session.getConnector();
        Set names = new TreeSet();
        try {
            if (connector != null) {
                TreePath path = new TreePath(parent.getPath());
                Set found = parent.isRoot() ? connector.getDomains()
                        : DirUtil.getNames(connector.listDirectory(DirUtil.getDomain(path), DirUtil.getDir(path)));
                if (found != null) {
                    names.addAll(found);
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (!names.remove(parent.getChildAt(i).toString())) {
                parent.remove(i);
            }
        }
        for (Iterator i = names.iterator(); i.hasNext(); ) {
            parent.add(new DefaultMutableTreeNode(i.next()));
        }
        super.reload(parent);
    }

    /**
     * The nodes from the root to the session's current domain and directory, or null when not
     * connected.
     */
    public Object[] getDefaultPath() {
        if (session.getConnector() == null) {
            return null;
        }
        Stack names = (Stack)session.getCurrentDir().clone();
        names.set(0, session.getCurrentDomain());
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)getRoot();
        ArrayList result = new ArrayList();
        result.add(node);
        for (Iterator i = names.iterator(); i.hasNext(); ) {
            String name = (String)i.next();
            DefaultMutableTreeNode next = null;
            for (int c = 0; c < node.getChildCount() && next == null; c++) {
                if (node.getChildAt(c).toString().equals(name)) {
                    next = (DefaultMutableTreeNode)node.getChildAt(c);
                }
            }
            if (next == null) {
                break;
            }
            reload(next);
            node = next;
            result.add(node);
        }
        return result.toArray();
    }
}
