/*
 * Reads and writes a text record made of a 16-bit length, the text with one pad byte, and a YX
 * position. read passes a one-element buffer to readAnsiString so the pad byte can come back
 * alongside the string. write hands the stored pad byte back to the writer. Any other record type
 * raises ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextOutRecord;

public class TextOutRecordHandler extends RecordHandlerBase {

    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        TextOutRecord to = TypeHelper.as(record, TextOutRecord.class);
        if (to == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        int count = 0;

        // The length must be read before the text, because it is the count passed to
        // readAnsiString.
        to.setLength(reader.readInt16());

        byte[] padByteBuf = new byte[1];
        // filled in by readAnsiString
        to.setText(reader.readAnsiString(to.getLength(), padByteBuf));
        // Element 0 holds the byte that readAnsiString stored, and it is kept so that write can
        // reproduce it.
        to.setPadByte(padByteBuf[0]);

        to.setPosition(reader.readPointYX().Clone());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        TextOutRecord to = TypeHelper.as(record, TextOutRecord.class);
        if (to == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // The length is narrowed to short to match the 16-bit field that read consumes.
        writer.writeInt16((short) (to.getLength()));
        writer.writeStringWithPadByte(to.getText(), to.getPadByte());

        // The position comes after the text, in the same place as in read.
        writer.writePointYX(to.getPosition().Clone());
    }
}
