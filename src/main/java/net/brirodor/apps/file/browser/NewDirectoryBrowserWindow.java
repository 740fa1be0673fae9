/*
 * Opens a new directory browser window. It starts at a location given as a parameter, or with no
 * root when no parameter was set.
 */
package net.brirodor.apps.file.browser;

import java.awt.event.ActionEvent;
import java.io.File;

import net.brirodor.gui.DesktopAction;
import net.brirodor.util.StringTool;

public class NewDirectoryBrowserWindow extends DesktopAction {
    private static final long serialVersionUID = -7689864615033513892L;

    private String mLocation;

    public NewDirectoryBrowserWindow() {
        super(false);
    }

    @Override
    public void setParam(String pParam) {
        super.setParam(pParam);
        // A null or empty parameter keeps the default labels and leaves mLocation null.
        if (pParam == null || pParam.length() == 0) {
            return;
        }
        mLocation = pParam;

        // The labels are formatted with the raw location, before any expansion.
        putValue(NAME, getMessage("Name.param").format(new Object[] { mLocation }));
        putValue(SHORT_DESCRIPTION, getMessage("DescrShort.param").format(new Object[] { mLocation }));
        putValue(LONG_DESCRIPTION, getMessage("DescrLong.param").format(new Object[] { mLocation }));
    }

    @Override
    protected void performAction(ActionEvent pEvent) throws Exception {
        FileBrowser browser = FileBrowser.getFileBrowserInstance();
        File[] root = null;
        if (mLocation != null) {
            // Expansion order: system properties first, then configuration items, then variables,
            // each step working on the result of the one before.
            String location = browser.expandConfigItems(StringTool.expandSystemProperties(
                    mLocation, false), false);
            location = browser.expandVariables(location, false);
            File rootDir = new File(location);
            // A path that is not an existing directory fails the action with an exception instead
            // of opening a browser.
            if (!rootDir.isDirectory()) {
                throw new Exception("not a directory: " + location);
            }
            root = new File[] { rootDir };
        }
        browser.openDirectoryBrowser(root);
    }

}
