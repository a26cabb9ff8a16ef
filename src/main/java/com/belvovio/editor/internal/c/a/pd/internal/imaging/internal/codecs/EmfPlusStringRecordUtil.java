/*
 * Builds an EmfCommentUnicodeRecord from a bounding rectangle, a character count and that many
 * two-byte characters, decoded with the Unicode text encoding. The caller's flags and start are
 * stored as given, and the reader must sit at the rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentUnicodeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

public final class EmfPlusStringRecordUtil {
    public static EmfCommentUnicodeRecord readStringRecord(ObjectBase source, BinaryReader2 reader, int flags, long start) {
        EmfCommentUnicodeRecord dst = new EmfCommentUnicodeRecord(source);
        dst.setIdentifier(flags);
        dst.setPublicCommentIdentifier(start);
        dst.setBounds(RectangleSerializer.readRectangle(reader));
        dst.setLength(reader.readInt32());
        // two bytes per character
        byte[] buffer = reader.readByteArray(2 * dst.getLength());
        // For example, a length of 5 reads 10 bytes, which are passed to the decoder in one piece.
        dst.setText(TextEncoding.getUnicode().decode(buffer));
        return dst;
    }

    /**
     * Only a static method is offered, so no instance is created.
     */
    private EmfPlusStringRecordUtil() {
    }
}
