/*
 * Parses a binary rectangle table into a Region2 by adding each rectangle to a GraphicsPath2, and
 * turns a region back into a Path2 made of rectangle figures. readFontTable expects a header of
 * four 64-bit integers followed by entries of four singles each, while convertTable works from any
 * region, however it was built.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/// <summary>
/// Reads a rectangle table into a region and converts regions to paths.
/// </summary>
public final class FontTableReader
{
    public static Region2 readFontTable(BinaryReader2 reader)
    {
        long headerLength = reader.readInt64();
        // These asserts on header length 32 and version 1 only run when Java assertions are
        // enabled; otherwise other values are read on without a check.
        assert headerLength == 32;
        long version = reader.readInt64();
        assert version == 1;
        long count = reader.readInt64();
        long max = reader.readInt64();

        // One entry precedes the count rectangles, so the loop consumes count plus one entries in
        // total; with count 0 the region is built from an empty path.
        readEntry(reader); // the first entry is read and skipped

        GraphicsPath2 path = new GraphicsPath2();
        for (int i = 0; i < count; i++)
        {
            RectangleF2 rc = readEntry(reader);
            path.addRectangle(rc);
        }
        return new Region2(path);
    }


    /**
     * The singles are read as left, right, top, bottom and passed to RectangleF2.fromLeftTopRightBottom in that
     * order.
     */
    private static RectangleF2 readEntry(BinaryReader2 reader)
    {
        float left = reader.readSingle();
        float right = reader.readSingle();
        float top = reader.readSingle();
        float bottom = reader.readSingle();
        return RectangleF2.fromLeftTopRightBottom(left, right, top, bottom);
    }
    
    public static Path2 convertTable(Region2 table)
    {
        Path2 path = new Path2();
        // A null table yields an empty Path2 rather than an exception; rectangles are taken with
        // the identity matrix, so no transform is applied to them.
        if (table != null)
        {
            RectangleF2[] rects = table.getRectangles(Matrix2.IDENTITY);
            for (RectangleF2 rc : rects)
                path.addChild(PathFigure.fromRect(rc));
        }
        return path;
    }

    private FontTableReader()
    {
    }
}
