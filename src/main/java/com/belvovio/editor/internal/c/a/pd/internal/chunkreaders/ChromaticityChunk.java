/*
 * Parses a chromaticity chunk body into a png4 ChromaticityChunk. ChunkReader.read calls parseBody
 * with the stream just past the header, and the body is consumed as four x/y pairs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.chunkreaders;

import com.belvovio.editor.internal.c.a.pd.internal.png4.ChunkWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;

class ChromaticityChunk extends ChunkReader {
    @Override
    public int getType() {
        return 0x6348524D; // "cHRM"
    }

    @Override
    protected ChunkWriter parseBody(BigEndianStream stream) {
        com.belvovio.editor.internal.c.a.pd.internal.png4.ChromaticityChunk cc = new com.belvovio.editor.internal.c.a.pd.internal.png4.ChromaticityChunk();
        // The body holds white point, red, green and blue, each as x then y, in that order. Java
        // evaluates the two reads left to right, so the first int becomes x.
        cc.setWhitePoint(new Point2(stream.readInt32(), stream.readInt32()));
        cc.setRed(new Point2(stream.readInt32(), stream.readInt32()));
        cc.setGreen(new Point2(stream.readInt32(), stream.readInt32()));
        cc.setBlue(new Point2(stream.readInt32(), stream.readInt32()));
        return cc;
    }
}
