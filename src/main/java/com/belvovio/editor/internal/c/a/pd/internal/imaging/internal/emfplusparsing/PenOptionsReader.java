/*
 * Reads the optional parts of a pen record, chosen by a flag word given at construction: a
 * transform, one shape entry and a trailer, in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPenData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusShapeData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class PenOptionsReader {
    private final int flags;

    public PenOptionsReader(int flags) {
        this.flags = flags;
    }

    public final EmfPlusPenData2 read(BinaryReader2 binaryReader) {
        EmfPlusPenData2 emfPlusPenData2 = new EmfPlusPenData2();
        if ((this.flags & 0x2) == 0x2) {
            emfPlusPenData2.setTransform(EmfPlusTransformReader.read(binaryReader));
        }
        EmfPlusShapeData spad = null;
        // A shape is read only when exactly one of bits 0x4 and 0x8 is set: 0x4 alone reads a pen
        // shape and 0x8 alone reads a brush shape. With both bits or neither, the stop data is
        // left null.
        if (((this.flags & 0x4) != 0) && ((this.flags & 0x8) == 0)) {
            spad = PenShapeReader.read(binaryReader);
        } else if (((this.flags & 0x4) == 0) && ((this.flags & 0x8) != 0)) {
            spad = BrushShapeReader.read(binaryReader);
        }
        emfPlusPenData2.setStopData(spad);

        if ((this.flags & 0x40) == 0x40) {
            emfPlusPenData2.setSize(TrailerReader.readTrailer(binaryReader));
        }

        return emfPlusPenData2;
    }
}
