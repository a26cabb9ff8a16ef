/*
 * Reads a rectangle-based clip region from a binary stream, and turns a clip region back into a
 * frame element with path geometry. readPath builds a GraphicsPath2 from the rectangles it reads
 * and wraps it in a ClipRegion. toGeometry goes the other way, through the region's path points.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class GeometryCodec
{
    private static final Matrix2 identityMatrix = new Matrix2();

    public static ClipRegion readPath(BinaryReader2 reader)
    {
        // Only the third header value (the rectangle count) is used; the leading rectangle is skipped.
        reader.readUInt32();
        reader.readUInt32();
        long rectCount = reader.readUInt32();
        reader.readUInt32();
        readRectangle(reader);

        GraphicsPath2 path = new GraphicsPath2();

        // Masking keeps the count at its unsigned 32-bit value, so the loop bound is never
        // negative.
        for (int i = 0; i < (rectCount & 0xffffffffL); i++)
        {
            path.addRectanglePath(readRectangle(reader).copyRect());
        }

        return new ClipRegion(path);
    }

    private static RectangleF2 readRectangle(BinaryReader2 reader)
    {
        // Java evaluates the arguments left to right, so the four floats are read in left, top,
        // right, bottom order.
        return RectangleF2.fromLTRB(reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle());
    }

    public static FrameElement toGeometry(ClipRegion region)
    {
        FrameElement frame = new FrameElement();
        GraphicsPath2 path = GraphicsPath2.fromObject((Object) region);

        // A path with no current point leaves the frame without geometry, but the frame is still
        // returned.
        if (GraphicsHelper.hasCurrentPoint(path))
        {
            frame.setGeometry(PathGeometry.fromSegments(path.getPoints(), true));
        }

        return frame;
    }
}
