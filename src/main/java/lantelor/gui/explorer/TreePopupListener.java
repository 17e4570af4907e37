/*
 * Tree mouse listener that shows a one-item popup over a node. The item's label is rewritten on
 * each click to "cd domain:dir" for directory nodes, or to the root's name otherwise. Choosing the
 * item parses that label back and drives the session as if the commands were typed. The domain is
 * switched first when it differs from the current one, then the directory is changed, and each
 * command and the prompt are echoed to stdout.
 */
package lantelor.gui.explorer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

import lantelor.commands.Session;
import lantelor.util.DirUtil;

class TreePopupListener extends MouseAdapter implements ActionListener
{
	static Logger logger
		= Logger.getLogger(TreePopupListener.class);
	JPopupMenu popup;
	ExplorerTreeView tree;
	int x = 0;
	int y = 0;
	Session session;
	JMenuItem menuItem;

	static String CD_HERE = "cd here";

	public TreePopupListener(Session session)
	{
		this.session = session;
		popup = new JPopupMenu();

		menuItem = new JMenuItem(CD_HERE);
		menuItem.addActionListener(this);
		popup.add(menuItem);
	}

	public void mousePressed(MouseEvent e)
	{
		maybeShowPopup(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		maybeShowPopup(e);
	}

	private void maybeShowPopup(MouseEvent e)
	{
		if(e.isPopupTrigger())
		{
			tree = (ExplorerTreeView)e.getComponent();
			x = e.getX();
			y = e.getY();

			// No popup appears when the click is not on a node.
			TreePath path = tree.getPathForLocation(x, y);

			if(path != null)
			{
				if(DirUtil.isDir(path))
				{
					String domain = DirUtil.getDomain(path);
					String dir = DirUtil.dirToString(DirUtil.getDir(path));
					// The label doubles as the action command, so it carries the target for
					// actionPerformed.
					menuItem.setText("cd " + domain + ":" + dir);
				}
				else
				{
					// The root label does not start with "cd ", so choosing it only logs the
					// command.
					menuItem.setText(path.getPathComponent(0).toString());
				}

				popup.show(tree, x, y);
			}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			String cmd = e.getActionCommand();

			if(cmd.startsWith("cd "))
			{
				// Removes the three-character "cd " prefix, leaving domain:dir to split.
				String domainDir = cmd.substring(3);
				String domain = DirUtil.getDomain(domainDir);
				String dir = DirUtil.getDir(domainDir);
				String currentDomain = session.getCurrentDomain();

				if(!domain.equals(currentDomain))
				{
					session.printlnStdout(domain + ":");
					session.chDomCmd(domain + ":");
					session.printlnStdout();
					session.printStdout(session.getPrompt());
				}

				session.printlnStdout("cd " + dir);
				session.cdCmd(dir);
				session.printlnStdout();
				session.printStdout(session.getPrompt());
			}

			if(logger.isDebugEnabled())
			{
				logger.debug(cmd);
			}
		}
		catch(Exception ex)
		{
			// Failures are only logged; nothing is printed to the session.
			logger.error(ex);
		}
	}
}
