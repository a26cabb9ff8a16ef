package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.BoundsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Reads one vertex of an EMR_GRADIENTFILL record (TriVertex, 16 bytes): x and y as 32-bit
 * integers, then red, green, blue and alpha as 16-bit values, in the field order of BoundsRecord.
 */
public final class BoundsRecordCodec {

    private BoundsRecordCodec() {

    }

    public static BoundsRecord read(BinaryReader2 reader) {

        BoundsRecord vertex = new BoundsRecord();
        vertex.setStartX(reader.readInt32());
        vertex.setStartY(reader.readInt32());
        vertex.setEndX(reader.readInt16());
        vertex.setEndY(reader.readInt16());
        vertex.setStepX(reader.readInt16());
        vertex.setStepY(reader.readInt16());
        return vertex;
    }
}
