/*
 * Reads four signed 32-bit values into a WmfScaleRecord as two fractions, one for X and one for Y.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.WmfScaleRecord;

public class EmfSetRectReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        WmfScaleRecord scaleRecord = new WmfScaleRecord(records[0]);
        BinaryReader2 binaryReader = new BinaryReader2(stream);

        // The stream order is X numerator, X denominator, Y numerator, Y denominator.
        scaleRecord.setXNum(binaryReader.readInt32());
        scaleRecord.setXDenom(binaryReader.readInt32());
        scaleRecord.setYNum(binaryReader.readInt32());
        scaleRecord.setYDenom(binaryReader.readInt32());
        records[0] = scaleRecord;

        return true;
    }
}
