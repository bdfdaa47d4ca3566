/*
 * Drives the file browser over the emulator's JSR-75 root: listing, making files and folders,
 * cancelling with Back, leaving, and opening a file. It also loads FileBrowser without any file
 * API to check that it starts with no backend and an empty tree. newEntry is the shared step that
 * opens the browser menu's New submenu, names the entry in the name box and sends a soft-key
 * command. SiemensFileTest reuses it.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import javax.microedition.lcdui.Command;

import org.junit.Test;

import unnamed.FileBrowser;
import unnamed.Jsr75FileAccess;
import unnamed.NameBox;
import unnamed.TreeManager;
import unnamed.TreeView;

public class FileBrowserTest {

    /**
     * submenuKeys chooses the kind of entry. An empty string keeps the first submenu item, which
     * makes a file, and "8" moves to the next one, which makes a folder, as the checks after each
     * call show.
     */
    static void newEntry(String submenuKeys, String name, int command) throws Exception {
        Phone.keys("*6" + submenuKeys + "5");
        ((NameBox) Phone.screen()).setString(name);
        Phone.command(command);
    }

    @Test
    public void browserListsCreatesSelectsAndGoesBack() throws Exception {
        TreeView tree = Phone.tree();
        new File(Phone.JSR75_ROOT, "sub").mkdir();
        new File(Phone.JSR75_ROOT, "f.col").createNewFile();
        Phone.keys("*865"); // Open… → File system
        FileBrowser browser = (FileBrowser) Phone.get("themeScreen");
        assertSame(browser, Phone.screen());
        // The emulator supplies FileConnection, so the browser picks the JSR-75 backend.
        assertTrue(browser.fileSystem instanceof Jsr75FileAccess);
        TreeManager model = browser.getModel();
        assertEquals("root1", Phone.titles(model));
        Phone.keys("6");
        // Key 6 opens the root. Its folders are listed before its files.
        assertEquals("root1 sub f.col", Phone.titles(model));

        // on a folder the menu offers no Select: it opens on Options
        Phone.keys("*");
        assertFalse(browser.root.items.getItem(0).visible);
        assertEquals(2, browser.root.selected);
        Phone.keys("*");

        // The entry is made on disk and listed, and the browser comes back.
        newEntry("", "n.col", Command.OK);
        assertSame(browser, Phone.screen());
        assertTrue(new File(Phone.JSR75_ROOT, "n.col").isFile());
        newEntry("8", "dir", Command.OK);
        assertTrue(new File(Phone.JSR75_ROOT, "dir").isDirectory());
        // The new folder sorts in ahead of sub, and the new file after f.col.
        assertEquals("root1 dir sub f.col n.col", Phone.titles(model));
        // With dir selected and open, new entries go inside it with a path separator between
        // folder and name, as the next two checks require.
        Phone.keys("86"); // open dir: what is made there lands in it
        newEntry("", "in.col", Command.OK);
        assertTrue(new File(Phone.JSR75_ROOT, "dir/in.col").isFile());
        assertFalse(new File(Phone.JSR75_ROOT, "dirin.col").exists());
        assertEquals("root1 dir in.col sub f.col n.col", Phone.titles(model));
        // Key 4 closes dir and key 2 moves up to the root row, so cancelled entries would land in
        // the root.
        Phone.keys("42");
        newEntry("", "x.col", Command.BACK);
        newEntry("8", "xdir", Command.BACK);
        assertSame(browser, Phone.screen());
        assertFalse(new File(Phone.JSR75_ROOT, "x.col").exists());
        assertFalse(new File(Phone.JSR75_ROOT, "xdir").exists());
        // Back on the name box leaves neither a file nor a folder, and the listing is unchanged.
        assertEquals("root1 dir sub f.col n.col", Phone.titles(model));

        Phone.keys("*25"); // Back
        assertSame(tree, Phone.screen());

        // After the root opens, three presses of key 8 pass dir and sub to reach f.col, with dir
        // closed.
        Phone.keys("*865888"); // f.col
        Phone.keys("*");
        // On a file, the first menu item, Select, is shown and selected.
        assertTrue(browser.root.items.getItem(0).visible);
        assertEquals(0, browser.root.selected);
        Phone.keys("5"); // Select opens the file
        assertSame(tree, Phone.screen());
    }

    @Test
    public void onAPhoneWithoutFileApisTheBrowserOpensEmpty() throws Exception {
        Phone.start();
        // Classes in unnamed are defined again by this loader from target/classes, so FileBrowser
        // and its helpers link against it. Any FileConnection class and the Siemens File class
        // fail to load, as on a phone with neither API. All other classes come from the parent.
        ClassLoader phoneWithoutFiles = new URLClassLoader(new URL[] { new File("target/classes").toURI().toURL() },
                FileBrowser.class.getClassLoader()) {
            protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.endsWith("FileConnection") || name.equals("com.siemens.mp.io.File"))
                    throw new ClassNotFoundException(name);
                if (!name.startsWith("unnamed."))
                    return super.loadClass(name, resolve);
                // The per-name lock and the findLoadedClass check keep a class from being defined
                // twice by this loader, which would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class c = findLoadedClass(name);
                    return c != null ? c : findClass(name);
                }
            }
        };
        Object browser = phoneWithoutFiles.loadClass("unnamed.FileBrowser").newInstance();
        // Reflection is needed here: a class from this loader is not the FileBrowser type imported
        // above.
        assertNull(Phone.field(browser, "fileSystem"));
        assertEquals(0, ((Object[]) Phone.field(Phone.field(browser, "model"), "nodes")).length);
        // The test passes if New file with no folder open throws nothing.
        browser.getClass().getMethod("menuAction", int.class).invoke(browser, 3); // New file, with no folder
    }
}
