/*
 * Builds a TextRecord3 from slot 0 in this order: a 16-bit index taken from a 32-bit field, two
 * byte counts, a text block decoded with the Unicode encoding, and a payload block. Each block's
 * length is checked against the bytes left in the record before it is read. A failure logs and
 * returns false with slot 0 unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TextRecord3;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class ExtCreateRecordReader {

    public static boolean readExtCreate(EmfRecord2[] records, SeekableStream stream) {
        long recordStart = stream.getPosition() - 8L;
        TextRecord3 textRecord3 = new TextRecord3((EmfRecord2) records[0]);
        long recordEnd = recordStart + textRecord3.getSize();

        BinaryReader2 reader = new BinaryReader2(stream);
        // Only the low 16 bits of the 32-bit value are kept; for example, 0x00010005 becomes 5.
        textRecord3.setIndex((int) (reader.readUInt32() & 0x000000000000FFFFL));
        textRecord3.setFirstValue(reader.readUInt32());
        textRecord3.setSecondValue(reader.readUInt32());

        if (!fitsInRecord(textRecord3.getFirstValue(), recordEnd, stream)) {
            Debug2.write("Invalid data size for EmfRecord");
            return false;
        }
        byte[] textBuf = reader.readBytes((int) textRecord3.getFirstValue());
        textRecord3.setText(TextEncodings.getUnicode().getString(textBuf));
        // The payload length is checked after the text bytes have been consumed, so it is compared
        // with the smaller remainder.
        if (!fitsInRecord(textRecord3.getSecondValue(), recordEnd, stream)) {
            Debug2.write("Invalid data size for EmfRecord");
            return false;
        }
        textRecord3.setPayload(reader.readBytes((int) textRecord3.getSecondValue()));

        records[0] = textRecord3;
        return true;
    }

    /**
     * A count passes if it is between zero and the bytes remaining before the record end.
     */
    private static boolean fitsInRecord(long count, long recordEnd, SeekableStream stream) {
        return count >= 0 && count <= recordEnd - stream.getPosition();
    }
}
