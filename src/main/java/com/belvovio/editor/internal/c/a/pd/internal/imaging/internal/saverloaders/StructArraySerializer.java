/*
 * Writes each array element in turn with ObjectSerializer to a stream over the memory, and reads
 * them back in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio.ByteBufferStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization4.ObjectSerializer;

import java.nio.ByteBuffer;

/// <summary>
/// Serializer that stores arrays of structure types one value after another.
/// </summary>
/// <seealso cref="SaverLoader" />
public class StructArraySerializer<T> extends SaverLoader {

    @Override
    public void write(Object buffer, ByteBuffer memory) {
        T[] source = (T[]) buffer;

        final ByteBufferStream memStream = new ByteBufferStream(memory);
        try {
            final ObjectSerializer serializer = new ObjectSerializer();
            for (T value : source) {
                serializer.write(memStream, value);
            }
        } finally {
            // Disposed in finally so the stream is released even if serializing a value throws.
            memStream.dispose();
        }
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        T[] destination = (T[]) buffer;

        final ObjectSerializer serializer = new ObjectSerializer();
        final ByteBufferStream memStream = new ByteBufferStream(memory);
        try {
            for (int i = 0; i < destination.length; i++) {
                // One read per slot fills the array in order, so its length must match the number
                // of values written.
                destination[i] = (T) serializer.read(memStream);
            }
        } finally {
            memStream.dispose();
        }
    }
}
