package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.ColorPicker;
import unnamed.ColorSpec;
import unnamed.TreeView;

public class ColorEditorTest {

    /** Opens the editor on the value of line 2, 255 255 255 0 in style.def */
    private static ColorPicker editLine2() throws Exception {
        Phone.keys("86885");
        ColorPicker editor = (ColorPicker) Phone.get("colorEditor");
        assertSame(editor, Phone.screen());
        editor.channel = 0; // the editor keeps its channel from its last use
        return editor;
    }

    private static String line2() throws Exception {
        return ((ColorSpec[]) Phone.field(Phone.app, "colors"))[2].toString();
    }

    @Test
    public void editorStepsChannelsAndStoresWithKey5() throws Exception {
        TreeView tree = Phone.tree();
        ColorPicker editor = editLine2();
        assertEquals(255, editor.red);
        assertEquals(0, editor.alpha);
        // Key 6 moves from transparency to red. The steps take red from 255 to 250, then 249, then
        // 234.
        Phone.keys("6879"); // red: -5 -1 -15
        // Green also starts at 255, so +5 wraps it to 0, then +1 gives 1 and +15 gives 16.
        Phone.keys("6213"); // green: +5 wraps to 0, +1, +15
        Phone.keys("64");   // blue, back to green
        assertEquals(2, editor.channel);
        Phone.keys("5");
        assertSame(tree, Phone.screen());
        assertEquals("234 16 255 0", line2());
        assertEquals("234 16 255 0", tree.getModel().getNode(3).title);
    }

    @Test
    public void menuSelectStoresAndBackLeavesTheLine() throws Exception {
        TreeView tree = Phone.tree();
        String before = line2();
        editLine2();
        // Transparency runs from 0 to 100, so stepping it down from 0 wraps to 100 before the menu
        // is opened.
        Phone.keys("7*85"); // alpha -1 wraps to 100; menu: Back
        assertSame(tree, Phone.screen());
        assertEquals(before, line2());

        Phone.tree();
        editLine2();
        Phone.keys("7*5"); // menu: Select
        assertSame(tree, Phone.screen());
        // Select keeps the edit: only the last field, alpha, changes to 100.
        assertEquals(before.substring(0, before.lastIndexOf(' ')) + " 100", line2());
    }

    @Test
    public void channelsWrapAtTheirEnds() throws Exception {
        Phone.start();
        ColorPicker editor = new ColorPicker(true);
        editor.alpha = 100;
        // Alpha at its top, 100, wraps to 0 when stepped up. Key codes are the digit plus 8.
        editor.onKey(9, 1); // key 1
        assertEquals(0, editor.alpha);
        editor.onKey(12, 1); // key 4 from transparency to blue
        assertEquals(3, editor.channel);
        editor.onKey(15, 1); // key 7
        assertEquals(255, editor.blue);
        editor.onKey(14, 1); // key 6 from blue to transparency
        assertEquals(0, editor.channel);
        // With allowAlpha off, channel stepping skips transparency. Key 4 still wraps from 0 to
        // blue, but key 6 from blue goes straight to red, 1.
        editor.allowAlpha = false;
        editor.onKey(12, 1);
        assertEquals(3, editor.channel);
        editor.onKey(14, 1);
        assertEquals(1, editor.channel);
    }
}
