/*
 * Paints the nodes of a TreeManager as an indented list with folder icons, connector lines and a
 * scroller, and moves a selection through them by key code. paintContent walks rows from
 * scrollTop, sizing each by font and icon height, and records visibleRows and the selected row's
 * position. clampScroll uses visibleRows from that paint to keep the selection on screen, wrapping
 * it at both ends. Keys step the selection, hand it to the model, or jump between and toggle
 * folders, after which the model is rebuilt before the scroll is clamped. getModel creates the
 * model on first call; until then painting and most keys do nothing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TreeView extends Screen
{
    private TreeManager model = null;
    
    /**
     * Absolute node index; may briefly leave the range until clampScroll wraps it.
     */
    public int selected = 0;
    
    
    private int scrollTop = 0;
    /**
     * Index, relative to scrollTop, of the last row whose bottom fit on screen at the last paint.
     */
    private int visibleRows = 0;
    /**
     * Selected row's top and height, kept to redraw its frame clear of the scroller.
     */
    private int selectionY = 0;
    private int selectionHeight = 0;
    
    public TreeListener listener = null;
        
    public final TreeManager getModel() 
    {
        if (model == null)
        {
            model = new TreeManager();    
        }
        
        return model;
    }
    
    public final void paintContent(Graphics g)
    {
        if (model == null)
            return;
        
        int size = model.size();
        
        
        int stdHeight = g.getFont().getHeight();
        int lineY = 0;
        // The folder image's height is also one frame's width; frame 0 shows closed folders and
        // the next frame open ones.
        int groupIconWidth = Theme.iconGroups.getHeight();

        int indentSpace = 10;
        
        // vertical center of the last folder icon drawn on each level
        Vector levelLastY = new Vector ();
        // Entries hold the icon's bottom edge: rowHeight 16 and groupIconWidth 12 put the icon at
        // lineY+2 to lineY+14, and lineY+14 is stored.
        levelLastY.addElement(new Integer(0));
        
        for (int i = scrollTop; i < size; i++)
        {
            int relativeIndex = i - scrollTop;

            
            TreeNode node = model.getNode(i);
            
            Image icon = node.icon;
            
            // row is at least as tall as the icon
            int rowHeight = stdHeight;
            
            if (icon != null)
            {
                if (rowHeight < icon.getHeight())
                {
                    rowHeight = icon.getHeight();
                }
            }
            
            int iconRight = 0;
            
            if (selected == i)
            {
                selectionY = lineY;
                selectionHeight = rowHeight - 1;
                
                g.setColor(Theme.colorShadow);
                g.fillRect(0, lineY, width - 1, rowHeight - 1);
                g.setColor(Theme.colorBorder);
                g.drawRect(0, lineY, width - 1, rowHeight - 1);
                
                g.setColor(Theme.colorText);
            }
              
            // Grows the vector so this level can be written and the parent level read.
            while (levelLastY.size() <= node.level)
            {
                levelLastY.addElement(new Integer(0));
            }
            
            
            
            if (node.isFolder())
            {
                // Deeper rows that follow draw their vertical connector up to this stored
                // position.
                levelLastY.setElementAt(new Integer(lineY + (rowHeight + groupIconWidth) / 2), node.level);
                
                
                // The clip shows one frame; an open folder shifts the strip left one frame to show
                // the second.
                g.setClip(node.level * indentSpace + 1, lineY, groupIconWidth, rowHeight);
                g.drawImage(Theme.iconGroups, node.level * indentSpace + 1 - 
                        (node.isOpen() ? groupIconWidth : 0), 
                        lineY + (rowHeight - groupIconWidth) / 2, Graphics.TOP | Graphics.LEFT);
            }
            
            g.setClip(0, 0, width, height);
                        
            if (lineY < height && icon != null)
            {
                // With tree layout off, node icons and titles are not indented, though folder
                // icons still are.
                g.drawImage(icon, (model.treeEnabled ? node.level * indentSpace: 0) + 1 + 1 + (node.isFolder() ? groupIconWidth : 0),
                       lineY + (rowHeight - icon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                iconRight += icon.getWidth() + 2;
            }
            
            if (lineY < height)
                g.drawString(node.title, (model.treeEnabled ? node.level * indentSpace: 0) + 1 + iconRight + (node.isFolder() ? groupIconWidth : 0), 
                        lineY + (rowHeight - stdHeight) / 2 + 1, Graphics.TOP | Graphics.LEFT);
                        
            
            if (node.level > 0 && model.treeEnabled)
            {
                // The connector runs under the parent folder icon's centre: level 2 with a 12 px
                // icon gives x 17, meeting the row at x 20.
                g.drawLine(node.level * indentSpace + groupIconWidth/2 - indentSpace + 1, lineY + rowHeight/2, 
                                node.level * indentSpace + 1 - 1, lineY + rowHeight/2 );
                g.drawLine(node.level * indentSpace + groupIconWidth/2 - indentSpace + 1, lineY + rowHeight/2, 
                                node.level * indentSpace + 1 - indentSpace + groupIconWidth/2, ((Integer)levelLastY.elementAt(node.level - 1)).intValue() );
            }
            
            
            // next
            lineY += rowHeight;
        
            // Only a top-level row past the bottom stops the walk, so deeper rows after it are
            // still visited with their icon and title skipped.
            if (lineY > height && node.level == 0)
            {
                break;
            }
            
            if (lineY <= height)
                visibleRows = relativeIndex;
        }
        
        // Scroller appears when rows overflowed or the list is scrolled.
        if (lineY > height || scrollTop != 0)
        {
            g.setColor(Theme.colorDark);
            g.fillRect(width - 8, 0, 7, height - 1);
            g.setColor(Theme.colorBorder);
            g.drawRect(width - 8,  0, 7, height - 1);
            
            
            // drawing scroller
            int scrollHeight = (height - 2) * visibleRows / model.size() - 1;
            // Height 160, visibleRows 9 and 30 nodes give a thumb of 158*9/30 - 1 = 46 px, and
            // selected 15 puts it at (160-46)*15/30 = 57.
            int scrollY = (height - scrollHeight) * selected / model.size();
            
            g.fillRect(width - 6, scrollY + 2, 4, scrollHeight);
            
            
            // frame around the selected row
            g.drawRect(0, selectionY, width - 9, selectionHeight);
        }
        
        // default color
        g.setColor(Theme.colorText);
    }
    
    public final void onKey(int keyCode, int keyType)
    {
        TreeNode node;
        FolderNode folder;
        
        switch (keyCode)
        {
        case 2:
        case 3:
        case 13:
            if (model == null)
                break;
            
            model.select(selected, listener);
            clampScroll();
            refresh();
            break;
            
        case 5:
        case 16:
            // No bounds checks here; clampScroll wraps past either end.
            selected++;
            clampScroll();
            refresh();
            break;
            
        case 4:
        case 10:
            selected--;
            clampScroll();
            refresh();
            break;
            
        case 6:
        case 12:
            if (null == model)
                break;
    
            node = model.getNode(selected);
            
            // An open folder with expanded set collapses in place; otherwise the selection steps
            // back one row.
            if (node.isFolder() && node.isOpen())
            {
                folder = (FolderNode)node;
                if (folder.expanded)
                {
                    folder.toggle();
                }
                else
                {
                    selected--;
                }
            }
            else
            {
                selected--;
                if (selected > 0)
                {
                    // Walks back to the nearest folder of lower level, treating a top-level node
                    // as level 1 so it finds the previous top-level folder; the walk stops at
                    // index 0 without testing it.
                    int level = node.level;
                    
                    if (level == 0)
                        level = 1;
                    
                    node = model.getNode(selected);
                    
                    while (!node.isFolder() || node.level >= level)
                    {
                        selected--;
                        if (selected > 0)
                        {
                            node = model.getNode(selected);
                        }
                        else
                        {
                            break;
                        }
                    }
                }
            }
            
            if (selected < 0)
                selected = 0;   
            
            model.rebuild();
            clampScroll();
            refresh();
            break;
            
        // Code 19 changes nothing.
        case 19:
            if (model == null) break;
            
            
            break;
            
        case 7:
        case 14:
            if (null == model)
                break;

            node = model.getNode(selected);
            
            // Leaves and open folders jump to the next folder below, or the last row if none
            // follows; a closed folder is reported to the listener, then toggled.
            if (! node.isFolder() || node.isOpen())
            {
                // next
                selected++;
                
                if (selected < model.size())
                {
                    node = model.getNode(selected);
                    
                    while (! node.isFolder() && selected < model.size())
                    {
                        selected++;
                        
                        if (selected < model.size())
                        {
                            node = model.getNode(selected);
                        }
                        else
                        {
                            break;
                        }
                    }
                }
                
                // Running off the end leaves selected equal to size, so it steps back to the last
                // row.
                if (selected == model.size())
                {
                    selected--;
                }
                
            }
            else
            {
                folder = (FolderNode)node;
                
                if (listener != null)
                    listener.actionTreeList(folder);
                
                folder.toggle();
            }
                    
            model.rebuild();
            clampScroll();
            refresh();
            break;
        }        
    }
    
    public final void clampScroll()
    {
        if (model == null) return;
        
        int size = model.size();
        
        // wrap around
        if (selected >= size)
            selected = 0;
        
        if (selected < 0)
            selected = size - 1;
        
        // Keeps selected within scrollTop..scrollTop+visibleRows.
        if (selected > scrollTop + visibleRows)
        {
            scrollTop = selected - visibleRows;
        }
        if (selected < scrollTop)
        {
            scrollTop = selected;
        }
        
        // An overhanging window is pulled back: 15 nodes, visibleRows 8 and scrollTop 11 give
        // scrollTop 6.
        if (scrollTop > 0 && 
           scrollTop + visibleRows > size)
        {
            scrollTop = size - visibleRows - 1;
        }
    
        
        // Lists shorter than the window end with scrollTop 0.
        if (scrollTop < 0)
            scrollTop = 0;
        
    }
    
    /**
     * Expects getModel to have created the model.
     */
    public final TreeNode getSelected()
    {
        return model.getNode(selected);
    }

}
