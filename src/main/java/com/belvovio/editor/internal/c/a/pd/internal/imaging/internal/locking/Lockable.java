package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.locking;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * A part that decodes itself from a stream and tells whether it is locked (the JB2 shape
 * dictionary, ImageGroup, and its page image subclass).
 */
public interface Lockable {
    /**
     * Whether the part is locked (ImageGroup answers false).
     */
    boolean isLocked();

    /**
     * Decodes the part from the reader.
     */
    void decode(BinaryReader2 reader);
}
