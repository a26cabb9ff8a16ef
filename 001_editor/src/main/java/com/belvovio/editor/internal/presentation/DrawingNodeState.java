/*
 * Mutable per-node state extending ShapeContext: alignment and anchor bytes, a level, text, label
 * and tag strings, an item Guid2 and nullable ids, exposed through plain accessors.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.ExtendedRecordContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class DrawingNodeState extends ShapeContext
{
    private byte horizontalAlign;
    private byte verticalAlign;
    private byte anchor;


    private ExtendedRecordContainer lineStyle;
    public final void setLineStyle(ExtendedRecordContainer value)
    {
        lineStyle = value;
    }



    private int index;
    public final int getIndex()
    {
        return index;
    }

    public final byte getHorizontalAlign()
    {
        return horizontalAlign;
    }
    public final void setHorizontalAlign(byte value)
    {
        horizontalAlign = value;
    }

    public final byte getVerticalAlign()
    {
        return verticalAlign;
    }
    public final void setVerticalAlign(byte value)
    {
        verticalAlign = value;
    }

    public final byte getAnchor()
    {
        return anchor;
    }
    public final void setAnchor(byte value)
    {
        anchor = value;
    }

    /**
     * Stays -1 until setLevel is called.
     */
    private int level = -1;
    public final int getLevel()
    {
        return level;
    }
    public final void setLevel(int value)
    {
        level = value;
    }

    private int state = 0;



    /**
     * Text, label and tag start as empty strings, never null.
     */
    private String text = "";
    public final String getText()
    {
        return text;
    }
    public final void setText(String value)
    {
        text = value;
    }


    private String label = "";
    public final String getLabel()
    {
        return label;
    }
    public final void setLabel(String value)
    {
        label = value;
    }

    private String tag = "";
    public final String getTag()
    {
        return tag;
    }
    public final void setTag(String value)
    {
        tag = value;
    }


    /**
     * Created once and never reassigned; copyItemsFrom passes this instance to source.copyTo, so a
     * reference taken earlier from getItems still sees the copied value.
     */
    private Guid2 items = new Guid2();
    public final Guid2 getItems()
    {
        return items;
    }
    public final void copyItemsFrom(Guid2 source)
    {
        source.copyTo(items);
    }


    /**
     * Like items, copyIdsFrom copies into the held Nullable through source.copyTo rather than
     * replacing the field.
     */
    private Nullable<Long> ids = new Nullable<Long>();
    public final Nullable<Long> getIds()
    {
        return ids;
    }
    public final void copyIdsFrom(Nullable<Long> source)
    {
        source.copyTo(ids);
    }


}
