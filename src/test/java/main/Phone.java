package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.ColorSpec;
import unnamed.FileBrowser;
import unnamed.FileStore;
import unnamed.FolderEntry;
import unnamed.ScrollableText;
import unnamed.StringTable;
import unnamed.TreeManager;
import unnamed.TreeView;

/** Starts ColEditMe in MicroEmulator's headless mode, as a phone does, and presses its keys. */
public final class Phone {
    /**
     * Absolute, since it becomes user.home and the parent of siemens.file.root.
     */
    public static final File HOME = new File("target/phone").getAbsoluteFile();

    /** The one JSR-75 root: MicroEmulator's roots are the folders in user.home/.microemulator/filesystem */
    public static final File JSR75_ROOT = new File(HOME, ".microemulator/filesystem/root1");

    /** Drive a: of the Siemens File stand-in, under siemens.file.root */
    public static final File DRIVE_A = new File(HOME, "siemens/a");

    public static ColEditMe app;

    /** Starts the MIDlet once for this JVM and leaves it on its first screen */
    public static ColEditMe start() throws Exception {
        // Started once per JVM; later calls reuse the running MIDlet, so tests share its state.
        if (app == null) {
            // Files from an earlier run are wiped before the emulator sees them.
            delete(HOME);
            JSR75_ROOT.mkdirs();
            DRIVE_A.mkdirs();
            // These are set before Headless.main, so the emulator and the MIDlet read them at
            // start.
            System.setProperty("user.home", HOME.getPath());
            System.setProperty("siemens.file.root", DRIVE_A.getParent());
            System.setProperty("microedition.profiles", "MIDP-2.0");
            // The system class loader lets the tests and the MIDlet share the same classes and
            // statics.
            Headless.main(new String[] { "--appclassloader", "system", "main.ColEditMe" });
            // run() ends with the string-table check, which nulls the tree screen
            for (int i = 0; i < 200 && (get("logScreen") == null || get("treeScreen") != null); i++)
                Thread.sleep(50);
            assertNull("the string-table check must null the tree screen", get("treeScreen"));
            // the tests begin behind the check: put the tree screen back
            set("treeScreen", ((ScrollableText) get("logScreen")).owner);
            app = (ColEditMe) get("instance");
            // Lets the first screen handle its events and paint before any key is pressed.
            idle();
        }
        return app;
    }

    /** Starts the MIDlet and shows its theme tree anew: the default scheme, all lines closed, the first selected */
    public static TreeView tree() throws Exception {
        start();
        TreeView tree = (TreeView) get("treeScreen");
        // Runs on the event thread, so no key event or paint sees a half-reset tree.
        run(() -> {
            app.newTheme();
            app.addAllItems();
            // Selection, scroll and menu state are set here so each test starts alike; scroll is
            // clamped after the selection moves.
            tree.selected = 0;
            tree.clampScroll();
            tree.menuOpen = false;
            tree.show();
        });
        idle();
        return tree;
    }

