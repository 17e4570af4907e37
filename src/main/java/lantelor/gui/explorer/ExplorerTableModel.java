/*
 * Keeps a three-column table in step with the explorer tree selection. When a tree node is
 * selected, the connector from the session is asked for either the domain list (root) or a
 * directory listing, and the results go into the parallel names and values arrays that the columns
 * read. The same step sets the explorer's title, properties pane and status bar. Selecting table
 * rows then turns the chosen rows into domain and path pairs, asks the connector for extended info
 * and shows it. List selection reads currentPath, names and values, so it depends on a tree
 * selection having filled them first.
 */
package lantelor.gui.explorer;

import java.util.ArrayList;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

import lantelor.commands.Session;
import lantelor.server.Connector;
import lantelor.util.DirUtil;
import lantelor.util.Util;

public class ExplorerTableModel
	extends AbstractTableModel
	implements TreeSelectionListener, ListSelectionListener
{
	private Explorer explorer = null;
	private Session session = null;
	/**
	 * Last selected tree path; both the listing refresh and the row-selection handler rebuild the
	 * domain and directory stack from it.
	 */
	private TreePath currentPath = null;
	/**
	 * Row labels, indexed by table row; null means an empty table.
	 */
	private Object[] names = null;
	/**
	 * Row values, parallel to names; stays null for domain and directory listings, so column 2
	 * then shows empty text.
	 */
	private Object[] values = null;
	private int nowDisplaying = 0;

	private String[] columnNames =
		new String[]
		{
			" ",
			"Name",
			"Value / Signature"
		};

	@Override
	public String getColumnName(int col)
	{
		String result = columnNames[col];
		return result;
	}

	public ExplorerTableModel(Explorer explorer, Session session)
	{
		this.explorer = explorer;
		this.session = session;
	}

	public int getRowCount()
	{
		int result = 0;

		if(names != null)
		{
			result = names.length;
		}

		return result;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public Object getValueAt(int row, int col)
	{
		// Any exception, such as null values or a row past the end of values, is swallowed and
		// leaves the cell as "". Column 0 is always blank.
		Object result = "";

		try
		{
			switch(col)
			{
				case 0:
				{
					result = "";
					break;
				}
				case 1:
				{
					result = Util.toString(names[row]);
					break;
				}
				case 2:
				{
					result = Util.toString(values[row]);
					break;
				}
			}
		}
		catch(Exception e)
		{
		}

		return result;
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		if(e == null)
		{
			return;
		}

		TreePath path = e.getNewLeadSelectionPath();

		if(path == null)
		{
			return;
		}

		// Order matters: the view update clears the properties pane and sets the title first.
		// currentPath must be set before the refresh reads it, and the refresh may then write a
		// description over the pane. fireTableDataChanged comes last so the table rereads the new
		// arrays.
		updateExplorerView(e);
		currentPath = path;
		updateTableAndPropertiesData();
		fireTableDataChanged();
	}

	private void updateTableAndPropertiesData()
	{
		try
		{
			if(session == null)
			{
				return;
			}

			Connector connector = session.getConnector();

			// Cleared before the lookup, so a missing connector or a failed call leaves an empty
			// table rather than the previous listing.
			names = null;
			values = null;

			if(connector != null)
			{
				int pathCount = currentPath.getPathCount();

				// root selected: list the domains

				if(pathCount == 1)
				{
					Set set = connector.getDomains();
					names = set.toArray();
				}
				else
				{
					// Component 1 is the domain, and deeper components are stacked under "/". For
					// example, root > d1 > a > b gives domain d1 and stack ["/", "a", "b"].
					String domain = currentPath.getPathComponent(1).toString();

					Stack dir = new Stack();
					dir.push("/");

					for(int i=2; i<pathCount; i++)
					{
						dir.push(currentPath.getPathComponent(i).toString());
					}

					String currentPathStr = domain + ":" + DirUtil.dirToString(dir);

					Object[] listing = connector.listDirectory(domain, dir);

					Set objNames = new TreeSet();

					if(listing[4] != null) // description
					{
						explorer.propertiesArea.setText(
							"description of <b>" +
							currentPathStr +
							"</b>:<br>" +
							listing[4].toString());
					}

					if(listing[1] != null)
					{
						objNames.addAll((Set)listing[1]);
					}

					if(listing[5] != null)
					{
						objNames.addAll((Set)listing[5]);
					}

					// The union of listing[1] and listing[5] is held in a TreeSet, so names come
					// out sorted and without duplicates, with no values. When the union is empty
					// and the listing has more than 12 entries, the arrays at 9 and 10 become
					// names and values.
					if(objNames.size() > 0)
					{
						// domain or directory

						names = objNames.toArray();
					}
					else
					{
						if(listing.length > 12)
						{
							names = (Object[])listing[9];
						    values = (Object[])listing[10];

						    if(listing[11] != null)
						    {
						    	Object[] op = (Object[])listing[11];

						    	if(op.length > 0)
						    	{
						    		// Appends op after the existing names; for example, 2 names
						    		// plus 3 extras give 5 rows, with the extras at indices 2 to
						    		// 4. Values are extended separately, so the two arrays may end
						    		// up with different lengths.
						    		Object[] tmp =
						    			new Object[names.length + op.length];

						    		for(int i=0; i<names.length; i++)
						    		{
						    			tmp[i] = names[i];
						    		}

						    		for(int i=0; i<op.length; i++)
						    		{
						    			tmp[names.length + i] = op[i];
						    		}

						    		names = tmp;
						    	}
						    }

						    if(listing[12] != null)
						    {
						    	Object[] op = (Object[])listing[12];

						    	if(op.length > 0)
						    	{
						    		Object[] tmp =
						    			new Object[values.length + op.length];

						    		for(int i=0; i<values.length; i++)
						    		{
						    			tmp[i] = values[i];
						    		}

						    		for(int i=0; i<op.length; i++)
						    		{
						    			tmp[values.length + i] = op[i];
						    		}

						    		values = tmp;
						    	}
						    }
						}
					}
				}
			}

			// Shows "1 item" or "3 items"; zero rows also give "0 item".
			if(names != null)
			{
				explorer.statusBarOne.setText(
					"" + names.length + " item" + (names.length>1 ? "s" : ""));
			}
			else
			{
				explorer.statusBarOne.setText("");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();

			names = null;
			values = null;
		}
	}

	/**
	 * Sets the window title and properties pane for the newly selected path. Directory paths show
	 * domain:dir in the title. Any other path is treated as the root, whose name goes in the title
	 * and whose connector info fills the pane.
	 */
	private void updateExplorerView(TreeSelectionEvent e)
	{
		if(e == null)
		{
			return;
		}

		if(session == null)
		{
			return;
		}

		Connector connector = session.getConnector();
		TreePath path = e.getNewLeadSelectionPath();

		String domain = "";
		String dir = "";

		// Cleared before the path check, so the old text never stays once the selection changes.
		explorer.propertiesArea.setText("");

		if(path == null)
		{
			return;
		}

		if(DirUtil.isDir(path))
		{
			domain = DirUtil.getDomain(path);
			dir = DirUtil.dirToString(DirUtil.getDir(path));
			explorer.setTitle(
				Explorer.PRE_TITLE +
				" - " +
				domain +
				":" +
				dir);
		}
		else
		{
			// root node selected

			explorer.setTitle(
				Explorer.PRE_TITLE +
				" - " +
				path.getPathComponent(0).toString());

			if(connector != null)
			{
				explorer.propertiesArea.setText(
					"<pre>" +
					connector.getInfo() +
					"</pre>");
			}
		}
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if(e == null)
		{
			return;
		}

		// Skips intermediate events while a drag selection is still changing.
		if(e.getValueIsAdjusting())
		{
			return;
		}

		if(session == null)
		{
			return;
		}

		Connector connector = session.getConnector();

		if(connector == null)
		{
			return;
		}

		String itemProps = "";
		int items = 0;

		try
		{
			ArrayList transformedList = new ArrayList();
			ArrayList domainsList = new ArrayList();

			ListSelectionModel model = (ListSelectionModel)e.getSource();

			int firstIndex = model.getMinSelectionIndex();
		    int lastIndex = model.getMaxSelectionIndex();

			// Walks from the lowest to the highest selected index and tests each one, because the
			// selection may have gaps. With no values, row names are listed one per line.
			// Otherwise each row becomes the current domain plus the directory stack with the row
			// name pushed on top; for example, root > d1 > a with row X gives d1 and ["/", "a",
			// "X"].
			for(int i=firstIndex; i<=lastIndex; i++)
			{
				if(model.isSelectedIndex(i))
				{
					items += 1;

					if(values == null)
					{
						itemProps = itemProps + names[i] + "\n";
					}
					else
					{
						int pathCount = currentPath.getPathCount();

						String domain = currentPath.getPathComponent(1).toString();

						Stack dir = new Stack();
						dir.push("/");

						for(int n=2; n<pathCount; n++)
						{
							dir.push(currentPath.getPathComponent(n).toString());
						}

						dir.push(names[i]);

						domainsList.add(domain);
						transformedList.add(dir);
					}
				}
			}

			// Called even when both lists are empty; its text is appended to any plain names
			// already gathered.
			String resultStr = connector.getExtendedInfo(domainsList, transformedList);
			itemProps = itemProps + resultStr;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// The pane and status bar are only replaced when there is something to show, so an empty
		// result keeps the previous text.
		if(
			itemProps != null &&
			itemProps.length() > 0)
		{
			explorer.propertiesArea.setText(
				"<pre>" +
				itemProps +
				"</pre>");
		}

		if(items > 0)
		{
			explorer.statusBarOne.setText(
				"" + items + " item" + (items>1 ? "s" : "") + " selected");
		}
	}
}
