/*
 * Opens one preset file, optionally with a named file handler type. The parameter is "type;file"
 * or just "file". setParam resolves the handler type, its icon and the action's labels, and it
 * enables the action. performAction expands the file name and opens it, with that handler type
 * when one was found.
 */
package net.brirodor.apps.file.browser;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import net.brirodor.gui.DesktopAction;
import net.brirodor.gui.util.ImageTool;
import net.brirodor.gui.widget.FileHandlerType;
import net.brirodor.util.StringTool;

public class QuickOpenFile extends DesktopAction {
    private static final long serialVersionUID = 813773374009204034L;

    private String mFileName;
    private String mHandlerTypeName;
    private ImageIcon mHandlerIcon;

    public QuickOpenFile() {
        super(false);
        // Disabled until setParam supplies a non-empty file name.
        setEnabled(false);
    }

    @Override
    public void setParam(String pParam) {
        super.setParam(pParam);
        if (pParam == null || pParam.length() == 0) {
            return;
        }
        mFileName = pParam;

        String htn = null;
        {
            int s = mFileName.indexOf(';');
            // Splits only when the semicolon is neither the first nor the last character. For
            // example "text;/tmp/a.txt" gives type "text" and file "/tmp/a.txt", while ";a.txt" or
            // "a.txt;" are kept whole as the file name.
            if (s > 0 && s < mFileName.length() - 1) {
                // given: <handler type name>;<filename>
                FileBrowser browser = FileBrowser.getFileBrowserInstance();
                String typeName = mFileName.substring(0, s);
                mFileName = mFileName.substring(s + 1);
                // The type "*" means no specific handler: the type is dropped and openFile picks
                // the handler.
                if (!"*".equals(typeName)) {
                    FileHandlerType type = browser.getFileHandlerRegistry().getHandlerTypeByName(typeName);
                    if (type != null) {
                        // save it
                        mHandlerTypeName = typeName;
                        htn = type.getUIName();

                        // get the icon
                        Icon icon = type.getIcon();
                        // Only an ImageIcon is kept, because createIcon hands it out or scales it.
                        if (icon instanceof ImageIcon) {
                            mHandlerIcon = (ImageIcon) icon;
                        }
                    }
                    else {
                        browser.getLogger().warn(
                                "could not find file handler '" + typeName + "' for the QuickOpenFile command");
                    }
                }
            }
        }

        if (mFileName != null && mFileName.length() > 0) {
            putValue(NAME, getMessage("Name.param").format(new Object[] { mFileName }));
            putValue(SHORT_DESCRIPTION, getMessage("DescrShort.param").format(new Object[] { mFileName }));
            // The long description names the handler only when its type was resolved.
            if (htn != null) {
                putValue(LONG_DESCRIPTION, getMessage("DescrLong.with").format(
                        new Object[] { mFileName, htn }));
            }
            else {
                putValue(LONG_DESCRIPTION, getMessage("DescrLong.param").format(
                        new Object[] { mFileName }));
            }
            setEnabled(true);
        }
    }

    @Override
    protected ImageIcon createIcon(int pSize) {
        // Without a handler icon the default icon is used. Otherwise size 16 returns the icon
        // unchanged, 24, 32 and 48 return scaled copies, and any other size throws.
        if (mHandlerIcon != null) {
            switch (pSize) {
                case 16:
                    return mHandlerIcon;
                case 24:
                    return ImageTool.scaleIcon(mHandlerIcon, pSize);
                case 32:
                    return ImageTool.scaleIcon(mHandlerIcon, pSize);
                case 48:
                    return ImageTool.scaleIcon(mHandlerIcon, pSize);
                default:
                    throw new IllegalStateException("unsupported case: " + pSize);
            }
        }
        return super.createIcon(pSize);
    }

    @Override
    protected void performAction(ActionEvent pEvent) throws Exception {
        FileBrowser browser = FileBrowser.getFileBrowserInstance();
        if (mFileName != null) {
            File file;

            // A file name of "*" is passed on as is; only real names go through property,
            // configuration and variable expansion.
            if ("*".equals(mFileName)) {
                // "*" is passed on without expansion
                file = new File(mFileName);
            }
            else {
                // expand environment
                String fileName = browser.expandConfigItems(StringTool.expandSystemProperties(
                        mFileName, false), false);
                fileName = browser.expandVariables(fileName, false);

                file = new File(fileName);
            }

            // mHandlerTypeName is set only when the type name was resolved in the registry.
            if (mHandlerTypeName != null) {
                browser.openFileWithHandlerType(file, mHandlerTypeName);
            }
            else {
                browser.openFile(file);
            }
        }
    }

}
