package com.belvovio.editor.internal.c.a.i.internal.compression2;

import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.memory.MemoryManager;

/**
 * Fixed-length array of pixel entries held as ints in a buffer from the given MemoryManager;
 * disposing this object releases that buffer.
 */
public class PixelBuffer extends DisposableObject implements IArrayLike {
    private final long length;
    // Two ints per entry: kind and value packed into the first, bits in the second.
    private final IntMemoryBuffer buffer;

    public PixelBuffer(long length, MemoryManager memoryManager) {
        this.length = length;
        // Two ints per entry, so a PixelBuffer of length n allocates 2 * n ints.
        this.buffer = memoryManager.createIntCollection(2 * length);
    }

    @Override
    public final int getLength() {
        // Narrowed to int; use getLongLength when the length may exceed Integer.MAX_VALUE.
        return (int) this.length;
    }

    @Override
    public final long getLongLength() {
        return this.length;
    }

    public final Node2 getPixel(int index) {
        // The int-indexed accessors reach an entry only while index * 2 fits in an int; beyond
        // that use getPixelAt and setPixelAt.
        int packed = this.buffer.get(index * 2);
        int bits = this.buffer.get(index * 2 + 1);
        // Kind is read from bits 16..23 and value from bits 0..15, then sign-narrowed: packed
        // 0x00C8FFFF gives kind (byte) -56 and value (short) -1.
        return new PixelBuffer.BufferedPixelEntry((byte) (packed >> 16 & 255), (short) (packed & '\uffff'), bits, this.buffer, index);
    }

    public final void setPixel(int index, Node2 pixel) {
        // Only the low 8 bits of kind and low 16 bits of value are stored, so the top byte is
        // always zero. Kind 3 and value 0x1234 give 0x00031234.
        this.buffer.set(index * 2, (255 & pixel.getMode()) << 16 | pixel.getSpan() & '\uffff');
        this.buffer.set(index * 2 + 1, pixel.getValue());
    }

    public final Node2 getPixelAt(long index) {
        int packed = this.buffer.getLong(2 * index);
        int bits = this.buffer.getLong(2 * index + 1L);
        return new PixelBuffer.BufferedPixelEntry((byte) (packed >> 16 & 255), (short) (packed & '\uffff'), bits, this.buffer, index);
    }

    public final void setPixelAt(long index, Node2 pixel) {
        this.buffer.setLong(2 * index, (255 & pixel.getMode()) << 16 | pixel.getSpan() & '\uffff');
        this.buffer.setLong(2 * index + 1L, pixel.getValue());
    }

    @Override
    public boolean isWrapped() {
        return false;
    }

    @Override
    public Object getUnderlying() {
        return this;
    }

    @Override
    public ArrayBase asArrayBase() {
        return null;
    }

    @Override
    public void copyTo(long selfIndex, IArrayLike destination, long destinationIndex, long length) {
        // Entries go one at a time through the destination's indexer.
        for (long i = 0; i < length; i++) {
            destination.setItem(destinationIndex + i, getPixelAt(selfIndex + i));
        }
    }

    @Override
    public void copyFrom(long selfIndex, IArrayLike source, long sourceIndex, long length) {
        for (long i = 0; i < length; i++) {
            setPixelAt(selfIndex + i, (Node2) source.getItem(sourceIndex + i));
        }
    }

    public static void copyPixels(PixelBuffer source, long sourceIndex, PixelBuffer destination, long destinationIndex, long count) {
        // The copy counts ints, so every offset and the count are doubled to keep each packed word
        // next to its bits word.
        IntMemoryBuffer.copyElements(source.buffer, 2 * sourceIndex, destination.buffer, 2 * destinationIndex, 2 * count);
    }

    @Override
    protected void releaseManagedResources() {
        // Entries returned by getPixel keep a reference to this buffer, so their setBits must not
        // be called after disposal.
        this.buffer.dispose();
        super.releaseManagedResources();
    }

    @Override
    public void setItem(long index, Object value) {
        // A value that is not a Node2 throws ClassCastException, and null fails when its kind is
        // read.
        setPixelAt(index, (Node2) value);
    }

    @Override
    public void setItem(int index, Object value) {
        setPixel(index, (Node2) value);
    }

    @Override
    public Object getItem(long index) {
        return getPixelAt(index);
    }

    @Override
    public Object getItem(int index) {
        return getPixel(index);
    }

    // Entry that writes changed bits back into the owning buffer.
    private static class BufferedPixelEntry extends Node2 {
        /**
         * The buffer and slot this entry came from; setBits writes back to it.
         */
        private final BandKind buffer;
        private final long index;

        public BufferedPixelEntry(byte kind, short value, int bits, BandKind buffer, long index) {
            super(kind, value, bits);
            this.buffer = buffer;
            this.index = index;
        }

        @Override
        public int getValue() {
            return super.getValue();
        }

        @Override
        public void setValue(int bits) {
            super.setValue(bits);
            // Same slot layout as setPixelAt: bits go to int 2 * index + 1, computed in long
            // arithmetic.
            this.buffer.setLong(2 * this.index + 1L, bits);
        }
    }
}
