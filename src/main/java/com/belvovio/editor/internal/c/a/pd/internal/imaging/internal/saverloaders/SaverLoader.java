package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Moves the items of a page buffer (an array) to and from mapped memory; SaverLoaderFactory
 * picks the implementation for the item type.
 */
public abstract class SaverLoader {

    /**
     * Writes the items of the buffer array into memory.
     */
    public abstract void write(Object buffer, ByteBuffer memory);

    /**
     * Fills the buffer array with the items read from memory.
     */
    public abstract void read(Object buffer, ByteBuffer memory);
}
