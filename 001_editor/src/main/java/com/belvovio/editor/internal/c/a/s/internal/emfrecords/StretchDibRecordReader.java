/*
 * Wraps slot 0 as a FontsRecord by reading a 32-bit font count and then one font table whose
 * reader is chosen by the size of the table area. After the table is read, the stream is moved to
 * exactly fontTableLength bytes past the table start, however much the chosen reader consumed.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.DesignVectorReader;
import com.belvovio.editor.internal.emf.records3.BitmapHeaderReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.MultipleMasterMetrics;
import com.belvovio.editor.internal.c.a.s.internal.font3.LogFont;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.FontsRecord;

public class StretchDibRecordReader {

    public static boolean readStretchDib(EmfRecord2[] record, SeekableStream stream) {
        FontsRecord fontsRecord = new FontsRecord(record[0]);

        BinaryReader2 reader = new BinaryReader2(stream);
        fontsRecord.setFontCount(reader.readUInt32());
        // Assuming, as the other readers do, that the stream starts 8 bytes into the record,
        // subtracting 12 removes those header bytes and the count. For example, a size of 332
        // gives 320 and selects the first reader.
        int fontTableLength = fontsRecord.getSize() - 12;
        long pos1 = stream.getPosition();

        // The remaining record size decides which font table layout follows.
        LogFont table;
        if (fontTableLength <= 320) {
            table = (LogFont) new BitmapHeaderReader().read(reader);
        } else {
            table = (MultipleMasterMetrics) new DesignVectorReader().read(reader);
        }
        // The seek is absolute from the saved table start, so it does not depend on how many bytes
        // the chosen reader consumed.
        stream.seek(pos1 + fontTableLength, 0);
        fontsRecord.setFontTable(table);

        record[0] = fontsRecord;
        return true;
    }
}
