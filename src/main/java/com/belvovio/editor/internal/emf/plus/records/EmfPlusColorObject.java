/*
 * Holds a color as one packed ARGB int from Color.getRGB, with alpha in the top byte, and writes
 * it as a single 4-byte value.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.awt.Color;
import java.io.IOException;

public class EmfPlusColorObject extends EmfPlusObjectBase
{
    private int argb;

    public EmfPlusColorObject(Color color)
    {
        argb = color.getRGB();
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeInt(argb);
        // Matches getSize, since exactly one int is written.
        return 4;
    }
}
