package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.objectreaders.ExtendedFontTableReader;
import com.belvovio.editor.internal.c.a.s.internal.objectreaders.FontTableReader;
import com.belvovio.editor.internal.c.a.s.internal.objects.ExtendedFontTable;
import com.belvovio.editor.internal.c.a.s.internal.objects.FontTable;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.FontsRecord;

public class StretchDibRecordReader {

    public static boolean readStretchDib(EmfRecord2[] record, SeekableStream stream) {
        FontsRecord fontsRecord = new FontsRecord(record[0]);

        BinaryReader2 reader = new BinaryReader2(stream);
        fontsRecord.setFontCount(reader.readUInt32());
        int fontTableLength = fontsRecord.getSize() - 12;
        long pos1 = stream.getPosition();

        // The remaining record size decides which font table layout follows.
        FontTable table;
        if (fontTableLength <= 320) {
            table = (FontTable) new FontTableReader().read(reader);
        } else {
            table = (ExtendedFontTable) new ExtendedFontTableReader().read(reader);
        }
        stream.seek(pos1 + fontTableLength, 0);
        fontsRecord.setFontTable(table);

        record[0] = fontsRecord;
        return true;
    }
}
