package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.PenShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders.BinaryArrayReader;

/**
 * Blend colors reader.
 */
class PenShapeReader {
    /**
     * Reads blend colors: a 32-bit count, then count positions, then count ARGB colors.
     *
     * @param reader The binary reader.
     * @return Blend colors.
     */
    public static PenShape read(BinaryReader2 reader) {
        PenShape shape = new PenShape();
        shape.setCount(reader.readInt32());
        shape.setPositions(BinaryArrayReader.readFloatArray(shape.getCount(), reader));
        shape.setColors(IntReader.readIntArray(shape.getCount(), reader));
        return shape;
    }
}
