package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

/**
 * A record of a vector path resource. Every record takes 26 bytes and starts with its 16-bit type
 * (see {@link VectorPathType}).
 */
public abstract class VectorPathRecord {

    public abstract short getType();

    /**
     * The record's 26 bytes, laid out as they are stored.
     */
    public abstract byte[] toBytes();

    public int getRecordLength() {
        return 26;
    }
}
