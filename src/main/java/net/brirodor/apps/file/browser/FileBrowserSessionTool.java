/*
 * Saves, closes and restores the file browser's desktop windows as a session. Saving turns each
 * supported internal frame into a session entry and writes them as XML through
 * FileBrowserSessionXmlHelper. Restoring parses that file and reopens one frame per entry. Closing
 * walks the desktop's frames so that a switch can start from an empty desktop.
 */
package net.brirodor.apps.file.browser;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.DesktopFrame;
import net.brirodor.gui.widget.DirectoryBrowserFrame;
import net.brirodor.gui.widget.DirectorySearchFrame;
import net.brirodor.gui.widget.DirectorySearchSettings;
import net.brirodor.gui.widget.FileHandler;
import net.brirodor.gui.widget.FileHandlerFrame;
import net.brirodor.util.Logger;

import org.xml.sax.SAXException;

public final class FileBrowserSessionTool {
    private static final Logger logger = Logger.getLogger(FileBrowserSessionTool.class);

    private FileBrowserSessionTool() {

    }

    /**
     * Builds one entry per open frame: file handler frames keep handler type, file and handler
     * state; directory browsers keep root and work directory; searches keep their settings. All
     * three also keep window coordinates.
     */
    public static void saveCurrentSession() throws IOException, SAXException {
        FileBrowserSession session = new FileBrowserSession();
        FileBrowser browser = FileBrowser.getFileBrowserInstance();
        DesktopFrame desktop = browser.getDesktop();
        if (desktop != null) {
            for (Iterator<JInternalFrame> i = desktop.getInternalFrames(); i.hasNext();) {
                JInternalFrame frame = i.next();
                if (frame instanceof FileHandlerFrame) {
                    FileHandlerFrame fhf = (FileHandlerFrame) frame;
                    FileHandler handler = fhf.getFileHandler();
                    FileBrowserSessionEntry entry = new FileBrowserSessionEntry(handler
                            .getHandlerType().getName(), handler.getFile().getAbsolutePath());
                    entry.adaptWindowCoordsTo(fhf);
                    handler.getState(entry.getProperties());
                    session.add(entry);
                    continue;
                }
                if (frame instanceof DirectoryBrowserFrame) {
                    DirectoryBrowserFrame dir = (DirectoryBrowserFrame) frame;
                    File root = dir.getRootDir();
                    FileBrowserSessionEntry entry = new FileBrowserSessionEntry(
                            root != null ? root.getAbsolutePath() : "@");
                    entry.adaptWindowCoordsTo(dir);
                    entry.getProperties().setProperty("current", dir.getWorkDir());
                    session.add(entry);
                    continue;
                }
                if (frame instanceof DirectorySearchFrame) {
                    DirectorySearchFrame search = (DirectorySearchFrame) frame;
                    // A search entry has no target; its start directory and other settings travel
                    // in the entry's properties.
                    FileBrowserSessionEntry entry = new FileBrowserSessionEntry();
                    entry.adaptWindowCoordsTo(search);
                    search.getSettings().save(entry.getProperties());
                    session.add(entry);
                    continue;
                }
                // Any other frame type is logged and left out of the session.
                logger.warn("unsupported frame type: " + frame.getClass().getName());
            }
        }
        // With no supported frames nothing is written, so an earlier session file stays as it was.
        if (session.getSize() == 0) {
            return;
        }

        // save the session out to the session file
        File f = new File(browser.getSessionFile());
        File parent = f.getParentFile();
        // Creates missing parent directories so that opening the output stream does not fail on a
        // fresh install.
        if (!parent.isDirectory()) {
            parent.mkdirs();
        }

        FileOutputStream out = new FileOutputStream(f);
        // The stream is closed in finally, even when formatting throws; a failed write can leave a
        // partial file.
        try {
            FileBrowserSessionXmlHelper.format(session, out, f.getName());
        }
        finally {
            out.close();
        }
    }

