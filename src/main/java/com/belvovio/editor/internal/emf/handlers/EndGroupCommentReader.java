/*
 * Turns a generic EMF record into an end-group comment record and copies in the two identifiers
 * the caller has already read.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentEndGroup;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * EndGroupReader: the end-of-group comment carries nothing after its identifiers, so nothing more is read.
 */
final public class EndGroupCommentReader {
    /**
     * The reader is taken but never read, so the stream stays where the caller left it.
     */
    public static EmfCommentEndGroup readEndGroup(EmfRecord result, BinaryReader2 reader, int commentIdentifier, long publicCommentIdentifier) {
        EmfCommentEndGroup endGroup = new EmfCommentEndGroup(result);
        endGroup.setCommentIdentifier(commentIdentifier);
        endGroup.setPublicCommentIdentifier(publicCommentIdentifier);
        return endGroup;
    }

    private EndGroupCommentReader() {
    }
}
