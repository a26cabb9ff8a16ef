package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

/**
 * A parser of one kind of image resource block; ResourceBlockReader registers each by its resource identifier.
 */
public interface ImageResourceParser
{
    /**
     * Gets the resource identifier, which this parser can process.
     *
     * @return The resource identifier.
     */
    int getResourceId();

    /**
     * Parses the specified resource data.
     *
     * @param data the data bytes.
     * @return The result block.
     */
    EncodedRecord parse(byte[] data);
}
