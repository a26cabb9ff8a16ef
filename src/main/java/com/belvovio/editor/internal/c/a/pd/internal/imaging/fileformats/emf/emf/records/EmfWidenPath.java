package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * The EMR_WIDENPATH record redefines the current path as the area that would be
 * painted if the path were stroked using the pen defined in the playback device
 * context.
 */
public final class EmfWidenPath extends EmfPathBracketRecordType {
    /**
     * WIDENPATH record.
     */
    public EmfWidenPath() {
        // This is the only constructor. The class adds no fields, and only the record type
        // distinguishes it from its base.
        super(66); // EMR_WIDENPATH
    }
}
