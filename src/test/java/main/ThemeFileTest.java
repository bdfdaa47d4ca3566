/*
 * Tests loading, saving and resetting colour schemes through the menu, against files written
 * straight to disk. defaults reads the default colour lines from the style.def resource. write
 * makes a scheme file on drive a:. choose walks the browser the menu opened to a named file and
 * selects it, which opens or saves the file depending on the menu entry used. Phone.browse
 * installs a backend before each menu action.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.FileBrowser;
import unnamed.FileSystem;
import unnamed.Jsr75FileAccess;
import unnamed.StringTable;
import unnamed.TreeView;

public class ThemeFileTest {

    /** The colour lines of /style.def */
    private static String[] defaults() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                ThemeFileTest.class.getResourceAsStream("/style.def")));
        List<String> lines = Arrays.asList(in.lines().toArray(String[]::new));
        // Keeps every line after the first Data line. Without a Data line, indexOf gives -1 and
        // the whole resource is kept.
        return lines.subList(lines.indexOf("Data") + 1, lines.size()).toArray(new String[0]);
    }

    /** In the browser that the menu opened: opens the first root and selects a file in it */
    private static void choose(String name) throws Exception {
        FileBrowser browser = (FileBrowser) Phone.get("themeScreen");
        assertSame(browser, Phone.screen());
        Phone.keys("6");
        // At most nine steps down. If the name is never reached, key 5 selects whatever row is
        // selected at that point.
        for (int i = 0; i < 9 && !name.equals(browser.getSelected().title); i++)
            Phone.keys("8");
        Phone.keys("5");
    }

    private static void write(String name, String... colorLines) throws Exception {
        String text = "ColourScheme\r\nTest\r\nData\r\n" + String.join("\r\n", colorLines) + "\r\n";
        Files.write(new File(Phone.DRIVE_A, name).toPath(), text.getBytes());
    }

    @Test
    public void newBringsBackTheDefaultScheme() throws Exception {
        TreeView tree = Phone.tree();
        Phone.keys("688515"); // line 1: a step in the editor, stored
        assertNotEquals(defaults()[0], Phone.colors()[0]);
        Phone.keys("*5");
        assertArrayEquals(defaults(), Phone.colors());
        Phone.keys("226"); // back up to line 1 and open it
        assertEquals(defaults()[0], tree.getModel().getNode(2).title);
    }

    @Test
    public void openLoadsTheFileIntoTheTree() throws Exception {
        TreeView tree = Phone.tree();
        String[] lines = new String[60];
        for (int i = 0; i < 60; i++)
            lines[i] = (i + 1) + " " + (2 * i) + " " + (200 - i) + " " + (i % 101);
        write("t.col", lines);
        // This backend serves drive a:, the folder write fills, as the a:\ name in the error text
        // shows.
        Phone.browse(new FileSystem());
        Phone.keys("*865"); // Open… → File system
        choose("t.col");
        assertSame(tree, Phone.screen());
        assertArrayEquals(lines, Phone.colors());
        Phone.keys("2"); // line 60
        Phone.keys("6");
        assertEquals(lines[59], tree.getModel().getNode(61).title);
    }

    @Test
    public void openOfABadFileShowsTheReadErrorAndTheDefaults() throws Exception {
        Phone.tree();
        // The second colour line is not numeric, so reading the file fails.
        write("bad.col", "1 2 3 4", "red green blue alpha");
        Phone.browse(new FileSystem());
        Phone.keys("*865");
        choose("bad.col");
        String text = Phone.shownText();
        // The screen shows string-table text 21 first and ends with the file name. After the
        // failure the scheme falls back to the defaults, so even the readable first line is not
        // kept.
        assertTrue(text, text.startsWith(StringTable.getLabel(21).replaceAll("\\s", "")));
        assertTrue(text, text.endsWith("Filename:a:\\bad.col"));
        assertArrayEquals(defaults(), Phone.colors());
    }

    @Test
    public void saveWritesTheSchemeOnJsr75() throws Exception {
        Phone.tree();
        // The file must already exist, since choose can only select a row that is listed.
        new File(Phone.JSR75_ROOT, "s.col").createNewFile();
        Phone.browse(new Jsr75FileAccess());
        Phone.keys("*8865"); // Save → File system
        choose("s.col");
        List<String> saved = Files.readAllLines(new File(Phone.JSR75_ROOT, "s.col").toPath());
        // Four header lines come before the colour lines. tree() reset the scheme, so the colour
        // lines must equal the defaults.
        assertEquals(Arrays.asList("ColourScheme", "Created with ColEditorME",
                "www.colour-themes.example", "Data"), saved.subList(0, 4));
        assertArrayEquals(defaults(), saved.subList(4, saved.size()).toArray());
    }

    @Test
    public void saveThenOpenGivesTheSameColoursOnSiemensFile() throws Exception {
        Phone.tree();
        Phone.keys("688515");
        String[] edited = Phone.colors();
        new File(Phone.DRIVE_A, "rt.col").createNewFile();
        Phone.browse(new FileSystem());
        Phone.keys("*8865");
        choose("rt.col");
        // New resets the colours, so only the open that follows can bring the edits back.
        Phone.keys("*5"); // New
        assertArrayEquals(defaults(), Phone.colors());
        Phone.browse(new FileSystem());
        Phone.keys("*865");
        choose("rt.col");
        assertArrayEquals(edited, Phone.colors());
    }
}
