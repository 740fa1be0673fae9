/*
 * Saves the settings of the selected directory search window as a properties file in a chosen
 * location. The action is enabled only while a search frame is selected on the browser's desktop.
 */
package net.brirodor.apps.file.browser;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.swing.JInternalFrame;

import net.brirodor.gui.DesktopFrame;
import net.brirodor.gui.DesktopStateEvent;
import net.brirodor.gui.widget.DirectorySearchFrame;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.DateTool;
import net.brirodor.util.PropertyFile;

public class SaveSearch extends SearchActionBase {
    private static final long serialVersionUID = -718079725266753358L;

    public SaveSearch() {
        super(false);
    }

    @Override
    public void stateChanged(DesktopStateEvent pEvent) {
        boolean enable = false;
        FileBrowser instance = FileBrowser.getFileBrowserInstance();
        // Stays disabled until the application state reaches 40, and for events whose source is
        // not this browser's desktop.
        if (instance.getAppState() >= 40) {
            DesktopFrame desktop = instance.getDesktop();
            if (desktop == pEvent.getSource()) {
                enable = desktop.getDesktopPane().getSelectedFrame() instanceof DirectorySearchFrame;
            }
        }
        setEnabled(enable);
    }

    @Override
    protected void doPerformAction(FileBrowser pBrowser, File pLocation) throws Exception {
        // The selection is checked again here, because it may have changed since the last state
        // event.
        JInternalFrame frame = pBrowser.getDesktop().getDesktopPane().getSelectedFrame();
        if (frame instanceof DirectorySearchFrame) {
            DirectorySearchFrame dsf = (DirectorySearchFrame) frame;
            Properties props = new Properties();
            dsf.getSettings().save(props);

            // A blank or missing search name falls back to a timestamp of year, month, day, hour,
            // minute and second.
            String name = ArgumentTool.nonEmptyWhenTrimmedOrNull(dsf.getSettings().getName());
            if (name == null) {
                name = DateTool.format("yyyyMMdd-HHmmss", new Date());
            }
            name += ".properties";

            // The file name is the search name plus ".properties", placed inside the given
            // location.
            File f = new File(pLocation, name);

            PropertyFile.storeProperties(f, props, "BriroDor saved file search settings", true);
        }
    }

}
