package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfTextOutRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * EMFTEXTOUTRECORD parser
 */
public class ExtendedRecordHandler extends SizedObjectFactory {

    /**
     * Reads five int32 values and two singles, then an optional rectangle, then the text. CharCount
     * is the character count and Options the option bits. Returns false, leaving record[0]
     * untouched, when the count is negative or too large to double.
     */
    @Override
    public boolean parseRecord(ObjectBase[] record, BinaryReader2 reader, MetadataHolder processedObjects) {

        EmfTextOutRecord emfTextOutRecord = new EmfTextOutRecord(record[0]);

        emfTextOutRecord.setReferenceX(reader.readInt32());
        emfTextOutRecord.setReferenceY(reader.readInt32());
        emfTextOutRecord.setCharCount(reader.readInt32());
        int options = reader.readInt32();
        emfTextOutRecord.setOptions(options);
        emfTextOutRecord.setOffString(reader.readInt32());
        emfTextOutRecord.setExScale(reader.readSingle());
        emfTextOutRecord.setEyScale(reader.readSingle());

        // The rectangle is present only when bit 0x100 of the options is clear. configure tests
        // the same bit, so both checks must change together.
        if (((options & 0x000000100) != 0x000000100)) {
            emfTextOutRecord.setBounds(RectangleSerializer.readRectangle(reader));
        }

        int charCount = emfTextOutRecord.getCharCount();
        // Bit 0x200 set means one byte per character; otherwise each character takes two bytes.
        boolean singleByteChars = (options & 0x000000200) == 0x000000200;
        // Integer.MAX_VALUE >> 1 is 1073741823. A larger count shifted left by one overflows int;
        // for example, 1073741824 << 1 gives -2147483648.
        if (charCount < 0 || (!singleByteChars && charCount > (Integer.MAX_VALUE >> 1))) {
            return false;
        }

        String text;
        if (singleByteChars) {
            byte[] allBytes = reader.readByteArray(charCount);
            text = TextEncoding.getAscii().decode(allBytes); // one byte per char
        } else {
            // The byte length is twice the character count, e.g. 5 characters read 10 bytes.
            byte[] allBytes = reader.readByteArray(charCount << 1);
            text = TextEncoding.getUnicode().decode(allBytes); // two bytes per char
        }

        emfTextOutRecord.setText(text);
        record[0] = emfTextOutRecord;
        return true;
    }

    /**
     * Writes the fields in parse order. CharCount is written as stored, not recomputed from Text,
     * so it must already match the encoded text. The same two option bits select the rectangle and
     * the text encoding.
     */
    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext writtenObjects) {

        EmfTextOutRecord emfTextOutRecord = TypeHelper.cast(record, EmfTextOutRecord.class);

        writer.writeInt32(emfTextOutRecord.getReferenceX());
        writer.writeInt32(emfTextOutRecord.getReferenceY());
        writer.writeInt32(emfTextOutRecord.getCharCount());

        writer.writeInt32(emfTextOutRecord.getOptions());
        writer.writeInt32(emfTextOutRecord.getOffString());
        writer.writeSingle(emfTextOutRecord.getExScale());
        writer.writeSingle(emfTextOutRecord.getEyScale());
        if (((emfTextOutRecord.getOptions() & 0x000000100) != 0x000000100)) {
            RectangleSerializer.writeRectangle(writer, emfTextOutRecord.getBounds());
        }

        byte[] allBytes;
        if ((emfTextOutRecord.getOptions() & 0x000000200) == 0x000000200) {
            allBytes = TextEncoding.getAscii().encode(emfTextOutRecord.getText());
        } else {
            allBytes = TextEncoding.getUnicode().encode(emfTextOutRecord.getText());
        }

        writer.writeBytes(allBytes);
    }
}
