/*
 * Writes a path object's header, counts, coordinate array, per-point bytes and optional trailing
 * padding, in that fixed order. The flag bits decide both the coordinate encoding and which object
 * each point byte is read from.
 */
package com.belvovio.editor.internal.serialization;

import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.internal.state.PackedFlags;
import com.belvovio.editor.internal.c.a.e.internal.state.PathObject;
import com.belvovio.editor.internal.c.a.e.internal.state.PropertyValue;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class PathDataWriter {
    public static void writePath(PathObject path, BinaryWriter writer)
    {
        // Reuses PathFigureWriter's packing of magic and version into one int.
        PathFigureWriter.writeFlags(path.getHeader(), writer);
        writer.write((long) path.getCount());
        writer.write((int) path.getFlags());
        writer.write((int) path.getSize());
        // The flags select how the coordinates are stored: int, short or float.
        if ((path.getFlags() & 0x800) > 0)
        {
            // Bit 0x800 is tested first, so it selects int coordinates even when 0x4000 is also
            // set.
            writeIntPoints(path.getExtra(), writer);
        }
        else if ((path.getFlags() & 0x4000) > 0)
        {
            writeShortPoints(path.getExtra(), writer);
        }
        else
        {
            // With neither bit set, the extra array must hold PointF2 values, or the cast in
            // writeFloatPoints fails.
            writeFloatPoints(path.getExtra(), writer);
        }
		
        // Bit 0x1000 picks the PropertyValue reading of each point, and otherwise the PackedFlags
        // reading; the cast to byte keeps only the low 8 bits, so 0x1FF is written as 0xFF.
        if ((path.getFlags() & 0x1000) > 0)
        {
            for (int i=0; i<path.getPoints().length; i++)
			{
                writer.write((byte)((PropertyValue)path.getPoints()[i]).getValue());
			}
        }
        else
        {
            for (int i=0; i<path.getPoints().length; i++)
			{
                writer.write((byte)((PackedFlags)path.getPoints()[i]).getPacked());
			}
        }
		
        // Padding is optional: a null or empty array writes nothing.
        if (path.getPadding() != null && path.getPadding().length > 0)
        {
            writer.write(path.getPadding());
        }
    }

    private static void writeIntPoints(Array2 extra, BinaryWriter writer)
    {
        for (int i=0; i<extra.getLength(); i++)
        {
            Point2 point = (Point2)extra.getValue(i);
            writer.writeInt(point.getX());
            writer.writeInt(point.getY());
        }
    }

    private static void writeShortPoints(Array2 extra, BinaryWriter writer)
    {
        for (int i=0; i<extra.getLength(); i++)
        {
            Point2 point = (Point2)extra.getValue(i);
            // The casts to short keep only the low 16 bits, so 70000 is written as 4464.
            writer.write((short)point.getX());
            writer.write((short)point.getY());
        }
    }

    private static void writeFloatPoints(Array2 extra, BinaryWriter writer)
    {
        for (int i=0; i<extra.getLength(); i++) 
        {
            PointF2 point = (PointF2) extra.getValue(i);
            writer.write(point.getX());
            writer.write(point.getY());
        }
    }
}
