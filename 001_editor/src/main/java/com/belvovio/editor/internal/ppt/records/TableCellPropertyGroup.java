/*
 * A TimeNodeContainer with record type 61765, set after super() so it replaces the parent's type.
 * Its allowed children come from sprmCodes, which includes ShapeGroup's 61740.
 */
package com.belvovio.editor.internal.ppt.records;

public class TableCellPropertyGroup extends TimeNodeContainer
{
    private static final int[] sprmCodes = { 61735, Integer.MAX_VALUE, 61757, Integer.MAX_VALUE, 61740, Integer.MAX_VALUE, 61745, Integer.MAX_VALUE, 61746, Integer.MAX_VALUE, 61756, Integer.MAX_VALUE, 61733, 2, 61733, 3, 61737, Integer.MAX_VALUE };

    public TableCellPropertyGroup()
    {
        super();
        getHeader().setRecordType((int)61765);
    }

    @Override
    protected int[] getAllowedChildKeys()
    {
        return sprmCodes;
    }
}
