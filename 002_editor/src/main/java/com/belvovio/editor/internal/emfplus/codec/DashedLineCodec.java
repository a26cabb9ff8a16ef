/*
 * Reads and writes a dashed-line pattern as an int entry count followed by the entries through
 * ArrayCodec. Before reading any entries, the reader rejects a count that is negative or that
 * needs more bytes than remain in the underlying stream.
 */
package com.belvovio.editor.internal.emfplus.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusDashedLineData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.ArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class DashedLineCodec {

    private DashedLineCodec() {
    }

    public static EmfPlusDashedLineData readDashedLine(BinaryReader ms) {
        EmfPlusDashedLineData record = new EmfPlusDashedLineData();
        int len = ms.readInt();
        long remaining = ms.getBaseStream().getLength() - ms.getBaseStream().getPosition();
        // The check treats each entry as four bytes and multiplies in long to avoid int overflow;
        // for example, a count of 3 needs at least 12 bytes remaining.
        if (len < 0 || (long) len * 4 > remaining) {
            throw new EmfException("Dashed line data size exceeds the object size.");
        }
        record.setDashedLineData(ArrayCodec.readArray(len, ms));
        return record;
    }

    public static void writeDashedLine(EmfPlusDashedLineData record, BinaryWriter writer) {
        writer.writeInt(record.getDashedLineData().length);
        ArrayCodec.writeArray(record.getDashedLineData(), writer);
    }
}
