/*
 * Holds the three signed byte multipliers of a per-block color transform and converts them to and
 * from the packed 32-bit word stored for each block. It also gives value equality over all three
 * fields and copy helpers that serve the CloneableBase contract.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression2;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class ColorTransform extends CloneableBase
{
    byte greenToBlue;
    byte greenToRed;
    byte redToBlue;
    
    void reset()
    {
        this.greenToRed = 0;
        this.greenToBlue = 0;
        this.redToBlue = 0;
    }

    /**
     * Inverse of toInt: byte 0 goes to greenToRed, byte 1 to greenToBlue and byte 2 to redToBlue;
     * the top byte is ignored.
     */
    void setFromInt(int colorTransform)
    {
        this.greenToRed = (byte)(colorTransform & 0xFF);
        this.greenToBlue = (byte)((colorTransform >> 8) & 0xFF);
        this.redToBlue = (byte)((colorTransform >> 16) & 0xFF);
    }

    /**
     * For example, greenToRed -1, greenToBlue 2 and redToBlue 0 pack to 0xFF0002FF. Each byte is
     * masked, so negative values do not spread sign bits into the other fields.
     */
    int toInt()
    {
        return (int)(0xff000000L | (this.redToBlue & 0xff) << 16 | (this.greenToBlue & 0xff) << 8 | this.greenToRed & 0xffL);
    }

    public void copyTo(ColorTransform target) 
    {
        target.greenToBlue = this.greenToBlue;
        target.greenToRed = this.greenToRed;
        target.redToBlue = this.redToBlue;
    }

    public ColorTransform copy() 
    {
        ColorTransform res = new ColorTransform();
        this.copyTo(res);
        return res;
    }

    @Override
    public int hashCode() 
    {
        return super.hashCode();
    }

    private boolean sameAs(ColorTransform other)
    {
        return other.greenToBlue == this.greenToBlue && other.greenToRed == this.greenToRed && other.redToBlue == this.redToBlue;
    }

    /**
     * Two transforms are equal when all three multipliers match; null and other types are never
     * equal.
     */
    @Override
    public boolean equals(Object obj) 
    {
        if (ReferenceHelper.referenceEquals(null, obj))
        {
            return false;
        }

        if (ReferenceHelper.referenceEquals(this, obj))
        {
            return true;
        }

        if (!(obj instanceof ColorTransform))
        {
            return false;
        }

        return this.sameAs((ColorTransform)obj);
    }

    public static boolean equal(ColorTransform comparandA, ColorTransform comparandB) 
    {
        return comparandA.equals(comparandB);
	}

    @Override
    public Object Clone() 
    {
        return this.copy();
    }

    /**
     * Writes into an existing object; a target of any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public void CloneTo(Object target) 
    {
        this.copyTo((ColorTransform)target);
    }
}
