/*
 * Parses the body of a public begin-group comment: a rectangle, a character count, and that many
 * two-byte characters of description. The returned record wraps the base record and carries both
 * identifiers passed in by the dispatcher.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentBeginGroup;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * begin group comment reader.
 */
public final class BeginGroupCommentReader {
    public static EmfCommentBeginGroup readBeginGroup(EmfRecord result, BinaryReader2 reader, int commentIdentifier, long publicCommentIdentifier) {
        EmfCommentBeginGroup beginGroup = new EmfCommentBeginGroup(result);
        beginGroup.setCommentIdentifier(commentIdentifier);
        beginGroup.setPublicCommentIdentifier(publicCommentIdentifier);
        beginGroup.setRectangle(RectangleIo.readRectangle(reader));
        beginGroup.setNDescription(reader.readInt());

        // The count is in characters of two bytes each, so an nDescription of 5 reads 10 bytes
        // before decoding.
        byte[] bytes = reader.readBytes(beginGroup.getNDescription() * 2);
        beginGroup.setDescription(TextEncodings.getUnicode().decode(bytes));

        return beginGroup;
    }

    private BeginGroupCommentReader() {
    }
}
