package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.ActionItem;
import unnamed.CheckItem;
import unnamed.ItemList;
import unnamed.PopupMenu;
import unnamed.TreeView;

public class MenuTest {

    @Test
    public void menuOpensAndClosesItsSubmenus() throws Exception {
        TreeView tree = Phone.tree();
        PopupMenu menu = tree.root;
        Phone.keys("*");
        assertTrue(tree.detailView);
        ItemList items = menu.items;
        assertEquals("Новый", ((ActionItem) items.getItem(0)).text);
        assertEquals("Открыть", ((CheckItem) items.getItem(1)).label);
        assertEquals("Сохранить", ((CheckItem) items.getItem(2)).label);
        assertEquals("О программе", ((ActionItem) items.getItem(3)).text);
        assertEquals("Выход", ((ActionItem) items.getItem(4)).text);
        for (int i = 1; i <= 2; i++) {
            CheckItem sub = (CheckItem) items.getItem(i);
            assertEquals("Файловая система", ((ActionItem) sub.state.items.getItem(0)).text);
            Phone.keys("8");
            Phone.keys("6");
            assertSame(sub, menu.openSub);
            Phone.keys("4");
            assertFalse(sub.checked);
            assertTrue(tree.detailView);
            Phone.keys("5");
            assertSame(sub, menu.openSub);
            Phone.keys("4");
            assertFalse(sub.checked);
        }
        Phone.keys("*");
        assertFalse(tree.detailView);
        assertSame(tree, Phone.screen());
    }

    @Test
    public void aboutShowsTheAboutText() throws Exception {
        TreeView tree = Phone.tree();
        Phone.keys("*8885");
        Phone.assertShows(88);
        Phone.keys("5");
        assertSame(tree, Phone.screen());
    }
}
