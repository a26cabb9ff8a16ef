/*
 * Reads a PairRecord2 as two consecutive 32-bit integers, the first into first and the second into
 * second; the class offers reading only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PairRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public final class PointCodec2 {

    private PointCodec2() {

    }

    public static PairRecord2 read(BinaryReader2 reader) {

        PairRecord2 point = new PairRecord2();
        point.setFirst(reader.readInt32());
        point.setSecond(reader.readInt32());
        return point;
    }
}
