/*
 * Value holder filled by StripReader2.readBits: type is the block status, text its tag, value the
 * bits read and length the block stride. Copies are made field by field. Equality compares all
 * four fields and treats two null texts as equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class ReadResult extends CloneableBase
{
    public int type;
    public String text;
    public int value;
    public int length;

    public void copyTo(ReadResult target)
    {
        target.type = type;
        target.text = text;
        target.value = value;
        target.length = length;
    }

    public ReadResult copy()
    {
        ReadResult result = new ReadResult();
        copyTo(result);
        return result;
    }

    private boolean sameAs(ReadResult other)
    {
        return other.type == type
               && TypeResolver.equalsOrBothNull(other.text, text)
               && other.value == value
               && other.length == length;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (!(obj instanceof ReadResult))
        {
            return false;
        }
        return sameAs((ReadResult)obj);
    }

    @Override
    public int hashCode()
    {
        // Leaves text out, so objects that are equal still hash alike. Example: length 1, type 2
        // and value 3 give 65536 | 3074 = 68610.
        return (length << 16) | (type ^ (value << 10));
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        // Casts its argument, so anything other than a ReadResult throws ClassCastException.
        copyTo((ReadResult)obj);
    }
}
