/*
 * Unit checks on the helper classes behind the screens. The phone is started once first, because
 * screens need its display. The checks cover parsing and printing a colour line, tree order with
 * sorting on and off, filing nodes by key, text wrapping and scrolling, menu selection, key
 * mapping, and independent JSR-75 file handles.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Phone;

/** The rules the jobs rest on; screens need the phone, so it is started */
public class RulesTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void colorSpecReadsAndWritesALine() throws Exception {
        ColorSpec c = new ColorSpec("10 20 30 40");
        assertEquals(10, c.red);
        assertEquals(20, c.green);
        assertEquals(30, c.blue);
        assertEquals(40, c.alpha);
        assertEquals("10 20 30 40", c.toString());
        // A non-number, a missing field and an empty line must each throw. Any exception counts.
        String[] bad = { "10 20 x 40", "10 20 30", "" };
        for (int i = 0; i < bad.length; i++) {
            try {
                new ColorSpec(bad[i]);
                fail("read " + bad[i]);
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void treeSortsFoldersFirstThenByTitleUnlessSortingIsOff() {
        // Each folder opens key i+1 and holds z, the folder y and x, in that order. With sorting
        // on, the folders come in title order and each lists y first, then x and z. With sorting
        // off, insertion order stays.
        for (int sorted = 0; sorted < 2; sorted++) {
            TreeManager m = new TreeManager();
            m.setSortEnabled(sorted == 1);
            String[] names = { "b", "a", "d", "c" };
            for (int i = 0; i < names.length; i++) {
                FolderNode f = new FolderNode(names[i], (char) 0, (char) (i + 1), null);
                f.insertByKey(new LeafItem("z", (char) (i + 1), (char) 0, null));
                // The inner folder y opens key 9, which nothing uses, so it stays empty.
                f.insertByKey(new FolderNode("y", (char) (i + 1), (char) 9, null));
                f.insertByKey(new LeafItem("x", (char) (i + 1), (char) 0, null));
                // Children appear in the row list only for expanded folders.
                f.expand();
                m.add(f);
            }
            m.rebuild();
            assertEquals(sorted == 1 ? "a y x z b y x z c y x z d y x z"
                    : "b z y x a z y x d z y x c z y x", Phone.titles(m));
        }
    }

    @Test
    public void insertByKeyFilesANodeUnderTheFolderItsKeyOpens() {
        FolderNode top = new FolderNode("top", (char) 0, (char) 1, null);
        FolderNode inner = new FolderNode("inner", (char) 1, (char) 2, null);
        assertTrue(top.insertByKey(inner));
        assertTrue(top.insertByKey(new LeafItem("deep", (char) 2, (char) 0, null)));
        // No folder in the tree opens key 3, so the node is refused.
        assertFalse(top.insertByKey(new LeafItem("lost", (char) 3, (char) 0, null)));
        // top holds only inner and inner holds only deep, so deep was filed one level down, not
        // directly under top.
        assertEquals(1, top.countItems(false));
        assertEquals(1, inner.countItems(false));
        assertEquals(1, inner.level);
    }

    @Test
    public void textWrapsAtSpacesCutsLongWordsAndBreaksAtNewlines() throws Exception {
        ScrollableText t = new ScrollableText();
        String word = "abcdefghij";
        String longLine = word;
        for (int i = 0; i < 9; i++)
            longLine += " " + word;
        // longLine is ten 10-letter words. After the newline comes "end" and a 40-letter word.
        t.wrapText(longLine + "\nend " + word + word + word + word);
        String[] lines = Phone.text(t).split("\n");
        int end = Arrays.asList(lines).indexOf("end");
        // The 40-letter word cannot fit beside "end", so "end" stands alone after at least two
        // lines of longLine.
        assertTrue(end > 1);
        // Joining with spaces gives longLine back, so breaks fall only at spaces and drop them.
        assertEquals(longLine, String.join(" ", Arrays.copyOfRange(lines, 0, end)));
        assertTrue(lines.length > end + 2);
        // The long word is cut over at least two lines with no letters lost.
        assertEquals(word + word + word + word,
                String.join("", Arrays.copyOfRange(lines, end + 1, lines.length)));
        Font font = (Font) Phone.field(t, "font");
        for (int i = 0; i < lines.length; i++)
            assertTrue(lines[i], font.stringWidth(lines[i]) <= ScreenManager.getCanvasWidth() - 12);
    }

    @Test
    public void textScrollsByLineAndByPageWithinItsLines() throws Exception {
        ScrollableText t = new ScrollableText();
        // page is the number of lines a screen shows: the height less 8, divided by the font
        // height.
        int page = (Screen.height - 8) / ((Font) Phone.field(t, "font")).getHeight();
        String text = "1";
        for (int i = 2; i <= page + 4; i++)
            text += "\n" + i;
        t.wrapText(text);
        // Key 2 at the top stays at 0 and key 8 moves down one line. Code 4 returns to 0, and key
        // 6 jumps to offset 5, where key 8 can go no further. Key 4 returns to 0.
        int[][] keysAndOffsets = { { 10, 0 }, { 16, 1 }, { 4, 0 }, { 14, 5 }, { 16, 5 }, { 12, 0 } };
        for (int i = 0; i < keysAndOffsets.length; i++) {
            t.onKey(keysAndOffsets[i][0], 1);
            assertEquals("step " + i, keysAndOffsets[i][1], Phone.field(t, "scrollOffset"));
        }
    }

    @Test
    public void menuSelectionSkipsSeparatorsAndHiddenItemsAndWraps() {
        // The rows are a, a separator, a hidden b, and c.
        PopupMenu m = new PopupMenu();
        m.items.addItem(new ActionItem("a", (char) 1));
        m.items.addItem(new Separator());
        ActionItem hidden = new ActionItem("b", (char) 2);
        hidden.hide();
        m.items.addItem(hidden);
        m.items.addItem(new ActionItem("c", (char) 3));
        // Key 8 from a skips the separator and b to reach c. Code 5 moves on from c and wraps to
        // a, and key 2 from a wraps up to c. Code 4 goes back to a.
        int[][] keysAndSelections = { { 16, 3 }, { 5, 0 }, { 10, 3 }, { 4, 0 } };
        for (int i = 0; i < keysAndSelections.length; i++) {
            m.onKey(keysAndSelections[i][0], 1);
            assertEquals("step " + i, keysAndSelections[i][1], m.selected);
        }
    }

    @Test
    public void keypadAndStarMapToScreenKeys() {
        // Each digit maps to its value plus 8, so '0' gives 8 and '9' gives 17. The star key
        // follows at 18.
        for (char k = '0'; k <= '9'; k++)
            assertEquals(8 + k - '0', KeyMapper.mapKey(k));
        assertEquals(18, KeyMapper.mapKey('*'));
    }

    @Test
    public void jsr75HandlesEachReachTheirOwnFile() throws Exception {
        Jsr75FileAccess fs = new Jsr75FileAccess();
        // Paths are a root name, a slash and a file name. The root root1 is Phone.JSR75_ROOT.
        int one = fs.open("root1/one.col");
        int two = fs.open("root1/two.col");
        // Both handles are open at once and are written in the reverse order of opening. Each file
        // must hold only its own byte.
        fs.writeBytes(two, "2".getBytes(), 0, 1);
        fs.writeBytes(one, "1".getBytes(), 0, 1);
        fs.close(one);
        fs.close(two);
        assertArrayEquals("1".getBytes(), Files.readAllBytes(new File(Phone.JSR75_ROOT, "one.col").toPath()));
        assertArrayEquals("2".getBytes(), Files.readAllBytes(new File(Phone.JSR75_ROOT, "two.col").toPath()));
    }
}
