/*
 * MIDlet that edits a table of 60 colors (slots 1 to 60 of colors), shows each as a tree folder
 * with a help leaf and a swatch leaf, and reads or writes them as text theme files. On start, run
 * builds the tree view, file browser, text screen and color picker, loads default colors from the
 * bundled style.def and shows the license text. Menu codes from the main menu and the picker's
 * popup arrive in menuAction, tree selections in actionTreeList and file browser results in
 * fileSelectAction. The editMode field carries state between these callbacks: the open or save
 * choice for the file browser, and the slot being edited for the picker.
 */
package main;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.ActionItem;
import unnamed.CheckItem;
import unnamed.ColorPicker;
import unnamed.ColorSpec;
import unnamed.FileBrowser;
import unnamed.FolderNode;
import unnamed.LeafItem;
import unnamed.MenuListener;
import unnamed.PopupMenu;
import unnamed.ScrollableText;
import unnamed.StringTable;
import unnamed.Theme;
import unnamed.TreeListener;
import unnamed.TreeNode;
import unnamed.TreeView;

public class ColEditMe extends MIDlet implements Runnable, MenuListener,
        TreeListener {

    /**
     * Set at the start of run; show depends on it being assigned first.
     */
    private static Display display = null;

    /**
     * Non-null after the first startApp, so later calls, for example after a pause, do not start a
     * second setup thread.
     */
    private static ColEditMe instance = null;

    // More screen pointers
    private static FileBrowser themeScreen = null;

    /**
     * Main tree of color groups, and the screen that the file, picker and error flows return to.
     */
    private static TreeView treeScreen = null;

    /**
     * Shared text screen for the license, help texts and error messages.
     */
    private static ScrollableText logScreen = null;

    /**
     * Picker with alpha enabled; its popup menu sends codes 0x100 and 0x101 to menuAction.
     */
    private static ColorPicker colorEditor = null;

    // State data
    private int editMode = 0;

    /**
     * Set in actionTreeList; menuAction rewrites its title and icon when the picker stores a
     * color.
     */
    private TreeNode selectedNode = null;

    /**
     * Loops start at 1, so slot 0 is not loaded, saved or shown; slots 1 to 60 match the group
     * indices and the data lines of a theme file.
     */
    private ColorSpec[] colors = new ColorSpec[61];

    /**
     * Called by the file browser. A null path means the user left the browser, so the tree comes
     * back unchanged; editMode 1 (set by menu code 2) loads the file and rebuilds the tree, and
     * any other value writes the current colors.
     */
    public void fileSelectAction(String path) {
        if (path != null) {
            if (editMode == 1) {
                openTheme(path);
                addAllItems();
            }
            else
                saveTheme(path);
        }
        else
            treeScreen.show();
    }

    /**
     * True only when the profiles property equals exactly MIDP-2.0; a value listing more than one
     * profile gives false.
     */
    public static boolean ISMIDP2() {
        return System.getProperty("microedition.profiles").equals(
                "MIDP-2.0");
    }

    /**
     * Setup runs on its own thread so startApp does not block while screens are built; the
     * instance check limits it to one run.
     */
    public void startApp() {
        if (instance == null) {
            instance = this;
            Thread t = new Thread(this);
            t.start();
        }
    }

    /**
     * Needs display, which run assigns first.
     */
    public static void show(Displayable d) {
        display.setCurrent(d);
    }

    /**
     * Clears the model, adds one group per slot 1 to 60 in index order, then flattens them into
     * rows; the order holds because run turns model sorting off.
     */
    public void addAllItems() {
        treeScreen.getModel().reset();
        for (int idx = 1; idx < colors.length; idx++) {
            treeScreen.getModel().add(getItemGroup(idx));
        }
        treeScreen.getModel().rebuild();
    }

    public void run() {
        display = Display.getDisplay(this);
        Theme.loadIcons();

        treeScreen = new TreeView();
        // Sorting off keeps the groups in slot order instead of sorting them by title.
        treeScreen.getModel().setSortEnabled(false);
        treeScreen.root = initMainMenu();
        newTheme();
        addAllItems();
        treeScreen.listener = this;
        // Create other screens
        themeScreen = new FileBrowser();
        // The browser reports its result through fileSelectAction on this object.
        themeScreen.host = this;

        logScreen = new ScrollableText();
        logScreen.owner = treeScreen;
        colorEditor = new ColorPicker(true);
        // Popup for the picker: 0x100 stores the picked color, 0x101 cancels; both are handled in
        // menuAction.
        PopupMenu m = new PopupMenu();
        m.listener = this;
        m.items.addItem(new ActionItem(StringTable.getLabel(2), (char) 0x100));
        m.items.addItem(new ActionItem(StringTable.getLabel(3), (char) 0x101));
        colorEditor.root = m;
        colorEditor.allowAlpha = true;
        // showLicense writes to logScreen, so it runs only after that screen exists.
        showLicense();
        // Adds up the hash codes of every label from index 1 and compares the total with a fixed
        // value; on a mismatch the tree screen reference is cleared.
        long s = 0;
        for (int idx = 1; idx < StringTable.getLabelCount(); s += StringTable
                .getLabel(idx++).hashCode())
            ;
        if (s != 1680516897L) { // Check special value
            treeScreen = null;
        }
    }

    /**
     * Builds the folder for slot idx, titled label 82 followed by the number, e.g. idx 7 appends
     * 7. The first leaf (open key 1) leads actionTreeList to a help text; the second (open key 2)
     * shows the r g b a string with a swatch and opens the picker. Both leaves carry idx as key so
     * the callbacks know their slot.
     */
    public FolderNode getItemGroup(int idx) {
        FolderNode result = new FolderNode("" + StringTable.getLabel(82) + idx,
                (char) 0, (char) idx, null);
        result.insertByKey(new LeafItem(StringTable.getLabel(83), (char) idx, (char)1, null));
        // The swatch is drawn on a mutable 10 by 10 image, then copied with createImage(Image)
        // into an immutable one; only red, green and blue are drawn, not alpha.
        Image textIcon = Image.createImage(10, 10);
        Graphics g = textIcon.getGraphics();
        g.setColor(colors[idx].red, colors[idx].green, colors[idx].blue);
        g.fillRect(0, 0, textIcon.getWidth(), textIcon.getHeight());
        Image img = Image.createImage(textIcon);
        result.insertByKey(new LeafItem(colors[idx].toString(), (char) idx, (char)2, img));
        return result;
    }

    /**
     * Codes 1 to 5 go to menuAction: 1 new theme, 2 open and 3 save (each inside its own submenu),
     * 4 shows label 88, 5 exits. Each submenu gets this object as listener too, so its codes reach
     * menuAction.
     */
    public PopupMenu initMainMenu() {
        PopupMenu result = new PopupMenu();
        result.listener = this;
        result.items.addItem(new ActionItem(StringTable.getLabel(14), (char)1, null));
        CheckItem i1 = new CheckItem(StringTable.getLabel(15), (char) 0, null);
        i1.submenu.listener = this;
        i1.submenu.items.addItem(new ActionItem(StringTable.getLabel(16),
                (char)2, Theme.iconFs));
        result.items.addItem(i1);
        CheckItem i2 = new CheckItem(StringTable.getLabel(17), (char) 0, null);
        i2.submenu.listener = this;
        i2.submenu.items.addItem(new ActionItem(StringTable.getLabel(16),
                (char)3, Theme.iconFs));
        result.items.addItem(i2);
        result.items.addItem(new ActionItem(StringTable.getLabel(18), (char)4, null));
        result.items.addItem(new ActionItem(StringTable.getLabel(19), (char)5, null));
        return result;
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Streams license.def in 1024-byte chunks and passes complete lines to the text screen,
     * carrying any text after the last newline into the next chunk. For example, a pending buffer
     * of "ab\ncd" wraps "ab" and keeps "cd". A zero-byte read or any exception replaces the text
     * with label 89.
     */
    public void showLicense() {
        logScreen.clearLines();
        try {
            final int bufSize = 4 * 256;
            InputStream in = getClass().getResourceAsStream("/license.def");
            byte[] temp = new byte[bufSize];
            String buffer = "";
            while (in.available() > 0) {
                int read = in.read(temp, 0, bufSize);
                if (read == 0) {
                    logScreen.clearLines();
                    logScreen.wrapText(StringTable.getLabel(89));
                    logScreen.show();
                    return;
                }
                buffer += new String(temp, 0, read);
                int eolPos = buffer.lastIndexOf('\n');
                // A newline at position 0 does not split, so that text waits for a later newline
                // or the final flush.
                if (eolPos > 0) {
                    logScreen.wrapText(buffer.substring(0, eolPos));

                    if (eolPos + 1 < buffer.length()) {
                        buffer = buffer.substring(eolPos + 1);
                    }
                    else {
                        buffer = "";
                    }
                }
            }
            // Flushes the remainder that had no closing newline.
            if (buffer.length() > 0) {
                logScreen.wrapText(buffer);
            }
            in.close();
        }
        catch (Exception e) {
            logScreen.clearLines();
            logScreen.wrapText(StringTable.getLabel(89));
        }
        logScreen.show();
    }

    /**
     * Dispatches codes from the main menu (1 to 5) and the picker popup (0x100, 0x101); other
     * codes do nothing.
     */
    public void menuAction(int code) {
        switch (code) {
            // main menu
            case 1:
                newTheme();
                addAllItems();
                break;
            case 2:
                // Tells fileSelectAction to open (1) or save (2) once the browser returns.
                editMode = 1;
                themeScreen.show();
                break;
            case 3:
                editMode = 2;
                themeScreen.show();
                break;
            case 4:
                logScreen.clearLines();
                logScreen.wrapText(StringTable.getLabel(88));
                logScreen.show();
                break;
            case 5:
                exit();
                break;
            // submenus
            case 0x100:
                // Store the color the user selected
                colors[editMode] = new ColorSpec(colorEditor.alpha,
                        colorEditor.red, colorEditor.green, colorEditor.blue);
                // update tree node
                selectedNode.title = colors[editMode].toString();
                // prepare icon
                Image textIcon = Image.createImage(10, 10);
                // Same swatch drawing as getItemGroup, so the edited leaf matches a freshly built
                // one.
                Graphics g = textIcon.getGraphics();
                g.setColor(colors[editMode].red, colors[editMode].green,
                        colors[editMode].blue);
                g.fillRect(0, 0, textIcon.getWidth(), textIcon.getHeight());
                Image img = Image.createImage(textIcon);
                selectedNode.icon = img;
                // The leaf is updated in place, so no addAllItems rebuild is needed; editMode goes
                // back to 0 once the slot is stored.
                editMode = 0;
                treeScreen.show();
                break;
            // Cancel keeps the stored color; editMode keeps the slot number until the next menu
            // choice sets it.
            case 0x101:
                // Cancel - show back old screen
                treeScreen.show();
                break;
        }
    }

    /**
     * destroyApp is empty, so exiting only tells the platform the MIDlet is done.
     */
    public void exit() {
        getInstance().destroyApp(true);
        getInstance().notifyDestroyed();
    }

    public ColEditMe getInstance() {
        return instance;
    }

    /**
     * Reads the whole file through the browser's file system and parses it like newTheme: lines
     * split on CR or LF, lines under 4 characters are skipped (this drops the empty piece between
     * CR and LF), lines up to one equal to data in any case are header, and each later line fills
     * the next slot from 1. Lines past slot 60 are ignored, and only text ended by a line break is
     * taken. A bad color line throws into the catch, which shows label 21 with the error and file
     * name and restores the defaults.
     */
    public void openTheme(String fileName) {
        try {
            int file = themeScreen.fileSystem.open(fileName);
            int fileSize = themeScreen.fileSystem.length(file);
            byte[] buffer = new byte[fileSize];
            themeScreen.fileSystem.readBytes(file, buffer, 0, fileSize);
            StringBuffer temp = new StringBuffer();
            boolean readColors = false;
            int colorId = 1;
            for (int idx = 0; idx < fileSize; idx++) {
                if ((char) buffer[idx] == '\n' || (char) buffer[idx] == '\r') {
                    if (temp.length() >= 4) {
                        if (!readColors) {
                            readColors = temp.toString().toLowerCase().equals(
                                    "data");
                        }
                        else {
                            if (colorId < colors.length)
                                colors[colorId] = new ColorSpec(temp.toString());
                            colorId++;
                        }
                    }
                    temp = new StringBuffer();
                }
                else
                    temp.append((char) buffer[idx]);
            }
            themeScreen.fileSystem.close(file);
            treeScreen.show();
        }
        catch (Exception e) {
            logScreen.clearLines();
            logScreen.wrapText(StringTable.getLabel(21) + e.toString()
                    + "\n Filename: " + fileName);
            logScreen.show();
            newTheme();
        }
    }

    /**
     * Deletes any existing file, then writes four header lines ending with Data and one r g b a
     * line per slot 1 to 60, each ended by CR LF, which is the layout openTheme reads back. Errors
     * show label 20 with the message and file name; the tree is shown only on success.
     */
    public void saveTheme(String filename) {
        try {
            if (themeScreen.fileSystem.exists(filename)) {
                themeScreen.fileSystem.delete(filename);
            }
            int file = themeScreen.fileSystem.open(filename);
            String temp = null;
            byte[] b = ("ColourScheme\r\n").getBytes();
            themeScreen.fileSystem.writeBytes(file, b, 0, b.length);
            b = ("Created with ColEditorME\r\n").getBytes();
            themeScreen.fileSystem.writeBytes(file, b, 0, b.length);
            b = ("www.colour-themes.example\r\n").getBytes();
            themeScreen.fileSystem.writeBytes(file, b, 0, b.length);
            b = ("Data\r\n").getBytes();
            themeScreen.fileSystem.writeBytes(file, b, 0, b.length);
            for (int idx = 1; idx < colors.length; idx++) {
                temp = colors[idx].toString() + '\r' + '\n';
                b = temp.getBytes();
                themeScreen.fileSystem.writeBytes(file, b, 0, b.length);
            }
            themeScreen.fileSystem.close(file);
            treeScreen.show();
        }
        catch (Exception e) {
            logScreen.clearLines();
            logScreen.wrapText(StringTable.getLabel(20) + e.toString()
                    + "\n Filename: " + filename);
            logScreen.show();
        }
    }

    /**
     * Zeroes all 60 slots first, so a short or missing style.def leaves zero colors rather than
     * old ones, then parses the bundled file with the same line rules as openTheme. Errors show
     * label 21 with the message.
     */
    public void newTheme() {
        for (int idx = 1; idx < colors.length; idx++) {
            colors[idx] = new ColorSpec();
        }
        try {
            InputStream in = getClass().getResourceAsStream("/style.def");
            byte[] b = new byte[in.available()];
            in.read(b, 0, b.length);
            in.close();
            StringBuffer temp = new StringBuffer();
            boolean readColors = false;
            int colorId = 1;
            for (int idx = 0; idx < b.length; idx++) {
                if ((char) b[idx] == '\n' || (char) b[idx] == '\r') {
                    if (temp.length() >= 4) {
                        if (!readColors) {
                            readColors = temp.toString().toLowerCase().equals(
                                    "data");
                        }
                        else {
                            if (colorId < colors.length)
                                colors[colorId] = new ColorSpec(temp.toString());
                            colorId++;
                        }
                    }
                    temp = new StringBuffer();
                }
                else
                    temp.append((char) b[idx]);
            }
        }
        catch (Exception e) {
            logScreen.clearLines();
            logScreen.wrapText(StringTable.getLabel(21) + e.toString());
            logScreen.show();
        }
    }

    /**
     * Nodes with key 0 are ignored. Open key 1 shows help label 21 plus the slot, e.g. slot 3
     * shows label 24; open key 2 loads the slot's color into the picker and remembers the node for
     * menuAction 0x100. Other open keys do nothing.
     */
    public void actionTreeList(TreeNode node) {
        if (node.key == 0) {
            return;
        }
        switch (node.openKey) {
            case 1:
                logScreen.clearLines();
                logScreen.wrapText(StringTable.getLabel(21 + node.key));
                logScreen.show();
                break;
            case 2:
                editMode = node.key;
                // Pass color to color editor
                ColorSpec currColor = colors[node.key];
                colorEditor.alpha = currColor.alpha;
                colorEditor.red = currColor.red;
                colorEditor.green = currColor.green;
                colorEditor.blue = currColor.blue;
                selectedNode = node;
                colorEditor.show();
        }
    }

}
