/*
 * Runs the file browser's session restore when this desktop action fires, reopening the windows
 * recorded in the session file.
 */
package net.brirodor.apps.file.browser;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public class FileBrowserSessionRestore extends DesktopAction {
    private static final long serialVersionUID = -1835339946965218141L;

    public FileBrowserSessionRestore() {
        super(false);
    }

    @Override
    protected void performAction(ActionEvent pEvent) throws Exception {
        FileBrowserSessionTool.restoreSession();
    }

}
