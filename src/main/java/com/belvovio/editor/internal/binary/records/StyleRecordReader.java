/*
 * Decodes a style record into a graphics state. It reads two ints, a float scale, three ints,
 * rotation and skew floats, then a start point and an end point. After these come an optional
 * shape and fill chosen by flag bits.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.GraphicsState;
import com.belvovio.editor.internal.c.a.e.internal.state.StyleContainer;
import com.belvovio.editor.internal.imaging.PointF2;

class StyleRecordReader
{
    public static GraphicsState readStyle(BinaryReader2 reader)
    {
        GraphicsState graphicsState = new GraphicsState();

        graphicsState.setOffsetX(reader.readInt32());
        graphicsState.setOffsetY(reader.readInt32());
        graphicsState.setScale(reader.readSingle());
        graphicsState.setColorMode(reader.readInt32());
        graphicsState.setBlendMode(reader.readInt32());
        // Unlike in the layout record, opacity here is read as an int rather than a float.
        graphicsState.setOpacity(reader.readInt32());
        graphicsState.setRotation(reader.readSingle());
        graphicsState.setSkew(reader.readSingle());
        graphicsState.setStartPoint(new PointF2(reader.readSingle(), reader.readSingle()));
        graphicsState.setEndPoint(new PointF2(reader.readSingle(), reader.readSingle()));
        // The mask passed to FlagsReader is the first int read, the value stored as offsetX. Its
        // 0x01 and 0x02 bits therefore decide whether a shape and a fill follow.
        StyleContainer container = new FlagsReader(graphicsState.getOffsetX()).readFlags(reader);
        graphicsState.setStyle(container);
        return graphicsState;
    }
}
