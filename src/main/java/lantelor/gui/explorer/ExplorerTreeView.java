/*
 * Tree view that shows the session's explorer model, with the root visible, a custom cell renderer
 * and single-node selection. Just before any node expands, the model reloads that node's children,
 * so expanding always shows freshly fetched entries. The constructor installs the model and then
 * selects the model's default path.
 */
package lantelor.gui.explorer;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import lantelor.commands.Session;

/**
 * Visual representation of domains and directories
 * */
public class ExplorerTreeView extends JTree
{
    private Session session;
    private ExplorerModel model;

    /**
     * @param session user session
     * */
    public ExplorerTreeView(Session session)
    {
        super();

        // Only expansion is handled; collapse is always allowed and does nothing.
        this.addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent e)
                throws ExpandVetoException
            {
                onTreeWillExpand(e);
            }

            public void treeWillCollapse(TreeExpansionEvent e)
                throws ExpandVetoException
            {
            }
        });
        this.setCellRenderer(new ExplorerTreeCellRenderer());
        this.setRootVisible(true);
        this.getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.putClientProperty("JTree.lineStyle", "Angled");

        this.session = session;

        // The model must be installed before setDefaultPath, which reads its default path.
        model = new ExplorerModel(session);
        this.setModel(model);

        setDefaultPath();
    }

    /**
     * Selects the model's default path, if it has one
     * */
    public void setDefaultPath()
    {
        // When the model has no default path, nothing is selected.
        Object[] defaultPath = model.getDefaultPath();

        if(defaultPath != null)
        {
            setSelectionPath(new TreePath(model.getDefaultPath()));
        }
    }

    /**
     * The local model comes from getModel() and is cast to ExplorerModel, so whatever model is
     * installed must be of that type. The node's children are reloaded before Swing expands it.
     */
    private void onTreeWillExpand(TreeExpansionEvent e)
        throws ExpandVetoException
    {
        // the last component of the path is the node being expanded
        TreeNode node = (TreeNode)e.getPath().getLastPathComponent();

        // get the model
        ExplorerModel model = (ExplorerModel)this.getModel();

        // reload the node's children
        model.reload(node);
    }

    private void onTreeWillCollapse(TreeExpansionEvent e)
        throws ExpandVetoException
    {
    }

    private void onValueChanged(TreeSelectionEvent e)
    {
    }
}