    /** Presses and releases each key on the current screen, as the keypad does */
    public static void keys(String keys) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess(app).getDisplayAccess();
        for (char k : keys.toCharArray()) {
            // Each key is released and idled before the next is pressed, so its effects are
            // complete.
            display.keyPressed(k);
            display.keyReleased(k);
            idle();
        }
    }

    /** Gives a screen's command to its listener, as a soft key does */
    public static void command(int type) throws Exception {
        Displayable d = Display.getDisplay(app).getCurrent();
        // MIDP gives Displayable no public command list; the emulator's declared getCommands is
        // read by reflection.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        // Every command of that type is delivered, not only the first.
        for (Object c : (Vector) m.invoke(d))
            if (((Command) c).getCommandType() == type)
                MIDletBridge.getMIDletAccess(app).getDisplayAccess().commandAction((Command) c, d);
        idle();
    }

    /** Runs code on the phone's event thread, between its key events and paints */
    public static void run(Runnable code) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(app).callSerially(() -> {
            code.run();
            done.countDown();
        });
        // Returns after 5 s even if the code never ran; the await result is ignored.
        done.await(5, TimeUnit.SECONDS);
    }

    /** Waits until the phone has handled its events and painted */
    public static void idle() throws Exception {
        // Two round trips: whatever the first one queues, such as a repaint, runs before the
        // second ends.
        run(() -> { });
        run(() -> { });
    }

    /** The current displayable: the canvas's screen, or a system screen such as the name box */
    public static Object screen() throws Exception {
        Displayable d = Display.getDisplay(app).getCurrent();
        // On the canvas, the shown screen is held in its "screen" field.
        return d instanceof Canvas ? field(d, "screen") : d;
    }

    /** The text on a text screen, its wrapped lines joined by newlines */
    public static String text(ScrollableText s) throws Exception {
        String[] lines = (String[]) field(s, "lines");
        StringBuilder b = new StringBuilder();
        // Only the first lineCount entries of lines are in use.
        for (int i = 0; i < (Integer) field(s, "lineCount"); i++)
            b.append(lines[i]).append('\n');
        return b.toString();
    }

    /** The text that the text screen, which must be shown, shows, without its white space */
    public static String shownText() throws Exception {
        ScrollableText log = (ScrollableText) get("logScreen");
        assertSame(log, screen());
        // White space is dropped, so the comparison does not depend on where lines wrap.
        return text(log).replaceAll("\\s", "");
    }

    /** Asserts that the text screen shows a text of the string table */
    public static void assertShows(int label) throws Exception {
        assertEquals(StringTable.getLabel(label).replaceAll("\\s", ""), shownText());
    }

    /** The titles of a tree's rows, in order */
    public static String titles(TreeManager model) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < model.size(); i++)
            b.append(model.getNode(i).title).append(' ');
        // trim drops the trailing space.
        return b.toString().trim();
    }

    /** The scheme's 60 colour lines, as the tree shows them */
    public static String[] colors() throws Exception {
        ColorSpec[] colors = (ColorSpec[]) field(app, "colors");
        String[] lines = new String[60];
        // Index 0 is skipped: the 60 lines are colors[1] to colors[60].
        for (int i = 0; i < 60; i++)
            lines[i] = colors[i + 1].toString();
        return lines;
    }

    /** Puts a backend under the file browser, listing its roots as the browser does */
    public static void browse(FileStore fileSystem) throws Exception {
        FileBrowser browser = (FileBrowser) get("themeScreen");
        browser.fileSystem = fileSystem;
        // The rows are rebuilt on the event thread, between key events and paints.
        run(() -> {
            TreeManager model = browser.getModel();
            model.reset();
            String[] roots = fileSystem.listRoots();
            for (int i = 0; i < roots.length; i++) {
                FolderEntry root = new FolderEntry(browser, roots[i], '\0', '\0');
                root.path = roots[i];
                model.add(root);
            }
            // The added roots show only after rebuild.
            model.rebuild();
            browser.selected = 0;
        });
    }

    public static Object get(String name) throws Exception {
        return field(ColEditMe.class, name);
    }

    public static void set(String name, Object value) throws Exception {
        find(ColEditMe.class, name).set(null, value);
    }

    /** A private field of an object, or a static one of a class */
    public static Object field(Object owner, String name) throws Exception {
        return owner instanceof Class ? find((Class) owner, name).get(null)
                : find(owner.getClass(), name).get(owner);
    }

    private static Field find(Class c, String name) throws Exception {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            // Walks up through superclasses; a name found nowhere ends in a NullPointerException
            // past Object.
            return find(c.getSuperclass(), name);
        }
    }

    private static void delete(File f) {
        // listFiles is null for a plain file or a missing path, so both fall through to delete.
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
            delete(children[i]);
        // Children go first, since a folder is deleted only once it is empty.
        f.delete();
    }
}
