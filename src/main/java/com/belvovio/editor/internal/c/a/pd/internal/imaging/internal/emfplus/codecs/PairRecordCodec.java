package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PairRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Reads a point of two 28.4 fixed-point values, each a 32-bit integer (first, then second).
 */
public final class PairRecordCodec {

    private PairRecordCodec() {
    }

    public static PairRecord read(BinaryReader2 reader) {
        PairRecord point = new PairRecord();
        point.setFirst(new FixedPoint(reader.readInt32()));
        point.setSecond(new FixedPoint(reader.readInt32()));
        return point;
    }
}
