/*
 * Holds a horizontal and a vertical reference value as two doubles. writeData outputs them as a
 * fixed 16-byte payload after the base block written by writeBlock. The byte-array constructor
 * reads the same layout back.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public class ReferencePointResource extends ResourceBlock
{
    public static final int TYPE_ID = 0x66787270;
    private double horizontal;

    private double vertical;

    public ReferencePointResource(double horizontal, double vertical)
    {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public ReferencePointResource()
    {
        this(0, 0);
    }

    public ReferencePointResource(byte[] data)
    {
        // Exactly 16 bytes, two 8-byte doubles, are required; any other length throws.
        if (data.length != 16)
            throw new InvalidValueException("Invalid Fxrp Resource value");

        // Horizontal comes from bytes 0 to 7 and vertical from bytes 8 to 15, the same order that
        // writeData uses.
        horizontal = ByteConverter2.toDouble(data, 0);
        vertical = ByteConverter2.toDouble(data, 8);
    }

    public final double getHorizontal()
    {
        return horizontal;
    }

    public final void setHorizontal(double value)
    {
        horizontal = value;
    }

    public final double getVertical()
    {
        return vertical;
    }

    public final void setVertical(double value)
    {
        vertical = value;
    }

    @Override
    public int getSignature()
    {
        return 943868237;
    }

    @Override
    public int getId()
    {
        return TYPE_ID;
    }

    @Override
    public int getLength()
    {
        // Fixed at 16 to match the two 8-byte doubles that writeData emits.
        return 16;
    }

    @Override
    public int getSize()
    {
        return 5;
    }

    @Override
    public void writeData(StreamContainer stream, int longVersion)
    {
        // The base block output goes first, and the two doubles follow it.
        writeBlock(stream);

        byte[] x = ByteConverter2.getBytes(horizontal);
        byte[] y = ByteConverter2.getBytes(vertical);

        stream.write(x);
        stream.write(y);
    }
}
