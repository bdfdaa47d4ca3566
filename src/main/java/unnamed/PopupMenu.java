/*
 * Draws a bordered pop-up list of widgets and moves a highlighted selection through it by key
 * code. paintContent sizes the panel from the item count and tallest row. drawPanel then draws
 * rows from scrollTop, stores in drawnCount how many fit, and paints any checked CheckItem's
 * submenu beside it through paintAt. While a submenu is open, onKey forwards keys to it, and
 * handled (read through isActive) tells each parent to close its submenu once an item was acted
 * on. Selection moves wrap, skip unselectable items, and are kept on screen by clampScroll using
 * drawnCount from the last paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// an universal menu/list
public final class PopupMenu extends Screen
{
    public ItemList items = new ItemList();
    /**
     * Index of the highlighted item; key moves wrap it and painting advances it onto a selectable
     * item.
     */
    public int selected = 0;
    /**
     * Index, relative to scrollTop, of the last row that fit completely at the last paint;
     * clampScroll uses it as the window size.
     */
    public int drawnCount = 0; 
    public int scrollTop = 0;
    /**
     * Checked CheckItem found at the last paint; drawPanel clears and refinds it each time, and
     * while set its submenu receives the keys.
     */
    public CheckItem openSub = null;
    public int panelTop = 0;
    
    public MenuListener listener = null;
    /**
     * Set when a key acted on an item here or in an open submenu.
     */
    public boolean handled = false;
    
    /**
     * Only the deepest open submenu received the key, so its answer is used.
     */
    public final boolean isActive()
    {
        if (openSub != null)
        {
            return openSub.submenu.isActive();
        }
        return handled;
    }
    
    public final boolean isRoot()
    {
        if (openSub == null) return true;
        
        return false;
    }

    public final void paintContent(Graphics g)
    {
        int charHeight = g.getFont().getHeight();
        
        // normalizing
        int h = items.maximumHeight;
        
        if (h < charHeight)
        {
            h = charHeight;
        }
        
        int outerWidth = 3 * width / 4;
        
        // Three pixels of frame plus one row per item; 5 items of 14 px give 73.
        int innerHeight = 3 + items.itemCount * h;

        // menu is too long
        if (innerHeight > height - 6)
        {
            // A list taller than the screen fills it from y 5 with a scroller, and drawPanel cuts
            // the rows off at its bottom.
            drawPanel(g, 0, 5, 3 * width / 4, height - 6, true, charHeight);
            
        }
        else
        {
            // Otherwise the panel sits on the bottom edge: a 200 px screen and innerHeight 73 put
            // its top at y 126.
            drawPanel(g, 0, height - innerHeight - 1, 
                outerWidth, innerHeight, false, charHeight);
        }
    }
    
    /**
     * Same sizing as paintContent but inside the given box, adding a scroller when the rows exceed
     * h; used for submenus.
     */
    private void paintAt(Graphics g, int x, int y, int w, int h)
    {
        int charHeight = g.getFont().getHeight();
        
        // normalizing
        int rowHeight = items.maximumHeight;
        
        if (rowHeight < charHeight)
        {
            rowHeight = charHeight;
        }
        
        int innerHeight = 3 + items.itemCount * rowHeight;
        
        // menu is too long
        if (innerHeight > h)
        {
            drawPanel(g, x, y, w, h, true, charHeight);
        }
        else
        {
            drawPanel(g, x, y, w, innerHeight,  false, charHeight);
        }
    }
    
    private void drawPanel(Graphics g, int x, int y, int w, int innerHeight, boolean scroller, int charHeight)
    {
        alignSelection();
        
        int h = items.maximumHeight;
        
        if (h < charHeight)
        {
            h = charHeight;
        }
        
        // A panel reaching the right edge is shifted 20 px left.
        if (x + w >= width)
        {
            // scroller displacement
            x -= 20;
        }
        
        // Pulled up so the lower border stays on screen.
        if (y + innerHeight + 1 >= height)
        {
            y = height - innerHeight - 1;
        }

        // Cleared so only a checked CheckItem among the rows drawn now opens a submenu.
        openSub = null;
        
        int top = y;
        
        g.setColor(Theme.colorDark);
        g.setClip(x, y, w + (scroller ? 6 : 0) + 1, innerHeight + 2);
        g.fillRect(x, y, w + (scroller ? 6 : 0), innerHeight);
        
        g.setColor(Theme.colorBorder);
        g.drawRect(x, y, w + (scroller ? 6 : 0), innerHeight);
        
        g.drawRect(x + 2, y + 2, w - 4 + (scroller ? 6 : 0), innerHeight - 4);
                
        if (scroller)
        {
            g.drawLine(x + w - 2, y + 2, x + w - 2, y + innerHeight - 2);
        }
        
        
        g.setColor(Theme.colorText);

        for (int i = scrollTop; i < items.itemCount; i++)
        {
            Widget item = items.getItem(i);
            
            // highlight the selection
            if (selected == i)
            {
                g.setClip(x, y + 1, w - 2, h + 1);
                
                g.setColor(Theme.colorShadow);
                g.fillRect(x + 2, y + 2, w - 4, h - 1);
                g.setColor(Theme.colorBorder);
                g.drawRect(x + 2, y + 2, w - 4, h - 1);
                g.setColor(Theme.colorText);
            }
            
            if (item instanceof CheckItem)
            {
                CheckItem citem = (CheckItem)item;
                if (citem.checked)
                {
                    openSub = citem;
                }
                // Updated on every CheckItem row, so it ends as the y of the last one drawn.
                panelTop = y;
            }
            
            // A row crossing the panel bottom is drawn with its height cut to the space left minus
            // one, e.g. 10 px left gives 9.
            if (y + h + 1> innerHeight + top)
            {
                item.drawWidget(g, 4 + x, y + 2, w - 3, h, innerHeight + top - y - 1, items.maximumWidth);
            }
            else
            {
                item.drawWidget(g, 4 + x, y + 2, w - 3, h, h, items.maximumWidth);
            }
            
            y += h;
            
            // The row reaching the bottom ends the loop before drawnCount is updated, so it does
            // not count as fitting.
            if (y >= innerHeight + top)
                break;
            
            drawnCount = i - scrollTop;
        }
        
        if (scroller)
        {
            g.setClip(x, top, w + 6, innerHeight);

             // With innerHeight 100, drawnCount 5 and 20 items the thumb is 25 px, and selected 10
             // places it at 72*10/20 = 36.
             int drawnHeight = innerHeight * drawnCount / items.itemCount;
            int currentY = (innerHeight - drawnHeight - 3) * selected / items.itemCount;
            
            g.setColor(Theme.colorBorder);
            g.fillRect(x + w, top + currentY + 4, 3, drawnHeight);
        }
        
        // when need to display submenu
        if (openSub != null)
        {
            CheckItem s = openSub;
            
            int sH = s.submenu.items.maximumHeight;
            
            if (sH < charHeight)
                sH = charHeight;
            
            // Opens 10 px right of this panel at panelTop in a box three rows tall, scrolling if
            // longer.
            s.submenu.paintAt(g, x + 10, panelTop, w, (sH + 1) * 3);
        }
    }
    
    public final void reset()
    {
        if (openSub != null)
        {
            openSub.uncheck();
        }
        selected = 0;
        scrollTop = 0;
    }
    
    public final void onKey(int keyCode, int keyType)
    {
        handled = false;
        
        if (openSub != null)
        {
            // Codes 6 and 12 close the submenu only when it has none open itself; otherwise the
            // key goes one level deeper.
            if ((keyCode == 6 || keyCode == 12) && openSub.submenu.isRoot())
            {
                openSub.toggle();
                refresh();
            }
            else
            {
                openSub.submenu.onKey(keyCode, keyType);
            }
			
            // A submenu that acted is closed by toggling its CheckItem, and the action is passed
            // up through handled.
            if (openSub.submenu.isActive())
            {
                handled = true;
                openSub.toggle();
                refresh();
            }
           return;
        }
        
        
        switch (keyCode)
        {
        case 2:
        case 3:
        case 13:
            Widget item = items.getItem(selected);
            
            if (item != null)
            {
                handled = false;
                
                // Activating a CheckItem only toggles it, opening or closing its submenu at the
                // next paint, and leaves handled false.
                if (item instanceof CheckItem)
                {
                    CheckItem citem = (CheckItem)item;
                    citem.toggle();
                    refresh();
                    return;
                
                }
                
                if (listener != null)
                {
                    listener.menuAction(item.clipChar);
                }
                
                handled = true;
    
            }
            break;
            
        case 4:
        case 10:
            do
            {
                selected--;
                
                item = items.getItem(selected);
                
                // A null item is taken as running past the start, so selection wraps to the last
                // item.
                if (item == null)
                {
                    selected = items.itemCount - 1;
                    item = items.getItem(selected);
                }
            }
            while (! item.isSelectable()); 
            
            clampScroll();
            refresh();
            break;
            
        case 5:
        case 16:
            
            do
            {
                selected++;
                
                item = items.getItem(selected);
                
                if (item == null)
                {
                    // Past the end the selection wraps to 0.
                    selected = 0;
                    item = items.getItem(selected);
                }
            }
            while (! item.isSelectable()); 
            
            clampScroll();
            refresh();
            break;
            
        case 7:
        case 14:
            // Toggles a CheckItem without the listener; other items just repaint.
            item = items.getItem(selected);
            if (item instanceof CheckItem)
            {
                CheckItem citem = (CheckItem)item;
                citem.toggle();
            }
            
            refresh();
            break;
        }
    }
    
    /**
     * Moves forward without wrapping to the first selectable item at or after selected.
     */
    private void alignSelection()
    {
        Widget item = items.getItem(selected);
        
        while (! item.isSelectable()) 
        {
            selected++;
            
            item = items.getItem(selected);
        }
       
    }
    
    private void clampScroll()
    {
        // drawnCount 4, scrollTop 0 and selected 6 give scrollTop 2.
        if (selected > scrollTop + drawnCount)
        {
        scrollTop = selected - drawnCount;
        }
        if (scrollTop > selected)
        {
        scrollTop = selected;
        }
        
    }
    
}
