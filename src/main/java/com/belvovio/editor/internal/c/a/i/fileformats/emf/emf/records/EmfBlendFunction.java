/*
 * Holds a blend function as four single-byte fields unpacked from one 32-bit native value, plus
 * that packed value itself. Every field is final, so an instance never changes after construction.
 * Copies come from Clone, which builds a new object through the private copy constructor, while
 * CloneTo refuses to run. Equality compares all five fields. The nested AlphaFormatEnum registers
 * the two alpha-format byte constants under their names.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class EmfBlendFunction extends CloneableBase<EmfBlendFunction>
{
    /**
     * The all-zero fields match a packed value of 0, so this instance equals one built from
     * nativeValue 0.
     */
    public EmfBlendFunction() {
        blendOperation = 0;
        blendFlags = 0;
        srcConstantAlpha = 0;
        alphaFormat = 0;
        packedValue = 0;
    }

    private EmfBlendFunction(EmfBlendFunction prototype)
    {
        blendOperation = prototype.blendOperation;
        blendFlags = prototype.blendFlags;
        srcConstantAlpha = prototype.srcConstantAlpha;
        alphaFormat = prototype.alphaFormat;
        packedValue = prototype.packedValue;
    }

    /**
     * Each byte is masked out and shifted down, lowest byte first. For example, 0x01FF0000 gives
     * blendOperation 0, blendFlags 0, srcConstantAlpha (byte)0xFF = -1 and alphaFormat 1, because
     * the byte casts make values of 0x80 and above negative.
     */
    public EmfBlendFunction(int nativeValue)
    {
        blendOperation = (byte)(nativeValue & 0xFF);
        blendFlags = (byte)((nativeValue & 0xFF00) >> 8);
        srcConstantAlpha = (byte)((nativeValue & 0xFF0000) >> 16);
        alphaFormat = (byte)((nativeValue & 0xFF000000) >> 24);
        packedValue = nativeValue;
    }

    private final byte blendOperation;

    public byte getBlendOperation()
    {
        return blendOperation;
    }

    private final byte blendFlags;

    public byte getBlendFlags()
    {
        return blendFlags;
    }

    private final byte srcConstantAlpha;

    public byte getSrcConstantAlpha()
    {
        return srcConstantAlpha;
    }

    private final byte alphaFormat;

    public byte getAlphaFormat()
    {
        return alphaFormat;
    }

    private final int packedValue;

    public int toInt()
    {
        return packedValue;
    }

    /// <summary>
    /// Throws: NotImplementedException (MUST NOT be cloned into another!)
    /// </summary>
    @Override
    public void CloneTo(EmfBlendFunction target)
    {
        // The fields are final and cannot be written into an existing target, so callers must use
        // Clone instead.
        throw new NotImplementedException("MUST NOT be cloned into another!");
    }

    @Override
    public EmfBlendFunction Clone()
    {
        return new EmfBlendFunction(this);
    }

    private boolean isSameAs(EmfBlendFunction rhs)
    {
        return
                (rhs.blendOperation == this.blendOperation)
                        && (rhs.blendFlags == this.blendFlags)
                        && (rhs.srcConstantAlpha == this.srcConstantAlpha)
                        && (rhs.alphaFormat == this.alphaFormat)
                        && (rhs.packedValue == this.packedValue);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof EmfBlendFunction))
        {
            return false;
        }

        EmfBlendFunction rhs = (EmfBlendFunction) obj;
        return isSameAs(rhs);
    }

    @Override
    public int hashCode()
    {
        // Negative bytes are sign-extended before shifting, so they fill the higher bits too.
        // Equal objects still hash alike, since only compared fields are used.
        return ((this.blendOperation << 24) | (this.blendFlags << 16) | (this.srcConstantAlpha << 8) |
                (this.alphaFormat & 0xFF)) ^ this.packedValue;
    }

    public static boolean isEquals(EmfBlendFunction obj1, EmfBlendFunction obj2)
    {
        // obj1 must be non-null. A null obj2 yields false.
        return obj1.equals(obj2);
    }

    /**
     * The class cannot be instantiated and holds only byte constants. Its static block registers
     * them with the Enum framework when the class initializes.
     */
    public static final class AlphaFormatEnum extends com.belvovio.editor.internal.c.a.i.system.Enum
    {
        private AlphaFormatEnum()
        {
        }

        public static final byte NotTransparency = 0;

        public static final byte AC_SRC_ALPHA = 1;

        private static final class AlphaFormatRegistration extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
        {
            AlphaFormatRegistration()
            {
                // Byte.class sets the underlying type that the registered constants are stored as.
                super(AlphaFormatEnum.class, Byte.class);
                addConstant("NotTransparency", NotTransparency);
                addConstant("AC_SRC_ALPHA", AC_SRC_ALPHA);
            }
        }

        static
        {
            register(new AlphaFormatRegistration());
        }
    }
}
