/*
 * Holds a brightness/contrast adjustment as an 8-byte array of four shorts: brightness at offset
 * 0, contrast at 2, mean value at 4 and a Lab-only flag at 6. Every accessor reads or writes those
 * offsets directly in the array returned by getData, with no range checks, so the array is the
 * only state. Constructors either zero-fill eight bytes, fill them from four arguments, or adopt
 * an 8-byte array supplied by the caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

public class BrightnessContrastResource extends RawDataBlock2
{
    public static final int SIGNATURE8 = 0x62726974;

    public BrightnessContrastResource()
    {
        // With eight zero bytes, all three shorts read as 0 and the flag short holds 0.
        setData(new byte[8]);
    }

    public BrightnessContrastResource(short brightness, short contrast, short meanValueh, boolean isLabColorOnly)
    {
        setData(new byte[8]);
        ByteConverter2.write(brightness, getData(), 0);
        ByteConverter2.write(contrast, getData(), 2);
        ByteConverter2.write(meanValueh, getData(), 4);
        // The flag takes a whole short at offset 6 rather than a single byte, which fills the
        // array out to exactly eight bytes.
        ByteConverter2.write(NumberConverter2.toShort(Boolean.valueOf(isLabColorOnly)), getData(), 6);
    }

    public BrightnessContrastResource(byte[] data)
    {
        // Accessors touch bytes up to offset 7, and this check is what keeps them in bounds for
        // caller-supplied data.
        if (data.length != 8)
        {
            throw new Exception("Invalid brit Resource value");
        }
        setData(data);
    }

    /**
     * Gets the brightness.
     */
    public final short getBrightness()
    {
        return ByteConverter2.readShort(getData(), 0);
    }

    /**
     * Sets the brightness.
     */
    public final void setBrightness(short value)
    {
        ByteConverter2.write(value, getData(), 0);
    }

    /**
     * Gets the contrast.
     */
    public final short getContrast()
    {
        return ByteConverter2.readShort(getData(), 2);
    }

    /**
     * Sets the contrast.
     */
    public final void setContrast(short value)
    {
        ByteConverter2.write(value, getData(), 2);
    }

    /**
     * Gets the mean value.
     */
    public final short getMeanValue()
    {
        return ByteConverter2.readShort(getData(), 4);
    }

    /**
     * Sets the mean value.
     */
    public final void setMeanValue(short value)
    {
        ByteConverter2.write(value, getData(), 4);
    }

    /**
     * Gets the lab color only.
     */
    public final boolean getLabColorOnly()
    {
        return NumberConverter2.toBoolean(Short.valueOf(ByteConverter2.readShort(getData(), 6)));
    }

    /**
     * Sets the lab color only.
     */
    public final void setLabColorOnly(boolean value)
    {
        ByteConverter2.write(NumberConverter2.toShort(Boolean.valueOf(value)), getData(), 6);
    }

    @Override
    public int getId()
    {
        return SIGNATURE8;
    }

    @Override
    public int getLength()
    {
        int length = 0;
        // A null array reports length 0 instead of throwing.
        if (getData() != null)
        {
            length += getData().length;
        }

        return length;
    }

    @Override
    public int getVersion8()
    {
        return 4;
    }
}
