package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.ScrollableText;
import unnamed.StringTable;
import unnamed.TreeManager;

public class StartTest {

    @Test
    public void startShowsTheLicenceAndAKeyTheTree() throws Exception {
        Phone.start();
        ScrollableText log = (ScrollableText) Phone.get("logScreen");
        assertSame(log, Phone.screen());
        assertEquals(StringTable.getLabel(89).replaceAll("\\s", ""),
                Phone.text(log).replaceAll("\\s", ""));

        Phone.keys("5");
        assertSame(Phone.get("treeScreen"), Phone.screen());
        TreeManager model = Phone.tree().getModel();
        assertEquals(60, model.size());
        for (int i = 0; i < 60; i++)
            assertEquals("Строка " + (i + 1), model.getNode(i).title);
    }
}
