/*
 * Keeps a growable run of bytes in a stream, with byte i at position offset + i. Single-byte reads
 * and writes go through ByteIO, which seeks and then acts, holding the stream's sync root when the
 * stream is an ISyncRootProvider. Bulk writeStream and readStream instead seek the backing stream
 * once and copy through a buffer of up to 8192 bytes. The Byte pixel methods box and unbox around
 * getByteAt and setByteAt. The only bound checked is count, which setLength can change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.DrawAction;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Collection accumulating bytes in a stream of linear access.
 */
public class ByteStreamCollection implements ByteRasterBuffer {
    private final Stream2 stream;
    private final ByteIO accessor;
    private final long offset;
    /**
     * Set by the constructors and by setLength; every index check and bulk range check compares
     * against it.
     */
    private long count;

    /**
     * Writes count zero bytes, each through its own seek in writeByteAt, so a count of n costs n
     * seek-and-write steps.
     */
    public ByteStreamCollection(long count, Stream2 stream, long offset) {
        this(stream, offset);

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }
        this.count = count;

        byte defaultValue = (byte) 0;
        long cursor = offset;
        while (count-- > 0) {
            accessor.writeByteAt(defaultValue, stream, cursor);
            cursor += 1;
        }
    }

    /**
     * copyRange seeks this stream to offset and then has the source write length bytes, starting
     * at index, into it. The source writes at this stream's current position, so the copy lands at
     * offset. When the source is a ByteStreamCollection, its writeStream range checks apply.
     */
    public ByteStreamCollection(ByteRasterBuffer collection, long index, long length, Stream2 stream, long offset) {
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

        accessor.copyRange(collection, index, length, stream, offset);
    }

    private ByteStreamCollection(Stream2 stream, long offset) {
        this.stream = stream;
        this.accessor = new ByteIO();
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
    public final byte getByteAt(int index) {
        checkIndex(index);
        // Each element is one byte, so the index is added to offset directly.
        return accessor.readByteAt(stream, offset + index);
    }

    @Override
    public final byte getByteAt(long index) {
        checkIndex(index);
        return accessor.readByteAt(stream, offset + index);
    }

    @Override
    public Byte getPixel(int index) {
        return getByteAt(index);
    }

    @Override
    public void setPixel(int index, Byte item) {
        // A null item throws NullPointerException when unboxed to byte.
        setByteAt(index, item);
    }

    @Override
    public Byte getPixelAt(long index) {
        return getByteAt(index);
    }

    @Override
    public void setPixelAt(long index, Byte item) {
        setByteAt(index, item);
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
    public final void setByteAt(int index, byte value) {
        checkIndex(index);
        // Goes through the same seek-and-write step as the constructor's zero fill.
        accessor.writeByteAt(value, stream, offset + index);
    }

    @Override
    public final void setByteAt(long index, byte value) {
        checkIndex(index);
        accessor.writeByteAt(value, stream, offset + index);
    }

    @Override
    public final void readAll(Stream2 writeStream) {
        // Copies every byte, starting at index 0, to writeStream at that stream's current
        // position.
        writeStream(writeStream, 0, (int)count);
    }

    @Override
    public final void writeStream(Stream2 destinationStream, long startIndex, long count) {
        if (destinationStream == null) {
            throw new ArgumentNullException("dstStream");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is negative.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("numItems", "count is negative.");
        }

        // With this.count 10, startIndex 4 and count 7, the sum is 4 + 7 = 11 > 10, so this
        // throws.
        if (startIndex + count > this.count) {
            throw new ArgumentOutOfRangeException("numItems", "The sum of offset and numItems is greater than the buffer length.");
        }

        // An empty copy returns before the backing stream is repositioned.
        if (count == 0) {
            return;
        }

        // The backing stream is positioned here. The destination is written at its own current
        // position. Unlike single-byte access, this path does not take the ISyncRootProvider sync
        // root.
        stream.setPosition(offset + startIndex);
        // Unlike readStream, this method does not return the number of bytes copied.
        ByteIO.copyStream(stream, destinationStream, count);

    }

    @Override
    public final int readStream(Stream2 sourceStream, long startIndex, long count) {
        if (sourceStream == null) {
            throw new ArgumentNullException("srcStream");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is negative.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("numItems", "count is negative.");
        }

        if (startIndex + count > this.count) {
            throw new ArgumentOutOfRangeException("numItems", "The sum of offset and numItems is greater than the buffer length.");
        }

        if (count == 0) {
            return 0;
        }

        stream.setPosition(offset + startIndex);
        // Returns the number of bytes actually copied, which is below count when the source stream
        // ends early; the backing stream is written from offset + startIndex.
        return ByteIO.copyStream(sourceStream, stream, count);
    }

    /**
     * Sets the element count. Growing writes zero bytes to the new places, as the first
     * constructor does; shrinking writes nothing.
     */
    @Override
    public void setLength(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }
        // With count 3 and value 5, added is 2 and zeros go to offset + 3 and offset + 4; a
        // smaller value makes added negative, so the loop is skipped.
        long cursor = offset + count;
        long added = value - count;
        this.count = value;
        while (added-- > 0) {
            accessor.writeByteAt((byte) 0, stream, cursor);
            cursor += 1;
        }
    }

    /**
     * The most bytes that fit between offset and the largest stream position.
     */
    @Override
    public long getMaxLength() {
        return Long.MAX_VALUE - offset;
    }

    /**
     * No image area: the collection is a plain run of bytes.
     */
    @Override
    public Rectangle2 getBounds() {
        return new Rectangle2();
    }

    /**
     * One row holding every byte.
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
     * Static accessor for bytes in a byte stream.
     */
    private static class ByteIO {
        /**
         * Returned by readByteAt when readByte gives a negative value.
         */
        private final byte DEFAULT_VALUE ;

        public ByteIO() {
            DEFAULT_VALUE = 0x00;
        }

        public final void copyRange(final ByteRasterBuffer source, final long offset, final long count, final Stream2 stream, final long position) {
            // The source's writeStream runs inside seekAndRun, so it sees this stream at position
            // and, for an ISyncRootProvider stream, runs under its sync root.
            seekAndRun(stream, position, new DrawAction() {
                @Override
                public void run() {
                    source.writeStream(stream, offset, count);
                }
            });
        }

        public final void writeByteAt(final byte value, final Stream2 destination, long offset) {
            seekAndRun(destination, offset, new DrawAction() {
                @Override
                public void run() {
                    destination.writeByte(value);
                }
            });
        }

        public final byte readByteAt(Stream2 source, long offset) {
            // A one-element array lets the anonymous DrawAction hand its result back, since a
            // captured local variable must be effectively final.
            final int[] value = {0x00};
            seekAndRun(source, offset, new DrawAction() {
                @Override
                public void run() {
                    value[0] = source.readByte();
                }
            });
            // A negative readByte result maps to 0; any other result is narrowed to byte.
            return value[0] < 0 ? DEFAULT_VALUE : (byte) value[0];
        }

        public static int copyStream(Stream2 source, Stream2 destination, long count) {
            // The buffer holds at most 8192 bytes and is smaller for shorter copies; a count of
            // 20000 is read as 8192, then 8192, then 3616.
            int lengthToRead = (int)ExtendedMath.min(count, 8192);
            byte[] temp = new byte[lengthToRead];
            int totalCopied = 0;

            while (count > 0) {
                int num = source.read(temp, 0, (int) ExtendedMath.min(count, 8192));
                // A read of zero or fewer bytes ends the copy, so the total returned can be below
                // count.
                if (num <= 0) {
                    break;
                }

                destination.write(temp, 0, num);

                count -= num;
                totalCopied += num;
            }

            return totalCopied;
        }

        /**
         * For ISyncRootProvider streams, the seek and the access run under the stream's sync root,
         * so no other holder of that root can move the position in between. Other streams get no
         * locking here.
         */
        private static void seekAndRun(Stream2 source, long position, DrawAction draw) {
            if (source instanceof ISyncRootProvider) {
                synchronized (((ISyncRootProvider)source).getSyncRoot()) {
                    source.setPosition(position);
                    draw.run();
                }
            } else {
                source.setPosition(position);
                draw.run();
            }
        }
    }
}
