/*
 * Modal dialog that asks the user to pick one object from a list, with OK and Cancel buttons.
 * execute shows it and blocks until a button disposes it. It then returns whatever the OK button
 * stored, or null.
 */
package net.brirodor.gui.widget;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.*;

public class SelectObjectDialog extends JDialog
{
	private final JList<Object> list;

	private Object selection;


	public SelectObjectDialog(Frame pOwner, String pName, String pTitle, String pQuery, Object[] pChoices,
		Object pInitial, int pRows)
	{
		// Modal, so setVisible in execute does not return until the dialog is disposed.
		super(pOwner, pTitle, true);
		setName(pName);
		this.list = new JList<Object>(pChoices);
		this.list.setVisibleRowCount(pRows);
		// The initial choice is selected and scrolled into view.
		this.list.setSelectedValue(pInitial, true);
		JPanel Buttons = new JPanel();
		Buttons.add(button("ok", true));
		Buttons.add(button("cancel", false));
		add(new JLabel(pQuery), BorderLayout.NORTH);
		add(new JScrollPane(this.list));
		add(Buttons, BorderLayout.SOUTH);
		// Component 0 is the OK button, so pressing Enter confirms the current selection.
		getRootPane().setDefaultButton((JButton) Buttons.getComponent(0));
		pack();
		setLocationRelativeTo(pOwner);
	}


	private JButton button(String pKey, boolean pOk)
	{
		// The button labels come from the look-and-feel defaults, such as
		// "OptionPane.okButtonText".
		JButton Button = new JButton(UIManager.getString("OptionPane." + pKey + "ButtonText"));
		Button.addActionListener(pEvent ->
		{
			// OK with nothing selected stores null, which the caller cannot tell apart from
			// Cancel. Closing the window leaves the selection null as well.
			this.selection = pOk ? this.list.getSelectedValue() : null;
			dispose();
		});
		return Button;
	}


	/** Show the dialog; the chosen object, or null on cancel */
	public Object execute()
	{
		setVisible(true);
		return this.selection;
	}

}
