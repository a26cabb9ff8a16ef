package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.ProfileReader;

/**
 * The base of the ICC profile tag types. An element starts with its 4-byte type signature and
 * 4 reserved bytes; each subclass reads the rest in read.
 */
public abstract class Tag {
    /**
     * The type signature read from the element
     */
    protected int type;

    /**
     * The reserved bytes that follow the type signature
     */
    protected long reserved;

    /**
     * Creates the tag that reads the elements of the given type signature
     */
    public static Tag create(int type) {
        return TagFactory.create(type);
    }

    /**
     * Reads the tag element at the reader's position, starting at its type signature
     */
    public abstract void read(ProfileReader reader);

    /**
     * Throws when the type signature read does not belong to this tag type
     */
    protected abstract void validateTag();
}
