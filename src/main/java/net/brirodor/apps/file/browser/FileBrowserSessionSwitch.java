/*
 * Lets the user pick another named session and switches to it. The open windows are saved under
 * the current name and then closed, the new name is made active, and that session's windows are
 * reopened.
 */
package net.brirodor.apps.file.browser;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;
import net.brirodor.gui.widget.SelectObjectDialog;

public class FileBrowserSessionSwitch extends DesktopAction {
    private static final long serialVersionUID = 2867860432936667967L;

    public FileBrowserSessionSwitch() {
        super(true);
    }

    @Override
    protected void performAction(ActionEvent pEvent) throws Exception {
        FileBrowser browser = FileBrowser.getFileBrowserInstance();

        // get list of available names
        String[] names = browser.getAvailableSessionNames();
        String current = browser.getActiveSessionName();
        // With no stored names the dialog would have nothing to offer, so the current name is its
        // only choice.
        if (names.length == 0) {
            names = new String[] { current };
        }

        // query the user
        Object selection = new SelectObjectDialog(browser.getRootFrame(),
                "FileBrowserSessionSwitch", getResourceString("dialog-title"),
                getResourceString("dialog-query"), names, current,
                5)
                .execute();
        // A cancelled dialog or a non-String result does nothing, and so does picking the active
        // name again.
        if (selection instanceof String) {
            String name = (String) selection;
            if (!current.equals(name)) {
                // The order matters: windows are saved before closing, while they still exist. The
                // name is changed before restoring, so the restore runs with the newly chosen
                // session active.
                FileBrowserSessionTool.saveCurrentSession();
                FileBrowserSessionTool.closeCurrentSession();
                browser.setActiveSessionName(name);
                FileBrowserSessionTool.restoreSession();
            }
        }
    }

}
