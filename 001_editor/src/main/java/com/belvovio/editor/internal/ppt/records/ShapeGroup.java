/*
 * Container record of type 61740, version 15, whose allowed children are types 61749 and 61738,
 * returned by cast as a LayoutRecord and a SlideChildRecords. TableCellPropertyGroup lists 61740
 * among its own allowed children.
 */
package com.belvovio.editor.internal.ppt.records;

public class ShapeGroup extends ContainerRecord2
{
    private static final int[] sprmCodes = { 61749, Integer.MAX_VALUE, 61738, Integer.MAX_VALUE };

    public final LayoutRecord getFirstGroup()
    {
        return (LayoutRecord) getChildByType(61749);

    }

    public final SlideChildRecords getSecondGroup()
    {
        return (SlideChildRecords) getChildByType(61738);

    }

    public ShapeGroup()
    {
        super(61740);
        getHeader().setVersion((byte)15);
    }

    @Override
    protected int[] getAllowedChildKeys()
    {
        return sprmCodes;
    }
}
