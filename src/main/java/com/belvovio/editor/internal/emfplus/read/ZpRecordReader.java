/*
 * Reads a TextMetrics record in a fixed order. First come a packed attribute int and a float
 * ratio, then four ints for baseline, leading, spacing and tracking, and last a label string.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.binary.readers.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TextMetrics;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ZpRecordReader
{
    public static TextMetrics readZpRecord(BinaryReader2 source)
    {
        TextMetrics fontRecord = new TextMetrics();
        fontRecord.setAttributes(IntegerRecordReader.readIntegerRecord(source));
        fontRecord.setRatio(source.readFloat());
        fontRecord.setBaseline(source.readInt());
        fontRecord.setLeading(source.readInt());
        fontRecord.setSpacing(source.readInt());
        fontRecord.setTracking(source.readInt());
        // Tracking must be read before the label because its value is passed to readString as the
        // first argument.
        fontRecord.setLabel(ArrayReaders.readString(fontRecord.getTracking(), source));
        return fontRecord;
    }
}
