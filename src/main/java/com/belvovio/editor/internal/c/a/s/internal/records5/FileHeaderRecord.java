/*
 * A copyable header record. The signature and reserved setters check their values and throw
 * ArgumentException on a mismatch, leaving the field unchanged. Flags, body rectangle, length and
 * version are stored without checks. getSize reports a fixed 22, whatever the field values are.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.bmp2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;

public class FileHeaderRecord extends CopyableObject
{
    public FileHeaderRecord()
    {
    }

    private long signature;
    public final void setSignature(long value)
    {
        // Only the low 32 bits are compared, so a value such as 0xFFFFFFFF9AC6CDD7L also passes.
        // The field then keeps the full long.
        if ((value & 0xFFFFFFFFL) != 0x9AC6CDD7L)
        {
            throw new ArgumentException("This value MUST be 0x9AC6CDD7");
        }

        // Reached only after the check, so a rejected value leaves the previous signature in
        // place.
        signature = value;
    }

    private short flags;
    public final short getFlags()
    {
        return flags;
    }
    public final void setFlags(short value)
    {
        flags = value;
    }

    private ShortRectangle bodyInfo;
    public final ShortRectangle getBodyInfo()
    {
        return bodyInfo;
    }
    public final void setBodyInfo(ShortRectangle value)
    {
        bodyInfo = value;
    }

    private int lengthValue;
    public final int getLengthValue()
    {
        return lengthValue;
    }
    public final void setLengthValue(int value)
    {
        lengthValue = value;
    }

    private int reserved;
    public final void setReserved(int value)
    {
        // Any nonzero value is rejected before the assignment.
        if (value != 0)
        {
            throw new ArgumentException("MUST be 0x00000000");
        }

        reserved = value;
    }

    private short version;
    public final short getVersion()
    {
        return version;
    }
    public final void setVersion(short value)
    {
        version = value;
    }

    public final int getSize()
    {
        return 22;
    }
}
