/*
 * Builds an ordering key of two ints, primary then secondary, for a container node, and compares
 * it with the default key of a layout node's context. forNode and the two helpers choose the
 * values by type id: types 1, 2, 16 and 1024 get computed keys, and every other type gets the
 * shared MAX key. The comparison runs through isBeforeChecked, which asks the context's default
 * item via the overridable isAfter.
 */
package com.belvovio.editor.internal.layout4;

class BaseItem
{
    static BaseItem ZERO = new BaseItem(0, 0);
    private static BaseItem MAX = new BaseItem(Integer.MAX_VALUE, Integer.MAX_VALUE);
    private int primary;
    private int secondary;

    private BaseItem(int primary, int secondary)
    {
        this.primary = primary;
        this.secondary = secondary;
    }

    BaseItem(ContainerNode3 node)
    {
        this.primary = primaryOf(node);
        this.secondary = secondaryOf(node);
    }

    static BaseItem forNode(ContainerNode3 node)
    {
        switch (node.getTypeId())
        {
            case 1:
            case 2:
            case 16:
            case 1024:
                return new BaseItem(node);
            default:
                return BaseItem.MAX;
        }
    }

    /**
     * True only when other's pair is strictly lower than this one, with primary compared first and
     * secondary breaking ties; equal pairs give false. Example: this (3,2) and other (3,1) gives
     * true.
     */
    final boolean isBefore(BaseItem other)
    {
        if (other.primary < primary)
        {
            return true;
        }
        if (other.primary == primary)
        {
            if (other.secondary < secondary)
            {
                return true;
            }
        }
        return false;
    }

    static boolean isNodeBefore(ContainerNode3 node, LayoutNodeBase layoutNode)
    {
        return isBeforeChecked(BaseItem.forNode(node), layoutNode);
    }

    static boolean isBeforeChecked(BaseItem baseItem, LayoutNodeBase layoutNode)
    {
        BaseItem nodeBaseItem = layoutNode.getLayoutContext().getDefaultItem();
        // The base isAfter is true when this default item's pair is strictly lower than
        // baseItem's; because it is protected, a subclass used as the default item can change the
        // rule.
        return nodeBaseItem.isAfter(baseItem, layoutNode);
    }

    protected boolean isAfter(BaseItem baseItem, LayoutNodeBase layoutNode) {
        return baseItem.isBefore(this);
    }

    private static int primaryOf(ContainerNode3 node)
    {
        switch (node.getTypeId())
        {
            case 1:
            case 2:
                // Adds one, so index 0 gives primary 1; for indexes that are not negative, types 1
                // and 2 then sort above types 16 and 1024, whose primary is 0.
                return node.getLayoutBox().getIndex() + 1;
            case 16:
            case 1024:
                return 0;
            default:
                return BaseItem.MAX.primary;
        }
    }

    private static int secondaryOf(ContainerNode3 node)
    {
        switch (node.getTypeId())
        {
            case 1:
            case 1024:
                return BaseItem.MAX.secondary;
            case 2:
                int index = 1;
                LayoutBox2 section = node.getLayoutBox();
                // Counts from 1 up to this node among the section's children, so the third column
                // gives 3; node must be reachable from the first child through getNextNode.
                for (ColumnSection column = (ColumnSection)section.getFirstChild(); column != node; column = (ColumnSection)column.getNextNode())
                {
                    index++;
                }
                return index;
            case 16:   // table cell: count this cell and the siblings after it
                // Example: the last cell gives 1, and a cell with two cells after it gives 3, so
                // earlier cells get larger values.
                index = 0;
                for (TableCell current = (TableCell)node; current != null; current = (TableCell)current.getNext())
                {
                    index++;
                }
                return index;
            default:
                return BaseItem.MAX.secondary;
        }
    }
}
