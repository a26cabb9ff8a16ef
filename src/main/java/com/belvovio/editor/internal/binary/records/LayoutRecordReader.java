/*
 * Decodes a layout record from a fixed field sequence into a graphics state. It reads width,
 * height and angle floats, then four ints for visibility, level, offset and stride, then scale and
 * opacity floats, and finally two float pairs.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.GraphicsState2;
import com.belvovio.editor.internal.imaging.PointF2;

class LayoutRecordReader
{
    public static GraphicsState2 readLayout(BinaryReader2 reader)
    {
        GraphicsState2 graphicState = new GraphicsState2();
        graphicState.setWidth(reader.readSingle());
        graphicState.setHeight(reader.readSingle());
        graphicState.setAngle(reader.readSingle());
        // Any positive int counts as visible; zero and negative values give false.
        graphicState.setVisible(reader.readInt32() > 0);
        graphicState.setLevel(reader.readInt32());
        graphicState.setOffset(reader.readInt32());
        graphicState.setStride(reader.readInt32());
        graphicState.setScale(reader.readSingle());
        graphicState.setOpacity(reader.readSingle());
        // Java evaluates arguments left to right, so each point's X is read before its Y. The
        // world transform pair comes before the page pair.
        graphicState.applyWorldTransform(new PointF2(reader.readSingle(), reader.readSingle()));
        graphicState.applyPageTransform(new PointF2(reader.readSingle(), reader.readSingle()));
        return graphicState;
    }
}
