/*
 * Checks the tree of colour lines. Opening a line inserts a description row and a value row whose
 * icon shows the colour, and closing removes them. Moving down past the last line wraps to the
 * first and scrolls back to the top. It also checks that the description screen keeps its text
 * through scrolling keys.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.TreeManager;
import unnamed.TreeNode;
import unnamed.TreeView;

public class TreeTest {

    @Test
    public void linesOpenCloseAndScroll() throws Exception {
        TreeView tree = Phone.tree();
        TreeManager model = tree.getModel();
        Phone.keys("86");
        // Opening one line adds two rows to the 60.
        assertEquals(62, model.size());
        assertEquals("Строка 2", model.getNode(1).title);
        assertEquals("Описание", model.getNode(2).title);
        TreeNode value = model.getNode(3);
        assertEquals("255 255 255 0", value.title);
        int[] pixel = new int[1];
        // Reads the icon pixel at (5, 5), and the mask drops the alpha byte. The colour 255 255
        // 255 must therefore read as white.
        value.icon.getRGB(pixel, 0, 1, 5, 5, 1, 1);
        assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
        assertEquals("Строка 3", model.getNode(4).title);

        Phone.keys("4");
        assertEquals(60, model.size());
        for (int i = 0; i < 58; i++)
            Phone.keys("8");
        assertEquals(59, tree.selected);
        assertTrue((Integer) Phone.field(tree, "scrollTop") > 0);
        Phone.keys("8");
        assertEquals(0, tree.selected);
        assertEquals(0, Phone.field(tree, "scrollTop"));
        Phone.keys("2");
        assertEquals(59, tree.selected);
    }

    @Test
    public void descriptionShowsAndScrolls() throws Exception {
        TreeView tree = Phone.tree();
        Phone.keys("685");
        Phone.assertShows(22);
        Phone.keys("2846");
        Phone.assertShows(22);
        Phone.keys("5");
        assertSame(tree, Phone.screen());
    }
}
