package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Handles conversion between byte arrays and Stream Containers
 */
public interface ByteStreamConverter {

    /**
     * Converts in both directions: container content to a byte array, and a byte array into a
     * stream.
     */
    byte[] toBytes(StreamContainer2 streamContainer);

    void writeBytes(byte[] data, Stream2 stream);

}
