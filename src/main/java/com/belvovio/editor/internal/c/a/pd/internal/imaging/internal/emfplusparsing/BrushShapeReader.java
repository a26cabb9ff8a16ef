/*
 * Reads a brush shape as a count followed by two float arrays of that length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.BrushShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders.BinaryArrayReader;

/**
 * Brush shape reader.
 */
class BrushShapeReader {
    /**
     * Reads brush shape.
     *
     * @param reader The binary reader.
     * @return Brush shape.
     */
    public static BrushShape read(BinaryReader2 reader) {
        BrushShape shape = new BrushShape();
        shape.setCount(reader.readInt32());
        // One count sizes both arrays, stored back to back: all first values, then all second
        // values, not interleaved.
        shape.setFirstValues(BinaryArrayReader.readFloatArray(shape.getCount(), reader));
        shape.setSecondValues(BinaryArrayReader.readFloatArray(shape.getCount(), reader));
        return shape;
    }
}
