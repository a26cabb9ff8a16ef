/*
 * Forms a tree of drawing items, each holding a name, raw record bytes and a nesting level. The
 * first byte of data separates group records (15, 16 or 17) from the others. resolveType walks the
 * children in order, descending into groups, to classify the content as 6, 7 or 9.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Drawing objects hierarchy structure.
 */
class DrawingNode
{
    private String name;
    private DrawingNode parent;
    private ArrayList children;
    private byte[] data;
    /**
     * Starts at 1 and is never derived from the parent here, so depth is kept only through
     * setLevel.
     */
    private int level = 1;
    int kind;
    String text;

    void addChild(DrawingNode item)
    {
        if (children == null)
        {
            children = new ArrayList();
        }
        ListUtil.add(children, item);
        // Linking the parent here keeps getParent in step with the children list; setChildren and
        // setParent do not update each other.
        item.parent = this;
    }

    void addChildGrid(DrawingNode[][] grid)
    {
        if (children == null)
        {
            children = new ArrayList();
        }
        // A grid is stored as a single list entry with no parent link, so the list can hold both
        // nodes and two-dimensional arrays.
        ListUtil.add(children, (Object) grid);
    }

    String getName()
    {
        return name;
    }

    void setName(String c)
    {
        name = c;
    }

    DrawingNode getParent()
    {
        return parent;
    }

    void setParent(DrawingNode d)
    {
        parent = d;
    }

    ArrayList getChildren()
    {
        return children;
    }

    void setChildren(ArrayList e)
    {
        children = e;
    }

    byte[] getData()
    {
        return data;
    }

    void setData(byte[] f)
    {
        data = f;
    }

    boolean isGroup()
    {
        // A node without data is never a group; when data is present it must hold at least one
        // byte.
        if (data != null)
        {
            switch (data[0])
            {
                case 15:
                case 16:
                case 17:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Recursively resolves the type of the contained objects.
     *
     * @return the resolved type.
     */
    int resolveType()
    {
        int n;

        // Requires children to be non-null, and children without data are skipped. The first
        // non-group child with data decides the result. A group decides only when its own result
        // differs from 6, so a group of unlisted codes lets the scan move on to the next sibling.
        // When no child decides, the result is 6.
        for (int i = 0; i < children.size(); i++)
        {
            DrawingNode item = (DrawingNode) children.get(i);
            if (item.data != null)
            {
                switch (item.data[0])
                {
                    case 15:
                    case 16:
                    case 17:
                        n = item.resolveType();
                        if (n != 6)
                        {
                            return n;
                        }

                        break;

                    case 28:
                    case 42:
                    case 43:
                    case 60:
                    case 61:
                    case 74:
                    case 75:
                    case 92:
                    case 93:
                    case 106:
                    case 107:
                    case 124:
                    case 125:
                        return 7;
                    case 33:
                    case 34:
                    case 35:
                    case 57:
                    case 58:
                    case 59:
                    case 65:
                    case 66:
                    case 67:
                    case 89:
                    case 90:
                    case 91:
                    case 97:
                    case 98:
                    case 99:
                    case 121:
                    case 122:
                    case 123:
                        return 9;
                    default:
                        return 6;
                }
            }
        }

        return 6;
    }

    int getLevel()
    {
        return level;
    }

    void setLevel(int g)
    {
        level = g;
    }
}
