package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Command;

import org.junit.Test;

import unnamed.FileBrowser;
import unnamed.SiemensFileAccess;
import unnamed.TreeManager;
import unnamed.TreeView;

/** In a JVM of its own: once in use, the Siemens file API takes over Connector's file: names from JSR-75 */
public class SiemensFileTest {

    @Test
    public void browserMakesSavesAndOpensOnSiemensFileConnection() throws Exception {
        TreeView tree = Phone.tree();
        Phone.keys("688515"); // line 1: a step in the editor, stored
        String[] edited = Phone.colors();
        new File(Phone.DRIVE_A, "col").mkdir();
        Phone.browse(new SiemensFileAccess());
        Phone.keys("*8865"); // Save → File system
        TreeManager model = ((FileBrowser) Phone.get("themeScreen")).getModel();
        assertEquals("a:/", Phone.titles(model));
        // Key 6 opens a:/, key 8 moves to col, and key 6 opens col, which is still empty.
        Phone.keys("686");
        assertEquals("a:/ col", Phone.titles(model));
        FileBrowserTest.newEntry("8", "made", Command.OK);
        FileBrowserTest.newEntry("", "s.col", Command.OK);
        assertTrue(new File(Phone.DRIVE_A, "col/made").isDirectory());
        assertTrue(new File(Phone.DRIVE_A, "col/s.col").isFile());
        // The folder lists ahead of the file.
        assertEquals("a:/ col made s.col", Phone.titles(model));

        // Two presses of key 8 pass made to reach s.col, and Select saves the scheme into it.
        Phone.keys("885");
        assertSame(tree, Phone.screen());
        // The saved file begins with the scheme header line.
        assertEquals("ColourScheme", Files.readAllLines(new File(Phone.DRIVE_A, "col/s.col").toPath()).get(0));
        Phone.keys("*5"); // New
        Phone.browse(new SiemensFileAccess());
        Phone.keys("*865"); // Open… → File system
        Phone.keys("686");
        assertEquals("a:/ col made s.col", Phone.titles(model));
        Phone.keys("885");
        assertArrayEquals(edited, Phone.colors());
    }
}
