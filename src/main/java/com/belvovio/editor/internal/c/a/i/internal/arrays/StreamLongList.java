package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action0;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents stream based list of long items.
 *
 */
public class StreamLongList
        implements ILongBuffer, IDisposable {
    /**
     * Name of the offset argument.
     */
    private static final String OFFSET_NAME = "offset";
    /**
     * Name of the numItems argument.
     */
    private static final String NUM_ITEMS_NAME = "numItems";

    /**
     * Underlying stream.
     */
    private final Stream stream;

    /**
     * Underlying Long codec.
     */
    private final LongCodec codec;

    /**
     * Base offset in the stream.
     */
    private final long baseOffset;

    /**
     * Number of items in this list.
     */
    private long count;

    /**
     * Initializes a new instance of the StreamLongList class using the specified stream
     * offset and length.
     *
     * @param count      The number of elements.
     * @param stream     Source stream.
     * @param baseOffset Offset in the stream.
     * @param fillValue  New default fill value.
     */
    public StreamLongList(long count, Stream stream, long baseOffset, long fillValue) {
        // The private constructor has to run first, because Java requires this(...) as the first
        // statement; the count check therefore runs after stream and codec are already set.
        this(stream, baseOffset, fillValue);

        if (count < 0) throw new ArgumentOutOfRangeException("count", "count value must be positive");

        this.count = count;
        // Nothing is written here. Slots past the stream's end read back as fillValue until they
        // are written.
        stream.setPosition(baseOffset);

    }

    /**
     * Create a new Long list from older one.
     *
     * @param collection Source collection.
     * @param startIndex Start index to read.
     * @param count      Number of items to read.
     * @param stream     Stream.
     * @param baseOffset Offset in the stream.
     */
    public StreamLongList(ILongBuffer collection, long startIndex, long count, Stream stream, long baseOffset) {
        // Fill value is 0, so slots this copy never reaches read back as 0.
        this(stream, baseOffset, 0);

        if (collection == null) throw new ArgumentNullException("collection", "source collection is null.");

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("offset",
                    "offset is less than the lower bound of specified collection.");
        }

        if (count < 0) throw new ArgumentOutOfRangeException("count", "count is less than zero.");

        // Initialize params
        this.count = count;

        // Copy data
        long i = baseOffset;
        long j = count;
        long n = startIndex;
        // Copies count items, reading source indices startIndex to startIndex+count-1. Bounds on
        // the source side are left to collection.getLong.
        while (j-- > 0)
        {
            // Each item goes to baseOffset + k*8. For example, with baseOffset 16 the third item
            // lands at byte 32.
            codec.write(collection.getLong(n++), stream, i);
            i += codec.getItemSize();
        }
    }

    /**
     * Initializes a new instance of StreamLongList class.
     *
     * @param stream     Base stream.
     * @param baseOffset Offset in the stream.
     * @param fillValue  Component type default fill value.
     */
    private StreamLongList(Stream stream, long baseOffset, long fillValue) {
        this.stream = stream;
        this.codec = new LongCodec(fillValue);
        this.baseOffset = baseOffset;
    }

    /**
     * Performs additional custom processes when releasing unmanaged resources.
     */
    @Override
    public void dispose() {
        // Only a TempFileStream is disposed here. Any other stream stays open and belongs to the
        // caller.
        if (stream instanceof TempFileStream) {
            stream.dispose();
        }
    }

    /**
     * Gets the length of array.
     */
    @Override
    public int getLength() {
        // Counts above Integer.MAX_VALUE are truncated by this cast; use getLongLength() for those.
        return (int) count;
    }

    /**
     * Gets the length of array.
     */
    @Override
    public long getLongLength() {
        return count;
    }

    /**
     * Gets or sets the item at the specified index.
     * WARNING: This may be slow.
     */
    public Long getItem(int index) {
        return (long) get(index);
    }

    /**
     * Gets or sets the item at the specified index.
     * WARNING: This may be slow.
     */
    @Override
    public void setItem(int index, Long value) {
        // A null value throws NullPointerException when it is unboxed, before any index check.
        set(index, (long) value);
    }

    /**
     * Gets or sets the item at the specified index.
     * WARNING: This may be slow.
     */
    public Long getItem(long index) {
        return (long) getLong(index);
    }

    /**
     * Gets or sets the item at the specified index.
     * WARNING: This may be slow.
     */
    @Override
    public void setItem(long index, Long value) {
        setLong(index, (long) value);
    }

    /**
     * Gets a value indicating whether this collection has a fixed size.
     *
     */
    @Override
    public boolean isWrapped() {
        return false;
    }

    /**
     * Gets pointer to data.
     */
    @Override
    public <ArrayType> ArrayType getUnderlying() {
        return null;
    }

    @Override
    public ArrayBase asArrayBase() {
        return null;
    }

    /**
     * Reads specified value.
     *
     * @return Value at given index.
     */
    @Override
    public final long get(int index) {
        checkIndex(index);

        // The index is widened to long before the multiply so large indices don't overflow int.
        // For example, 300,000,000 * 8 = 2,400,000,000, which exceeds Integer.MAX_VALUE.
        return codec.read(stream, baseOffset + ((long) index) * codec.getItemSize());
    }

    /**
     * Writes specified value.
     *
     * @param index Index to set value.
     * @param value Value to write.
     */
    @Override
    public final void set(int index, long value) {
        checkIndex(index);

        codec.write(value, stream, baseOffset + ((long) index) * codec.getItemSize());
    }

    /**
     * Reads specified value.
     *
     * @return Value at given index.
     */
    @Override
    public final long getLong(long index) {
        checkIndex(index);

        return codec.read(stream, baseOffset + index * codec.getItemSize());
    }

    /**
     * Copies data to {@code dstStream}.
     */
    @Override
    public final void copyTo(Stream dstStream) {
        writeTo(dstStream, 0, (int) count);
    }

    /**
     * Copies data to {@code dstStream}.
     */
    @Override
    public final void writeTo(Stream dstStream, long offset, long numItems) {
        if (dstStream == null) throw new ArgumentNullException("dstStream");
        if (offset < 0) throw new ArgumentOutOfRangeException("offset", "offset is negative.");
        if (numItems < 0) throw new ArgumentOutOfRangeException("numItems", "count is negative.");
        // offset and numItems are measured in items and must stay within [0, count].
        if (offset + numItems > count) {
            throw new ArgumentOutOfRangeException("numItems",
                    "The sum of offset and numItems is greater than the buffer length.");
        }

        // An empty range returns before either stream is touched.
        if (numItems == 0) return;

        // Check whether the source stream holds data for this range
        long startPosition = baseOffset + offset;
        if (stream.getLength() <= startPosition + count * 4) {
            // Nothing to copy, fill destination with default values
            codec.padStream(dstStream, dstStream.getPosition() + numItems, true, true);
        } else {
            // Copy data to destination stream
            if (stream.getPosition() != startPosition) stream.setPosition(startPosition);

            long byteCount = stream.getLength() - baseOffset - offset - count * 4;
            LongCodec.copyBytes(stream, dstStream, byteCount);

            // Workaround for tail Long array elements with undefined value
            long tailBytesCount = count * 4 - byteCount;
            if (tailBytesCount > 0) {
                codec.padStream(dstStream, dstStream.getPosition() + tailBytesCount, true, true);
            }
        }
    }

    /**
     * Writes specified value.
     *
     * @param index Index to set value.
     * @param value Value to write.
     */
    @Override
    public final void setLong(long index, long value) {
        checkIndex(index);

        codec.write(value, stream, baseOffset + index * codec.getItemSize());
    }

    /**
     * Reads data from {@code srcStream}.
     */
    @Override
    public final int readFrom(Stream srcStream, long offset, long numItems) {
        if (srcStream == null) throw new ArgumentNullException("srcStream");
        if (offset < 0) throw new ArgumentOutOfRangeException("offset", "offset is negative.");
        if (numItems < 0) throw new ArgumentOutOfRangeException("numItems", "count is negative.");
        if (offset + numItems > count) {
            throw new ArgumentOutOfRangeException("numItems",
                    "The sum of offset and numItems is greater than the buffer length.");
        }

        if (numItems == 0) return 0;

        codec.padStream(stream, baseOffset + offset, true, false);
        return LongCodec.copyBytes(srcStream, stream, numItems);
    }

    /**
     * Checks given index to be in range of [0; count).
     *
     * @param index Index to check.
     */
    private void checkIndex(long index) {
        // Both the int and long accessors pass through here, so the valid range is always [0,
        // count).
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index",
                    "specified index is less than the lower bound of this collection.");
        }
        if (index >= count) {
            throw new ArgumentOutOfRangeException("index",
                    "specified index is greater than the higher bound of this collection.");
        }
    }

    /**
     * Gets underlying stream.
     */
    public Stream getStream() {
        return stream;
    }

    @Override
    public Object getElement(long index) {
        return getItem(index);
    }

    @Override
    public Object getElement(int index) {
        return getItem(index);
    }

    /**
     * Codec used to store Longs.
     */
    private static class LongCodec {
        /**
         * Size of a Long type in bytes.
         */
        private final int itemSize = 8;

        /**
         * Buffer used to store data.
         */
        private final byte[] buffer = new byte[itemSize];

        /**
         * Returned for slots that lie beyond the stream's end or cannot be read in full. It also
         * serves as the padding pattern.
         */
        private final long fillValue;

        /**
         * Initializes a new instance of Codec.class.
         */
        public LongCodec(long defaultFillValue) {
            fillValue = defaultFillValue;
        }

        /**
         * Gets the size of long.
         *
         * @return The size of Long type.
         */
        public final int getItemSize() {
            return itemSize;
        }

        /**
         * Writes the value to stream.
         *
         * @param value  Value to write.
         * @param stream Stream to write to.
         * @param offset Location to write.
         */
        public final void write(long value, Stream stream, long offset) {
            // The scratch buffer is shared by every call on this codec, so it is locked for the
            // whole encode-and-write. The lock order is buffer first, then the stream's sync root.
            synchronized (buffer) {
                EndianConverter.ByteArrayReader.putLong(value, buffer, 0);
                // For a SyncRootStream, the seek and the write are held under its sync root so
                // that other users of the same stream cannot move its position in between.
                if (TypeHelper.isInstanceOf(stream, ISyncRootProvider.class)) {
                    synchronized (((ISyncRootProvider)stream).getSyncRoot()) {
                        writeBytes(stream, offset);
                    }
                }
                else {
                    writeBytes(stream, offset);
                }

            }

        }

        /**
         * Reads the value from stream.
         *
         * @param stream Stream to read from.
         * @param offset Location to read from.
         */
        public final long read(Stream stream, long offset) {
            // An offset past the end returns fillValue without locking or seeking the stream.
            if (stream.getLength() < offset) return fillValue;

            synchronized (buffer) {
                boolean b;
                if (TypeHelper.isInstanceOf(stream, ISyncRootProvider.class)) {
                    synchronized (((ISyncRootProvider)stream).getSyncRoot()) {
                        b = tryReadBytes(stream, offset);
                    }
                }
                else {
                    b = tryReadBytes(stream, offset);
                }
                // A short read, meaning fewer than 8 bytes were available, yields fillValue rather
                // than a partial value.
                if (!b) {
                    return fillValue;
                } else {
                    return EndianConverter.ByteArrayReader.getLong(buffer, 0);
                }

            }

        }

        /**
         * Copies data from {@code srcStream} from {@code srcOffset}
         * to {@code dstStream} with extending {@code dstStream} to fit its current position plus {@code count}.
         */
        public final void copyAndExtend(final Stream srcStream, final long srcOffset,
                                        final Stream dstStream, final long count) {
            // extend is false, so the source is only positioned at srcOffset, never grown.
            runGuarded(srcStream, srcOffset, new Action0() {
                @Override
                public void invoke() {
                    long dstOffset = dstStream.getPosition();

                    // This is the number of source bytes available from srcOffset; zero or less
                    // means there is nothing to copy.
                    long srcLength = srcStream.getLength() - srcOffset;
                    if (srcLength <= 0) {
                        padStream(dstStream, dstOffset + count, true, true);
                        return;
                    }

                    srcStream.setPosition(srcOffset);
                    // Copies at most count bytes. For example, 5 bytes available with count 12
                    // copies 5, and the remaining 7 are filled with fillValue.
                    long byteCount = Math.min(srcLength, count);
                    int cnt = copyBytes(srcStream, dstStream, byteCount);

                    if (count - cnt > 0) padStream(dstStream, dstOffset + count, true, true);
                }
            }, false);
        }

        /**
         * Copies specified amount of bytes from one stream to another.
         *
         * @return Number of bytes copied.
         */
        public static int copyBytes(Stream srcStream, Stream dstStream, long count) {
            // The buffer is min(count, 8192) bytes. For example, count 20,000 is copied in chunks
            // of 8192, 8192 and 3616.
            byte[] buf = new byte[(int) MathUtils.min(count, (long)8192)];
            long length = count;
            int cnt = 0;

            while (length > 0) {
                int readed = srcStream.read(buf, 0, (int) MathUtils.min(length, (long) 8192));
                // Stops early at end of source, so the return value can be smaller than count.
                if (readed <= 0) break;

                dstStream.write(buf, 0, readed);

                cnt += readed;
                length -= readed;
            }

            return cnt;
        }

        /**
         * Writes bytes to stream, having locked it.
         *
         * @param stream Stream to write to.
         * @param offset Position.
         */
        private void writeBytes(Stream stream, long offset) {
            padStream(stream, offset, true, true);
            stream.write(buffer, 0 , itemSize);
        }

        /**
         * Tries to read data from stream, having locked it.
         *
         * @param stream Stream to read from.
         * @param offset Position.
         * @return Operation status.
         */
        private boolean tryReadBytes(Stream stream, long offset)
        {
            // Seeks only when the position differs, which avoids a needless reposition on
            // sequential reads.
            if (stream.getPosition() != offset) stream.setPosition(offset);
            return stream.read(buffer, 0, itemSize) == itemSize;
        }

        /**
         * Runs the padding and the action under the stream's sync root when there is one, so both
         * see the same position.
         */
        private void runGuarded(Stream stream, long offset, Action0 action, boolean extend) {
            if (stream instanceof ISyncRootProvider) {
                synchronized (((ISyncRootProvider) stream).getSyncRoot()) {
                    padStream(stream, offset, extend, false);

                    action.invoke();
                }
            } else {
                padStream(stream, offset, extend, false);

                action.invoke();
            }
        }

        /**
         * Ensures that stream will contain specified position.
         *
         * @param stream Stream to pad.
         * @param offset Min stream length.
         */
        private void padStream(Stream stream, long offset, boolean extend, boolean loadDefaultsAnyway) {
            long length = stream.getLength();
            // The stream is shorter than the requested position.
            if (length < offset) {
                // Without extend, a short stream is left as is and its position is not moved.
                if (!extend) return;

                // A zero fill value needs no writing unless defaults are forced, because the
                // stream is simply lengthened in the else branch.
                if ((fillValue != 0) || loadDefaultsAnyway) {
                    // Extend stream manually with non-zero value

                    // Extend stream
                    stream.setLength(offset);

                    // Fill data with default value
                    stream.setPosition(length);
                    long byteCount = (offset - length) + 1;

                    // The pattern buffer is capped at 8192 bytes; larger gaps are written in
                    // repeated chunks.
                    int bufferSize = (int)Math.min(8192L, byteCount);
                    byte[] defaultValue = new byte[bufferSize];
                    EndianConverter.ByteArrayReader.putLong(fillValue, defaultValue, 0);

                    // Doubles the 8-byte pattern across the buffer. For a 24-byte buffer, i=8
                    // copies 8 bytes to 8..15, i=16 copies 8 bytes to 16..23, and i=32 ends the
                    // loop.
                    for (int i = 8; i < defaultValue.length; i += i) {
                        int cnt = Math.min(i, defaultValue.length - i);
                        System.arraycopy(defaultValue, 0, defaultValue, i, cnt);
                    }

                    // Each pass writes up to one buffer. Subtracting the full buffer length makes
                    // byteCount zero or less after the last partial chunk.
                    while (byteCount > 0) {
                        stream.write(defaultValue, 0 , (int)Math.min(defaultValue.length, byteCount));
                        byteCount -= defaultValue.length;
                    }
                } else {
                    // Simply extend stream
                    stream.setLength(offset);
                    // The stream is left positioned at offset, ready for the caller's write.
                    if (stream.getPosition() != offset) stream.setPosition(offset);

                    /* We dont need to reset stream position if we stay at offset state*/
                }
            } else {
                if (loadDefaultsAnyway) {
                    // Extend stream manually with non-zero value

                    // Extend stream
                    stream.setLength(offset);

                    // Fill data with default value
                    stream.setPosition(length);
                    long byteCount = (offset - length) + 1;

                    int bufferSize = (int) Math.min(8192, byteCount);
                    byte[] defaultValue = new byte[bufferSize];
                    EndianConverter.ByteArrayReader.putLong(fillValue, defaultValue, 0);

                    for (int i = 8; i < defaultValue.length; i += i) {
                        int cnt = Math.min(i, defaultValue.length - i);
                        System.arraycopy(defaultValue, 0, defaultValue, i, cnt);
                    }

                    while (byteCount > 0) {
                        stream.write(defaultValue, 0, (int) Math.min(defaultValue.length, byteCount));
                        byteCount -= defaultValue.length;
                    }
                }
            }

            // Every path that gets past the early return ends with the stream positioned at
            // offset.
            if (stream.getPosition() != offset) stream.setPosition(offset);
        }
    }
}
