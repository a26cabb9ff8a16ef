/*
 * Serializes a path block: the id word and size as in ContainerWriter, then flags and type, then
 * the points in the encoding the flags select, one byte per entry, and any trailing raw data. The
 * flags value written first is the same one that chooses the point and entry formats, so the
 * output layout follows from it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Flags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.NibblePair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

public class PathWriter
{
    public static void write(TableBlock pathData, BinaryWriter pathWriter)
    {
        ContainerWriter.write(pathData.getId(), pathWriter);
        pathWriter.write((long)pathData.getSize());

        pathWriter.write((int)pathData.getFlags());
        pathWriter.write((int)pathData.getType());
        // Bit 2048 is tested first, so when both 2048 and 16384 are set the points go out as ints.
        if ((pathData.getFlags() & 2048) > 0)
        {
            writeIntPoints(pathData.getPoints(), pathWriter);
        }
        else if ((pathData.getFlags() & 16384) > 0)
        {
            writeShortPoints(pathData.getPoints(), pathWriter);
        }
        else
        {
            writeFloatPoints(pathData.getPoints(), pathWriter);
        }

        // Bit 4096 decides how each entry is cast before writing; entries of the other type throw
        // ClassCastException.
        if ((pathData.getFlags() & 4096) > 0)
        {
            for (int i = 0; i < pathData.getEntries().length; i++)
            {
                pathWriter.write((byte)((Flags)pathData.getEntries()[i]).getValue());
            }
        }
        else
        {
            for (int i = 0; i < pathData.getEntries().length; i++)
            {
                pathWriter.write((byte)((NibblePair)pathData.getEntries()[i]).getValue());
            }
        }

        if (pathData.getData() != null && pathData.getData().length > 0)
        {
            pathWriter.write(pathData.getData());
        }
    }

    private static void writeIntPoints(ArrayUtils arrayUtils, BinaryWriter writer)
    {
        // Only the point coordinates are written; no count prefix is emitted here.
        int count = arrayUtils.getCount();
        for (int i = 0; i < count; i++)
        {
            // The integer and short encodings both expect Point3 elements, the float encoding
            // PointF2.
            Point3 point = (Point3)arrayUtils.get(i);
            writer.writeInt(point.getX());
            writer.writeInt(point.getY());
        }
    }

    private static void writeShortPoints(ArrayUtils arrayUtils, BinaryWriter writer)
    {
        int count = arrayUtils.getCount();
        for (int i = 0; i < count; i++)
        {
            Point3 point = (Point3)arrayUtils.get(i);
            // Casting to short keeps the low 16 bits, so 70000 is written as 4464.
            writer.write((short)point.getX());
            writer.write((short)point.getY());
        }
    }

    private static void writeFloatPoints(ArrayUtils arrayUtils, BinaryWriter writer)
    {
        int count = arrayUtils.getCount();
        for (int i = 0; i < count; i++)
        {
            PointF2 point = (PointF2)arrayUtils.get(i);
            writer.write(point.getX());
            writer.write(point.getY());
        }
    }
}