    /**
     * Closes the desktop's internal frames in the order getAllFrames returns them. It stops at the
     * first frame whose close is vetoed or that stays open, and the frames after it stay open.
     */
    public static void closeCurrentSession() {
        DesktopFrame desktop = DesktopApplication.getDesktopInstance().getDesktop();
        if (desktop != null) {
            JInternalFrame[] frames = desktop.getDesktopPane().getAllFrames();
            if (frames != null) {
                for (int i = 0; i < frames.length; i++) {
                    JInternalFrame frame = frames[i];
                    try {
                        frame.setClosed(true);
                        if (frame.isClosed()) {
                            continue;
                        }
                    }
                    catch (PropertyVetoException e) {
                        // closing was vetoed, stop here
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses the session file on the calling thread, so parse and schema errors reach the caller.
     * The frames are opened later, from a background thread.
     */
    public static void restoreSession() throws IOException, SAXException {
        final FileBrowser browser = FileBrowser.getFileBrowserInstance();

        // read the session file
        FileBrowserSession session = null;
        {
            File f = new File(browser.getSessionFile());
            // A missing or unreadable session file is not an error: session stays null and nothing
            // is opened.
            if (f.isFile() && f.canRead()) {
                FileInputStream in = new FileInputStream(f);
                try {
                    session = FileBrowserSessionXmlHelper.parse(in);
                }
                finally {
                    in.close();
                }
            }
        }

        if (session != null) {
            // process that session
            final FileBrowserSession loadedSession = session;

            // The file system checks run on this loader thread. Each window is created through
            // invokeLater, so frames are built on the Swing event thread in the order of the
            // entries.
            Thread loader = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<FileBrowserSessionEntry> i = loadedSession.getEntries(); i
                            .hasNext();) {
                        final FileBrowserSessionEntry entry = i.next();
                        String t = entry.getTarget();

                        if (entry.isBrowser()) {
                            // "@" marks a browser saved without a root directory; null is passed
                            // on as the root.
                            File d = "@".equals(t) ? null : new File(t);
                            // A root directory that no longer exists skips the entry with a
                            // warning; the other entries are still restored.
                            if (d != null && !d.isDirectory()) {
                                logger.warn("not a directory: " + t);
                                continue;
                            }

                            // The loop variable is not final, so a final copy is made for the
                            // anonymous Runnable.
                            final File dir = d;
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    DirectoryBrowserFrame frame = browser
                                            .openDirectoryBrowser(dir == null ? null
                                                    : new File[] { dir });

                                    Properties props = entry.getProperties();
                                    String current = props.getProperty("current");
                                    // Window coordinates and work directory are applied only when
                                    // a non-empty "current" property was saved.
                                    if (current != null && current.length() > 0) {
                                        entry.applyWindowCoordsTo(frame);
                                        frame.setWorkDir(current);
                                    }
                                }
                            });
                        }
                        else if (entry.isSearch()) {
                            final DirectorySearchSettings settings = new DirectorySearchSettings();
                            settings.load(entry.getProperties());

                            // Search settings are loaded first, because the start directory is
                            // read from them and checked before a frame is opened.
                            File d = settings.getStartDirectory();
                            if (d != null && !d.isDirectory()) {
                                logger.warn("not a directory: " + d);
                                continue;
                            }

                            final File startDir = d;
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    DirectorySearchFrame frame = browser
                                            .openDirectorySearch(startDir);
                                    entry.applyWindowCoordsTo(frame);
                                    frame.setSettings(settings);
                                }
                            });
                        }
                        else {
                            final File f = new File(t);
                            final String htn = entry.getHandlerType();
                            // The target must still exist as a file or as a directory, or the
                            // entry is skipped with a warning.
                            if (!(f.isFile() || f.isDirectory())) {
                                logger.warn("cannot open " + t + " with handler " + htn);
                                continue;
                            }

                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    FileHandlerFrame innerFrame = browser.openFileWithHandlerType(f, htn);
                                    // openFileWithHandlerType may return null; then no coordinates
                                    // or handler state are applied.
                                    if (innerFrame != null) {
                                        entry.applyWindowCoordsTo(innerFrame);
                                        innerFrame.getFileHandler().setState(entry.getProperties());
                                    }
                                }
                            });
                        }
                    }
                }
            });
            loader.setName("BZ-SessionLoader");
            loader.start();
        }
    }

}
