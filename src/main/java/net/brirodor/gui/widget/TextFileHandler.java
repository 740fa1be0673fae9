/*
 * Handler that shows a file's text in a text area. It reads and writes the file as UTF-8. It keeps
 * the last read or saved text to decide whether there are unsaved changes. Its session state is
 * the caret position.
 */
package net.brirodor.gui.widget;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The file's text, editable when allowed */
public class TextFileHandler extends FileHandler
{
	private final JTextArea area = new JTextArea();

	/**
	 * Baseline for isModified. It is set when the component is created and after each successful
	 * save.
	 */
	private String saved;


	@Override
	protected JComponent createComponent() throws IOException
	{
		// The whole file is read into memory at once.
		this.saved = new String(Files.readAllBytes(getFile().toPath()), StandardCharsets.UTF_8);
		this.area.setText(this.saved);
		this.area.setCaretPosition(0);
		return new JScrollPane(this.area);
	}


	@Override
	public void getState(Properties pState)
	{
		pState.setProperty("caret", String.valueOf(this.area.getCaretPosition()));
	}


	@Override
	public void setState(Properties pState)
	{
		int Caret = Integer.parseInt(pState.getProperty("caret", "0"));
		// A stored caret past the end is clamped. For example, 500 in a 120-character text becomes
		// 120. A missing entry starts at 0.
		this.area.setCaretPosition(Math.min(Caret, this.area.getDocument().getLength()));
	}


	@Override
	public void setEditable(boolean pEditable)
	{
		this.area.setEditable(pEditable);
	}


	@Override
	public boolean isModified()
	{
		// Compares whole strings, so editing and then restoring the original text counts as
		// unmodified.
		return !this.area.getText().equals(this.saved);
	}


	@Override
	public void save() throws IOException
	{
		String Text = this.area.getText();
		Files.write(getFile().toPath(), Text.getBytes(StandardCharsets.UTF_8));
		// The baseline moves only after the write succeeds, so a failed save keeps the frame
		// reporting changes.
		this.saved = Text;
	}
}
