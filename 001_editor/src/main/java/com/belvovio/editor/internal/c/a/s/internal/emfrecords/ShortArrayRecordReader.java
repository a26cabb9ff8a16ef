/*
 * Reads a rectangle, a character count and that many two-byte characters, decoded with the Unicode
 * encoding from TextEncodings, into an EmfTextRecord. Unlike its siblings, this reader is an
 * instance method that works on CommentRecord2 slots.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfTextRecord;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class ShortArrayRecordReader {
    public final boolean read(CommentRecord2[] record, SeekableStream s) {
        BinaryReader2 br = new BinaryReader2(s);
        EmfTextRecord fr = new EmfTextRecord(record[0]);

        fr.setFont((Rectangle2) new RectangleRecordReader().read(br));
        fr.setFlags(br.readUInt32());
        // two bytes per character
        byte[] textBytes = br.readBytes((int) fr.getFlags() * 2);
        fr.setText(TextEncodings.getUnicode().decode(textBytes));

        record[0] = fr;
        return true;
    }

}
