/*
 * Checks the tree's popup menu: the labels of its five items, opening and closing the two submenus
 * with keys, and the About screen. It also checks that a menu with more rows than the screen has
 * pixels draws its last row down to the screen's bottom edge.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.ActionItem;
import unnamed.CheckItem;
import unnamed.ItemList;
import unnamed.PopupMenu;
import unnamed.Screen;
import unnamed.TreeView;
import unnamed.Widget;

public class MenuTest {

    @Test
    public void menuOpensAndClosesItsSubmenus() throws Exception {
        TreeView tree = Phone.tree();
        PopupMenu menu = tree.root;
        Phone.keys("*");
        assertTrue(tree.menuOpen);
        ItemList items = menu.items;
        assertEquals("Новый", ((ActionItem) items.getItem(0)).text);
        assertEquals("Открыть", ((CheckItem) items.getItem(1)).label);
        assertEquals("Сохранить", ((CheckItem) items.getItem(2)).label);
        assertEquals("О программе", ((ActionItem) items.getItem(3)).text);
        assertEquals("Выход", ((ActionItem) items.getItem(4)).text);
        // Items 1 and 2 each lead to a submenu whose first item is the file system. Each pass
        // moves down one item, so the second pass reaches item 2.
        for (int i = 1; i <= 2; i++) {
            CheckItem sub = (CheckItem) items.getItem(i);
            assertEquals("Файловая система", ((ActionItem) sub.submenu.items.getItem(0)).text);
            Phone.keys("8");
            Phone.keys("6");
            assertSame(sub, menu.openSub);
            // Key 4 closes the submenu but leaves the main menu open, and the item stays
            // unchecked.
            Phone.keys("4");
            assertFalse(sub.checked);
            assertTrue(tree.menuOpen);
            // Key 5 on an item with a submenu opens it, just as key 6 does.
            Phone.keys("5");
            assertSame(sub, menu.openSub);
            Phone.keys("4");
            assertFalse(sub.checked);
        }
        // A second press of * closes the menu and goes back to the tree.
        Phone.keys("*");
        assertFalse(tree.menuOpen);
        assertSame(tree, Phone.screen());
    }

    @Test
    public void aboutShowsTheAboutText() throws Exception {
        TreeView tree = Phone.tree();
        // The menu opens on New, and three presses of key 8 pass Open and Save to reach About.
        Phone.keys("*8885");
        Phone.assertShows(88);
        Phone.keys("5");
        assertSame(tree, Phone.screen());
    }

    @Test
    public void aMenuTallerThanTheScreenDrawsItsLastRowDownToItsBottom() throws Exception {
        Phone.start();
        // Each drawWidget call overwrites last with its row's y and clip height. After painting,
        // it holds the values of the last row drawn.
        int[] last = new int[2];
        PopupMenu menu = new PopupMenu();
        // Screen.height rows make a menu taller than the screen at any row height of one pixel or
        // more.
        for (int i = 0; i < Screen.height; i++)
            menu.items.addItem(new Widget() {
                public void drawWidget(Graphics g, int x, int y, int w, int h, int clipHeight, int iconWidth) {
                    last[0] = y;
                    last[1] = clipHeight;
                }

                public boolean isSelectable() {
                    return true;
                }
            });
        menu.paintContent(Image.createImage(Screen.width, Screen.height).getGraphics());
        // The last row's top plus its clipped height must equal the screen height, with no gap and
        // no overrun.
        assertEquals(Screen.height, last[0] + last[1]);
    }
}
