/*
 * Holds an optional header pair and an optional array of integer pairs. writeTo serializes them as
 * a byte count from getByteSize followed by each pair's two values, and deepCopy duplicates the
 * item pairs.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public final class ResourceBlock2 {
    private IntPair header;
    private IntPair[] items;

    /**
     * Gets byte size of the {@link ResourceBlock2} record when its serialized to byte buffer.
     */
    public int getByteSize() {
        // Counts 8 bytes per pair and leaves out the count field itself. A header plus three items
        // gives 32; with both null the result is 0.
        int byteSize = 0;
        if (header != null) {
            byteSize += 8; // two 4-byte values
        }
        if (items != null) {
            byteSize += items.length * 8;
        }
        return byteSize;
    }

    public IntPair getHeader() {
        return header;
    }

    public void setHeader(IntPair header) {
        this.header = header;
    }

    public IntPair[] getItems() {
        return items;
    }

    public void setItems(IntPair[] items) {
        this.items = items;
    }

    /**
     * Copies the given block to a new one; returns null for null.
     */
    public static ResourceBlock2 copyOf(ResourceBlock2 struct) {
        return struct == null ? null : struct.deepCopy();
    }

    /**
     * Unlike getByteSize and writeTo, this requires items to be non-null. The header reference is
     * shared with the copy, while each item becomes a new IntPair holding the same two values.
     */
    public final ResourceBlock2 deepCopy() {
        int itemsLengh = items.length;
        IntPair[] itemsClone = new IntPair[itemsLengh];

        ResourceBlock2 clone = new ResourceBlock2();
        clone.header = header;
        clone.items = itemsClone;

        for (int i = 0; i < itemsLengh; i++) {
            IntPair item = items[i];
            itemsClone[i] = new IntPair();
            itemsClone[i].setFirst(item.getFirst());
            itemsClone[i].setSecond(item.getSecond());
        }

        return clone;
    }

    public void writeTo(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        // The size prefix goes first so a reader knows how many pair bytes follow. A null header
        // or null items adds no bytes.
        streamContainer.write(ByteConverter2.toBytes(getByteSize()));

        if (header != null) {
            streamContainer.write(ByteConverter2.toBytes(header.getFirst()));
            streamContainer.write(ByteConverter2.toBytes(header.getSecond()));
        }

        if (items != null) {
            for (IntPair item : items) {
                streamContainer.write(ByteConverter2.toBytes(item.getFirst()));
                streamContainer.write(ByteConverter2.toBytes(item.getSecond()));
            }
        }
    }
}
