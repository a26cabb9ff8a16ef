/*
 * Builds an EmfRecordBase for an end-group public comment from identifiers the caller passes in,
 * and leaves the reader's position as it was.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfRecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * The end-group public comment carries nothing after its identifiers, so nothing more is read.
 */
public final class EndGroupCommentReader
{
    public static EmfRecordBase read(ObjectBase lObject, BinaryReader2 reader, int type, long publicCommentIdentifier)
    {
        // The type is stored as the record identifier and publicCommentIdentifier is stored as
        // passed. Neither value is checked.
        EmfRecordBase record = new EmfRecordBase(lObject);
        record.setIdentifier(type);
        record.setPublicCommentIdentifier(publicCommentIdentifier);
        return record;
    }

    /**
     * The private constructor leaves the static read method as the only entry point.
     */
    private EndGroupCommentReader()
    {
    }
}
