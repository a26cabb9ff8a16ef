/*
 * Saves an object array into a memory block with Java serialization and reads it back, one object
 * per element in array order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio.ByteBufferStream;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

/// <summary>
/// Serializer that stores object arrays using java object serialization as the default backup storage method.
/// </summary>
/// <seealso cref="SaverLoader" />
class ObjectArraySerializer<T> extends SaverLoader {
    @Override
    public void write(Object buffer, ByteBuffer memory) {
        T[] source = (T[]) buffer;
        final ByteBufferStream memStream = new ByteBufferStream(memory);
        try {
            // ObjectOutputStream writes its stream header first, so read must open an
            // ObjectInputStream on the same memory before taking objects.
            final ObjectOutputStream serializer = new ObjectOutputStream(memStream.toOutputStream());
            try {
                for (T value : source) {
                    serializer.writeObject(value);
                }
            } finally {
                serializer.close();
            }
        } catch (IOException e) {
            // Checked IOExceptions are rethrown as the library's unchecked IOException with the
            // cause kept.
            throw new com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException(e.getMessage(), e);
        } finally {
            memStream.dispose();
        }
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        T[] destination = (T[]) buffer;
        // element type of the destination array
        final Class type = destination.getClass().getComponentType();

        final ByteBufferStream memStream = new ByteBufferStream(memory);
        try {
            final ObjectInputStream serializer = new ObjectInputStream(memStream.toInputStream());
            try {
                // Reads exactly destination.length objects, so the array must be as long as the
                // one written.
                for (int i = 0; i < destination.length; i++) {
                    Object obj = serializer.readObject();
                    // Only an exact class match is kept; a subclass instance or a null becomes
                    // null.
                    if ((obj != null) && obj.getClass().equals(type)) {
                        destination[i] = (T)obj;
                    } else {
                        destination[i] = null;
                    }
                }
            } catch (ClassNotFoundException e) {
                // Only the message is carried over; the ClassNotFoundException itself is dropped.
                throw new SerializationException(e.getMessage());
            } finally {
                serializer.close();
            }
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException(e.getMessage(), e);
        } finally {
            memStream.dispose();
        }
    }
}
