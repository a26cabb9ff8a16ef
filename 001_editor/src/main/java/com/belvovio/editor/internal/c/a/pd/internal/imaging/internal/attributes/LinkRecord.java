/*
 * Pairs a code, handled by the high-nibble helpers of NibbleFieldBlock, with a Box link created
 * along with the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

public class LinkRecord extends NibbleFieldBlock
{
    private Box link = new Box();

    public LinkRecord(BaseRecord source)
    {
        super(source);
    }

    public final byte getCode()
    {
        return TypeHelper.toByte(Byte.valueOf(getHighNibble()), 6);
    }

    public final void setCode(byte value)
    {
        setHighNibble(value);
    }

    public final Box getLink()
    {
        return link;
    }

    /**
     * Passes the held box to value.copyTo instead of replacing the field, so the field always
     * refers to the box made at construction; a null value throws NullPointerException.
     */
    public final void setLink(Box value)
    {
        value.copyTo(this.link);
    }
}
