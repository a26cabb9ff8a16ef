/*
 * A record built from a base record. It holds short values for alignment, spacing before and
 * after, list level and tab count, plus a PictureHeader used as border info. It also checks the
 * record's offset against a count derived from its size.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.PictureHeader;

public class ParagraphRecord2 extends BaseRecord
{
    /**
     * The base record is handed to BaseRecord.
     */
    public ParagraphRecord2(final RecordBase baseRecord)
    {
        super(baseRecord);
    }

    private short alignment;
    public final short getAlignment()
    {
        return alignment;
    }
    public final void setAlignment(short value)
    {
        alignment = value;
    }

    private short spacingBefore;
    public final short getSpacingBefore()
    {
        return spacingBefore;
    }
    public final void setSpacingBefore(short value)
    {
        spacingBefore = value;
    }

    private short spacingAfter;
    public final short getSpacingAfter()
    {
        return spacingAfter;
    }
    public final void setSpacingAfter(short value)
    {
        spacingAfter = value;
    }

    private short listLevel;
    public final short getListLevel()
    {
        return listLevel;
    }
    public final void setListLevel(short value)
    {
        listLevel = value;
    }

    private short tabCount;
    public final short getTabCount()
    {
        return tabCount;
    }
    public final void setTabCount(short value)
    {
        tabCount = value;
    }

    private PictureHeader borderInfo;
    public final PictureHeader getBorderInfo()
    {
        return borderInfo;
    }
    public final void setBorderInfo(PictureHeader value)
    {
        borderInfo = value;
    }

    // both values are compared as unsigned
    public final boolean isCountMismatch()
    {
        // The size is masked to its low 16 bits and shifted right by 8, which leaves its high
        // byte, and 3 is added. For example, a size of 0x0500 gives 5 + 3 = 8, so an offset of 8
        // returns false and any other offset returns true. An offset of -1 is read as 4294967295,
        // not as a small negative number.
        return (getOffset() & 0xFFFFFFFFL) != ((getSize() & 0xFFFF) >> 8) + 3;
    }
}
