/*
 * Reads three consecutive ints into a ColorRgb as red, green and blue, in that order, with each
 * channel held as a full int.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.ColorRgb;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class TableRecordReader {
    public static ColorRgb readTableRecord(BinaryReader2 source) {
        ColorRgb abortRecord = new ColorRgb();
        abortRecord.setRed(source.readInt());
        abortRecord.setGreen(source.readInt());
        abortRecord.setBlue(source.readInt());
        return abortRecord;
    }
}
