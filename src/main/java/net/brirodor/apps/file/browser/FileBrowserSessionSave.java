/*
 * Writes the open windows of the file browser to the session file when this desktop action fires.
 */
package net.brirodor.apps.file.browser;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public class FileBrowserSessionSave extends DesktopAction {
    private static final long serialVersionUID = 4914924984627452410L;

    public FileBrowserSessionSave() {
        super(false);
    }

    @Override
    protected void performAction(ActionEvent pEvent) throws Exception {
        FileBrowserSessionTool.saveCurrentSession();
    }

}
