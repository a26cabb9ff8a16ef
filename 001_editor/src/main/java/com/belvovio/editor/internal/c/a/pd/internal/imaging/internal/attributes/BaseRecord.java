/*
 * Holds the common header of a record: a render-state handle fixed at construction, a status word
 * reported as the record type, a 16-bit mask word, a size and an offset. Subclasses are built from
 * an existing record through the copy constructor. They then read or write named fields packed
 * into the mask word through the byte and bit helpers here. Every helper except getByteValue is
 * package-private, so only classes in this package reach them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathstate.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.EmfPlusRecord2;

public class BaseRecord extends EmfPlusRecord2 {
    private final RenderState handle;
    private short statusWord;
    private short maskWord;
    private int size;
    private int offset;

    public BaseRecord(RenderState handle)
    {
        this.handle = handle;
    }

    /**
     * Copies each header field of source, so a generic record can be reread as a specific
     * subclass; the handle reference is shared with source.
     */
    public BaseRecord(BaseRecord source)
    {
        this(source.getHandle());
        this.setStatusWord(source.getStatusWord());
        // Assigns the field directly, so an overriding setMaskWord in a subclass is not called
        // here.
        this.maskWord = source.getMaskWord();
        this.size = source.getSize();
        this.offset = source.getOffset();
    }

    public final RenderState getHandle()
    {
        return handle;
    }

    public final short getStatusWord()
    {
        return statusWord;
    }

    public final void setStatusWord(short value)
    {
        this.statusWord = value;
    }

    public short getMaskWord()
    {
        return maskWord;
    }

    public void setMaskWord(short value)
    {
        maskWord = value;
    }

    @Override
    public int getSize()
    {
        return size;
    }

    public void setSize(int value)
    {
        size = value;
    }

    public int getOffset()
    {
        return offset;
    }

    public void setOffset(int value)
    {
        offset = value;
    }

    /**
     * Takes the low eight bits of the mask word; 0x1234 gives 0x34.
     */
    final byte getLowByte()
    {
        return (byte)(maskWord & 0xff);
    }

    final void setLowByte(byte value)
    {
        // The compound assignment keeps the high byte and clears the low one before the new value
        // is merged in.
        maskWord &= 0xff00;
        maskWord |= TypeHelper.toInt(Byte.valueOf(value), 6);
    }

    /**
     * The mask limits the result to 0..255 before the cast, even when the sign-extended short is
     * negative; 0x1234 gives 0x12.
     */
    final byte getHighByte()
    {
        return (byte)((maskWord & 0xff00) >> 8);
    }

    final void setHighByte(byte value)
    {
        maskWord &= 0xff;
        maskWord |= (short)(TypeHelper.toInt(Byte.valueOf(value), 6) << 8);
    }

    /**
     * True only when bit n is set; bit 15 of a negative short still tests correctly because sign
     * extension keeps bit 15 in the int.
     */
    final boolean getBit(int n)
    {
        int flag = 1 << n;
        return (maskWord & flag) == flag;
    }

    /**
     * Reads the same low byte as getLowByte, but with public access.
     */
    public final byte getByteValue()
        {
            return (byte)(this.maskWord & 0xff);
        }

    /**
     * Sets or clears one bit; setBit(15, true) on 0 gives int 0x8000, stored as short -32768,
     * which getBit(15) reads back as true.
     */
    final void setBit(int n, boolean value)
    {
        int flag = 1 << n;
        short current = getMaskWord();
        int result;
        if (value)
        {
            result = current | flag;
        }
        else
        {
            result = current & ~flag;
        }
        maskWord = (short)result;
    }

    /**
     * Writes the same low byte as setLowByte.
     */
    final void setByteValue(byte value)
    {
        maskWord &= 0xff00;
        maskWord |= TypeHelper.toInt(Byte.valueOf(value), 6);
    }

    /**
     * The reported type is the status word widened to int, so a negative status yields a negative
     * type.
     */
    @Override
    public int getType()
    {
        return statusWord;
    }
}
