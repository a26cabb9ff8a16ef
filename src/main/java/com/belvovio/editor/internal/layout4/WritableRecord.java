package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * A record that writes itself with a one-byte (forceByte) or a wider length prefix, and tells
 * the size it takes when encoded.
 */
interface WritableRecord
{
    void writeTo(BinaryWriter writer, boolean forceByte) throws Exception;

    int getEncodedSize(boolean forceByte);
}
