/*
 * Table mouse listener that opens a one-item popup on the platform's popup trigger, recording the
 * table and click point. When the item is chosen, it reads the cell under the recorded point and
 * logs its text at debug level.
 */
package lantelor.gui.explorer;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.apache.log4j.Logger;

import lantelor.commands.Session;
import lantelor.util.Util;

class PopupListener extends MouseAdapter implements ActionListener
{
	static Logger logger
		= Logger.getLogger(PopupListener.class);
	JPopupMenu popup;
	JTable table;
	int x = 0;
	int y = 0;
	Session session;

	static String MONITOR_THIS = "monitor this attribute";

	public PopupListener(Session session)
	{
		this.session = session;
		popup = new JPopupMenu();

		JMenuItem menuItem = new JMenuItem(MONITOR_THIS);
		menuItem.addActionListener(this);
		popup.add(menuItem);
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		maybeShowPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		maybeShowPopup(e);
	}

	private void maybeShowPopup(MouseEvent e)
	{
		// Checked on both press and release, since platforms raise the popup trigger on different
		// events.
		if (e.isPopupTrigger())
		{
			// The event source is cast to JTable, so this listener must only be attached to
			// tables.
			table = (JTable) e.getComponent();
			x = e.getX();
			y = e.getY();
			popup.show(table, x, y);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		// With no explicit action command, a JMenuItem reports its label text, which is why the
		// label constant is compared here.
		if(e.getActionCommand().equals(MONITOR_THIS))
		{
			Point point = new Point(x, y);
			int row = table.rowAtPoint(point);
			int col = table.columnAtPoint(point);
			String value = Util.toString(table.getValueAt(row, col));

			if(logger.isDebugEnabled())
			{
				logger.debug(MONITOR_THIS + " = [" + value + "]");
			}
		}
	}
}
