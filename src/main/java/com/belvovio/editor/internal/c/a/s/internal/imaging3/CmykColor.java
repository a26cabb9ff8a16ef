package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Represents the CMYK color.
 */
@Attribute2
public class CmykColor extends PropertyBase
{
    /**
     * The components are packed in the low 32 bits as C<<24 | M<<16 | Y<<8 | K.
     */
    private static final CmykColor EMPTY = new CmykColor();
    /**
     * Separates create results from the default constructor: create(0,0,0,0) is not equal to new
     * CmykColor().
     */
    private boolean initialized;
    private long packedValue;

    public CmykColor()
    {
    }

    private CmykColor(long packedValue)
    {
        this.packedValue = packedValue;
        initialized = true;
    }

    /**
     * Gets the Cyan component.
     * @return The Cyan component.
     */
    public byte getCyan()
    {
        // The getters return a signed byte, so 200 reads as -56; mask with 0xFF to get 0..255.
        return (byte)((packedValue >> 24) & 0xFF);
    }

    /**
     * Gets the Magenta component.
     * @return The Magenta component.
     */
    public byte getMagenta()
    {
        return (byte)((packedValue >> 16) & 0xFF);
    }

    /**
     * Gets the Yellow component.
     * @return The Yellow component.
     */
    public byte getYellow()
    {
        return (byte)((packedValue >> 8) & 0xFF);
    }

    /**
     * Gets the Black component.
     * @return The Black component.
     */
    public byte getBlack()
    {
        return (byte)((packedValue >> 0) & 0xFF);
    }

    /**
     * Creates the CmykColor using Cyan, Magenta, Yellow and Black components.
     * @param cyan The Cyan component.
     * @param magenta The Magenta component.
     * @param yellow The Yellow component.
     * @param black The Black component.
     * @return The CMYK color.
     */
    public static CmykColor create(int cyan, int magenta, int yellow, int black)
    {
        // Validate
        checkComponent(cyan, "cyan");
        checkComponent(magenta, "magenta");
        checkComponent(yellow, "yellow");
        checkComponent(black, "black");
        return new CmykColor(pack(cyan, magenta, yellow, black));
    }

    @Override
    public int hashCode()
    {
        // Includes initialized so the hash agrees with equals.
        return LongUtils.hashOf(this.packedValue) ^ BooleanHelper.toInt(this.initialized);
    }

    /**
     * Each component must be in 0..255, otherwise ArgumentOutOfRangeException names that
     * component.
     */
    private static void checkComponent(int value, String name)
    {
        if (value < 0 || value > 255)
        {
            throw new ArgumentOutOfRangeException(name);
        }
    }

    /**
     * cyan << 24 is negative for cyan 128 and above. The mask keeps the long positive, e.g.
     * create(255,0,0,0) stores 0xFF000000L, which is 4278190080.
     */
    private static long pack(int cyan, int magenta, int yellow, int black)
    {
        // Pack
        return ((cyan << 24) | (magenta << 16) | (yellow << 8) | (black << 0)) & 0xFFFFFFFFL;
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((CmykColor)(obj));
    }

    /**
     * Performs a deep copy of the current instance.
     * @return New instance which is a deep copy of the current instance.
     */
    public CmykColor copy()
    {
        CmykColor dest = new CmykColor();
        this.copyTo(dest);
        return dest;
    }

    /**
     * Copies the state of the current instance to the specified instance.
     * @param dest The instance that receives the copy.
     */
    public void copyTo(CmykColor dest)
    {
        dest.initialized = this.initialized;
        dest.packedValue = this.packedValue;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean valueEquals(CmykColor obj)
    {
        // Value type-specific implementation
        return obj.initialized == this.initialized && obj.packedValue == this.packedValue;
    }

    /**
     * Indicates whether this instance and a specified object are equal.
     * @param obj The object to compare to this instance.
     * @return true if obj and this instance are the same type and represent the same value; otherwise, false.
     */
    @Override
    public boolean equals(Object obj)
    {
        // With assertions enabled, a null argument throws AssertionError; without them it returns
        // false below.
        assert obj != null;

        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        // Subclass instances pass this check and are compared by value.
        if (!(obj instanceof CmykColor))
        {
            return false;
        }
        return this.valueEquals((CmykColor)(obj));
    }

}
