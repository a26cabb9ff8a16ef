package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Four one-byte blend settings packed into one 32-bit value: blendOperation in bits 0-7,
 * blendFlags in bits 8-15, srcConstantAlpha in bits 16-23 and alphaFormat in bits 24-31.
 */
public class AlphaBlendRecord
{
    private byte blendOperation;
    /**
     * This must be zero
     */
    private byte blendFlags;
    private byte srcConstantAlpha;

    /**
     * This flag indicates that the source bitmap has an alpha channel.
     */
    private byte alphaFormat;

    /**
     * Initializes a new instance of the AlphaBlendRecord class.
     * 
     * @param data The data.
     */
    public AlphaBlendRecord(long data)
    {
        setBlendOperation ( (byte)(data & 0xff) );
        // Bits 8-15 of data are ignored. blendFlags is forced to 0 because its setter rejects
        // anything else.
        setBlendFlags ( (byte)0 );
        // Example: data 0x01FF0000 gives blendOperation 0, srcConstantAlpha 0xFF (held as byte -1)
        // and alphaFormat 1.
        setSrcConstantAlpha ( (byte)((data & 0xff0000)>>16) );
        // The long mask keeps this shift clear of the sign extension an int 0xff000000 would
        // bring.
        setAlphaFormat( (byte)((data & 0xff000000L)>>24));
    }

    /**
     * Gets the data.
     * 
     * @return The data.
     */
    public final long getData()
    {
        // Each byte is masked before widening, so a negative byte such as -1 contributes 0xFF, not
        // a run of set bits.
        long data = (long)(getBlendOperation() & 0xff);
        data |= ((long)(getBlendFlags() & 0xff) << 8);
        data |= ((long)(getSrcConstantAlpha() & 0xff) << 16);
        data |= ((long)(getAlphaFormat() & 0xff) << 24);
        // The result always fits in 32 bits. Passing 0x01FF0100 to the constructor gives back
        // 0x01FF0000, because the flags byte is dropped.
        return data & 0xFFFFFFFFL;
    }

    /**
     * Gets the blend operation.
     * 
     * @return The blend operation.
     */
    public final byte getBlendOperation()
    {
        return blendOperation;
    }

    /**
     * Sets the blend operation.
     * 
     * @param value The blend operation.
     */
    public final void setBlendOperation(byte value)
    {
        blendOperation = value;
    }

    /**
     * Gets the blend flags. Must be zero
     * 
     * @return The blend flags. Must be zero
     */
    public final byte getBlendFlags()
    {
        return blendFlags;
    }

    /**
     * Sets the blend flags. Must be zero
     * 
     * @param value The blend flags. Must be zero
     */
    public final void setBlendFlags(byte value)
    {
        if (value != 0)
        {
            throw new ArgumentOutOfRangeException("value");
        }

        blendFlags = value;
    }

    /**
     * Gets the source constant alpha.
     * 
     * @return The source constant alpha.
     */
    public final byte getSrcConstantAlpha()
    {
        return srcConstantAlpha;
    }

    /**
     * Sets the source constant alpha.
     * 
     * @param value The source constant alpha.
     */
    public final void setSrcConstantAlpha(byte value)
    {
        srcConstantAlpha = value;
    }

    /**
     * Gets the alpha format.
     * 
     * @return The alpha format.
     */
    public final byte getAlphaFormat()
    {
        return alphaFormat;
    }

    /**
     * Sets the alpha format.
     * 
     * @param value The alpha format.
     */
    public final void setAlphaFormat(byte value)
    {
        alphaFormat = value;
    }

    /**
     * Names for the alphaFormat values 0 and 1, used by toString.
     */
    public static final class TransparencyKind extends EnumHelper
    {
        static
        {
            register(new ValueInfo(TransparencyKind.class, Byte.class) {
                {
                    addConstant("NotTransparency", 0L);
                    addConstant("AC_SRC_ALPHA", 1L);
                }
            });
        }

        /**
         * Not instantiable. Only the static registration is used.
         */
        private TransparencyKind()
        {
        }
    }

    @Override
    public String toString()
    {
        return StringHelper.format("Data: {0}, BlendOperation: {1}, BlendFlags: {2}, SrcConstantAlpha: {3}, AlphaFormat: {4}", new Object[]{getData(), getBlendOperation(), getBlendFlags(), getSrcConstantAlpha(), EnumFormatter.format(TransparencyKind.class, getAlphaFormat())});
    }

    protected final boolean equalsRecord(AlphaBlendRecord record)
    {
        // Only the four bytes are compared, since the packed value is derived from them.
        return blendOperation == record.blendOperation && blendFlags == record.blendFlags && srcConstantAlpha == record.srcConstantAlpha && alphaFormat == record.alphaFormat;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsRecord((AlphaBlendRecord) obj);
    }

    @Override
    public int hashCode()
    {
        int hash = ByteHelper.hashByte(blendOperation);
        hash = (hash * 397) ^ ByteHelper.hashByte(blendFlags);
        hash = (hash * 397) ^ ByteHelper.hashByte(srcConstantAlpha);
        hash = (hash * 397) ^ (alphaFormat & 0xFF);
        return hash;
    }
}
