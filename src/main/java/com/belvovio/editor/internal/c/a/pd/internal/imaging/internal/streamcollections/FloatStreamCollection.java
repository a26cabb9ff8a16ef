/*
 * Keeps a growable run of floats in a stream, with element i at offset + i * 4. A nested accessor
 * reads and writes them, encoding with ByteConverter2 into its own 4-byte buffer. The first
 * constructor only records the count and writes nothing, while the copy constructor reads each
 * source float with getFloatAt and writes it. The Float pixel methods box and unbox around the
 * float accessors. The only bound checkIndex enforces is count, which setLength can change freely.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

public class FloatStreamCollection implements FloatArrayAccess {
    private final Stream2 stream;
    private final FloatStreamAccessor accessor;
    private final long offset;
    private long count;

    /**
     * Only the count is recorded; no bytes are written here.
     */
    public FloatStreamCollection(long count, Stream2 stream, long offset) {
        this(stream, offset);

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }
        this.count = count;
    }

    public FloatStreamCollection(FloatArrayAccess collection, long index, long length, Stream2 stream, long offset) {
        this(stream, offset);

        if (collection == null) {
            throw new ArgumentNullException("collection", "source collection is null.");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }

        this.count = length;

        long cursor = offset;
        // With offset 8 and length 3, the three values are written at 8, 12 and 16, each with its
        // own seek and write.
        while ((length--) > 0) {
            accessor.writeFloatAt(collection.getFloatAt(index++), stream, cursor);
            cursor += accessor.getSize();
        }
    }

    private FloatStreamCollection(Stream2 stream, long offset) {
        this.stream = stream;
        this.accessor = new FloatStreamAccessor();
        this.offset = offset;
    }

    public final int size() {
        return (int) count;
    }

    @Override
    public final long getLength() {
        return count;
    }

    @Override
    public Float getPixel(int index) {
        return getFloatAt(index);
    }

    @Override
    public void setPixel(int index, Float item) {
        // A null item throws NullPointerException when unboxed to float.
        setFloatAt(index, item);
    }

    @Override
    public Float getPixelAt(long index) {
        return getFloatAt(index);
    }

    @Override
    public void setPixelAt(long index, Float item) {
        setFloatAt(index, item);
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public <ArrayType> ArrayType getArray() {
        return null;
    }

    @Override
    public ArrayBase getDataSource() {
        return null;
    }

    @Override
    public final float getFloatAt(int index) {
        checkIndex(index);
        // The index is widened before the multiply, so the byte position is computed in long:
        // index 600000000 gives 2400000000, which is past the int range.
        return accessor.readFloatAt(stream, offset + (long) index * accessor.getSize());
    }

    @Override
    public final void setFloatAt(int index, float value) {
        checkIndex(index);
        // Uses the same widened position as getFloatAt; the write goes through the accessor's
        // buffer lock.
        accessor.writeFloatAt(value, stream, offset + (long) index * accessor.getSize());
    }

    @Override
    public final float getFloatAt(long index) {
        checkIndex(index);
        return accessor.readFloatAt(stream, offset + index * accessor.getSize());
    }

    @Override
    public final void setFloatAt(long index, float value) {
        checkIndex(index);
        accessor.writeFloatAt(value, stream, offset + index * accessor.getSize());
    }

    /**
     * Sets the element count. Nothing is written: elements past the end of the stream read as 0,
     * as after the first constructor.
     */
    @Override
    public void setLength(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "count value must be positive");
        }
        // Shrinking hides the trailing values without erasing them, and growing back makes them
        // readable again while their bytes remain in the stream.
        this.count = value;
    }

    /**
     * The most elements that fit between offset and the largest stream position.
     */
    @Override
    public long getMaxLength() {
        // Integer division drops any partial element, so only whole 4-byte values are counted.
        return (Long.MAX_VALUE - offset) / accessor.getSize();
    }

    /**
     * No image area: the collection is a plain run of values.
     */
    @Override
    public Rectangle2 getBounds() {
        return new Rectangle2();
    }

    /**
     * One row holding every value.
     */
    @Override
    public int getColumnCount() {
        return (int) count;
    }

    @Override
    public long getLength8() {
        return count;
    }

    private void checkIndex(long index) {
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "specified index is less than the lower bound of this collection.");
        }

        if (index >= count) {
            throw new ArgumentOutOfRangeException("index", "specified index is greater than the higher bound of this collection.");
        }
    }

    /**
     * Static accessor for float values in a stream.
     */
    private static class FloatStreamAccessor {
        /**
         * Each collection owns one accessor, so the buffer and its lock belong to that collection
         * and are not shared.
         */
        private final int SIZE ;
        private final byte[] buffer ;
        private final float DEFAULT_VALUE;

        public FloatStreamAccessor() {
            // SIZE is the length of a float's encoding and also the step between elements.
            SIZE = 4;
            buffer = new byte[SIZE];
            DEFAULT_VALUE = 0.00f;
        }

        public final int getSize() {
            return SIZE;
        }

        public final void writeFloatAt(float value, final Stream2 stream, final long offset) {
            // Locking the buffer keeps concurrent callers from overwriting each other's encoded
            // bytes. For ISyncRootProvider streams, the sync root also keeps the seek and write
            // together.
            synchronized (buffer) {
                ByteConverter2.writeSingle(value, buffer, 0);
                // Locks are taken in the order buffer first, then sync root, and readFloatAt takes
                // them in the same order.
                if (TypeHelper.isInstance(stream, ISyncRootProvider.class)) {
                    synchronized (((ISyncRootProvider) stream).getSyncRoot()) {
                        writeBuffer(stream, offset);
                    }
                } else {
                    writeBuffer(stream, offset);
                }
            }
        }

        /**
         * The buffer lock covers both the read and the decode, so another call cannot refill the
         * buffer in between.
         */
        public final float readFloatAt(Stream2 stream, long offset) {
            synchronized (buffer)
            {
                boolean success;
                if (TypeHelper.isInstance(stream, ISyncRootProvider.class)) {
                    synchronized (((ISyncRootProvider) stream).getSyncRoot()) {
                        success = readBuffer(stream, offset);
                    }
                } else {
                    success = readBuffer(stream, offset);
                }

                // A read of fewer than 4 bytes, such as at the end of the stream, yields 0 instead
                // of decoding a partial buffer.
                if (!success) {
                    return DEFAULT_VALUE;
                }

                return ByteConverter2.readSingle(buffer, 0);
            }
        }
        
        private void writeBuffer(Stream2 stream, long offset) {
            // Seeks only when the stream is not already at offset, which saves a setPosition call
            // on sequential writes.
            if (stream.getPosition() != offset) {
            	stream.setPosition(offset);
            }
            stream.write(buffer, 0, SIZE);        
        }

        private boolean readBuffer(Stream2 stream, long offset) {
            if (stream.getPosition() != offset) {
            	stream.setPosition(offset);
            }
            // True only for a full 4-byte read.
            return stream.read(buffer, 0, SIZE) == SIZE;
        }
    }
}
