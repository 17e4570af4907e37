/*
 * Replaces only the icon chosen by the default tree renderer, deciding by a node's depth in the
 * tree rather than by its content.
 */
package lantelor.gui.explorer;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows the connection as a computer, the domains as drives and the rest as folders.
 */
public class ExplorerTreeCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // This call runs first so that the text, the colours and the default leaf or folder icon
        // are set; the branches below only swap the icon for the root and its direct children.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        int level = ((DefaultMutableTreeNode)value).getLevel();
        if (level == 0) {
            setIcon(UIManager.getIcon("FileView.computerIcon"));
        } else if (level == 1) {
            setIcon(UIManager.getIcon("FileView.hardDriveIcon"));
        }
        return this;
    }
}
