/*
 * Checks that the first screen after start shows string-table text 89, and that key 5 replaces it
 * with the tree of 60 closed colour lines, titled Строка 1 to Строка 60.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.TreeManager;
import unnamed.TreeView;

public class StartTest {

    @Test
    public void startShowsTheLicenceAndAKeyTheTree() throws Exception {
        Phone.start();
        Phone.assertShows(89);

        Phone.keys("5");
        TreeView tree = (TreeView) Phone.get("treeScreen");
        assertSame(tree, Phone.screen());
        TreeManager model = tree.getModel();
        assertEquals(60, model.size());
        for (int i = 0; i < 60; i++)
            assertEquals("Строка " + (i + 1), model.getNode(i).title);
    }
}
