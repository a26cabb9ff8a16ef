package com.belvovio.editor.internal.c.a.s.internal.emfplus;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Chunk;
import com.belvovio.editor.internal.c.a.s.internal.layout3.NibblePair;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Paint2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.SolidPaint;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class ImageReader2
{
    /**
     * Builds a path from a chunk: the payload supplies the points and the entries supply one byte
     * per point.
     */
    public static com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 readImage(Chunk chunk)

    {
        byte[] colorIndices = toBytes(chunk.getEntries());
        Array2 points = chunk.getPayload();
        // bit 11 (0x800) of the flags is passed on to the point conversion
        boolean integerCoordinates = (chunk.getFlags() & 0x800) > 0;

        return new com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2(
            com.belvovio.editor.internal.graphics.internal.geometry.PointConverter.toPointFs(points, integerCoordinates, false), colorIndices);
    }

    /**
     * Converts the entries to a byte array, one byte per entry.
     *
     * @param entries The paint array
     * @return The byte array
     */
    private static byte[] toBytes(Paint2[] entries)
    {
        byte[] bytes = new byte[entries.length];
        int index = 0;

        // index advances with the loop, so entries[index] is always p. Any entry that is not a
        // NibblePair is cast to SolidPaint, so another Paint2 type throws ClassCastException. Only
        // the low 8 bits of each value are kept.
        for (Paint2 p : entries)
        {
            // entries are either NibblePair or SolidPaint
            if (p instanceof NibblePair)
                bytes[index] = (byte)(((NibblePair)entries[index]).getValue() & 0xFF);
            else
                bytes[index] = (byte)(((SolidPaint)entries[index]).getColor() & 0xFF);

            index++;
        }

        return bytes;
    }

}
