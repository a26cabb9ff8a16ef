/*
 * Reads a string format record's fixed fields in stream order, then hands the record itself to
 * ArrayRecordReader to read the tab stops and ranges. The tab stop and range counts must be set
 * before that call, because ArrayRecordReader reads them from this record.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.emf2.EmfConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CharRangeTabs;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.StringFormatRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;

/**
* "String format object" reader class.
*/
public class StringFormatReader extends RecordReader {
    public SizedObject read(BinaryReader2 reader) {
        StringFormatRecord stringFormat = new StringFormatRecord();
        stringFormat.setHeader(ArrayReaders.readHeaderRecord(reader));
        // Each mask keeps the low 32 bits as a non-negative long, so a raw -1 is stored as
        // 4294967295.
        stringFormat.setStringFormatFlags(reader.readUInt32() & 0xFFFFFFFFL);
        // The language codes are read as int32 and narrowed by EmfConverter.toShort.
        stringFormat.setLanguage(EmfConverter.toShort(reader.readInt32()));
        stringFormat.setStringAlignment(reader.readInt32() & 0xFFFFFFFFL);
        stringFormat.setLineAlign((reader.readUInt32() & 0xFFFFFFFFL));
        stringFormat.setDigitSubstitution(reader.readUInt32() & 0xFFFFFFFFL);
        stringFormat.setDigitLanguage(EmfConverter.toShort(reader.readInt32()));
        stringFormat.setFirstTabOffset(reader.readSingle());
        stringFormat.setHotkeyPrefix(reader.readInt32());
        stringFormat.setLeadingMargin(reader.readSingle());
        stringFormat.setTrailingMargin(reader.readSingle());
        stringFormat.setTracking(reader.readSingle());
        stringFormat.setTrimming(reader.readInt32());
        stringFormat.setTabstopCount(reader.readInt32());
        stringFormat.setRangeCount(reader.readInt32());
        // Moving this call above the two count setters would make ArrayRecordReader use unset
        // counts.
        stringFormat.setStringFormatData((CharRangeTabs) (new ArrayRecordReader(stringFormat)).read(reader));

        return stringFormat;
    }
}
