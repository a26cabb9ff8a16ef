/*
 * Wraps a ByteBuffer2 obtained from a MemoryManager and releases it on dispose.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.model;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.core.api.imaging.internal.storage.StorageMode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class StreamHolder implements IDisposable {
    private ByteBuffer2 stream;

    public final ByteBuffer2 getStream() {
        return stream;
    }

    public static StreamHolder open(MemoryManager mem, long size) {
        StreamHolder holder = new StreamHolder();
        // Requested with size and StorageMode.FileStream; a holder built with the plain
        // constructor has a null stream.
        holder.stream = mem.createByteCollection(size, true, (byte) 0, StorageMode.FileStream);
        return holder;
    }

    @Override
    public void dispose() {
        if (this.stream != null) {
            this.stream.dispose();
        }
        // Nulling the field makes a second dispose a no-op and makes getStream return null
        // afterwards.
        this.stream = null;
    }
}
