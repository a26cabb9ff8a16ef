package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class StreamShortList
        implements IElementAccess, IDisposable {
    /** Underlying stream.*/
    private final Stream stream;

    /** Underlying Short codec.*/
    private final ShortCodec codec;

    /** Base offset in the stream.*/
    private final long baseOffset;

    /** Number of items in this list.*/
    private long count;

    /**
     * Initializes a new instance of the StreamShortList class using the specified stream
     * offset and length.
     *
     * @param count The number of elements.
     * @param stream Source stream.
     * @param baseOffset Offset in the stream.
     */
    public StreamShortList(long count, Stream stream, long baseOffset) {
        // Delegation must come first in Java, so the count check follows it.
        this(stream, baseOffset);

        if (count < 0) throw new ArgumentOutOfRangeException("count", "count value must be positive");

        this.count = count;

        // Writes 0 to every slot so that the whole range exists in the stream from the start. For
        // example, count 3 at baseOffset 10 writes three zeros, one slot at a time.
        long cnt = count;
        long i = baseOffset;
        int j = 0;
        while (cnt-- > 0)
        {
            codec.write((short) j, stream, i);
            i += codec.getItemSize();
        }
    }

    /**
     * Create a new Short list from older one.
     *
     * @param collection Source collection.
     * @param startIndex Start index to read.
     * @param count Number of items to read.
     * @param stream Stream.
     * @param baseOffset Offset in the stream.
     */
    public StreamShortList(IElementAccess collection, int startIndex, int count, Stream stream, long baseOffset) {
        // The stream and codec are set before the argument checks, so they are assigned even when
        // a check throws.
        this(stream, baseOffset);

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
        int j = count;
        int n = startIndex;
        while (j-- > 0)
        {
            // Reads source items startIndex to startIndex+count-1; the source bounds are checked
            // by collection.get.
            codec.write(collection.get(n++), stream, i);
            i += codec.getItemSize();
        }
    }

    /**
     * Initializes a new instance of StreamShortList class.
     *
     * @param stream Base stream.
     * @param baseOffset Offset in the stream.
     */
    private StreamShortList(Stream stream, long baseOffset) {
        this.stream = stream;
        this.codec = new ShortCodec();
        this.baseOffset = baseOffset;
    }

    /**
     * Performs additional custom processes when releasing unmanaged resources.
     */
    @Override
    public void dispose() {
        // Only a TempFileStream is disposed; any other stream stays with the caller.
        if (stream instanceof TempFileStream) {
            stream.dispose();
        }
    }

    /** Gets the length of array.*/
    @Override
    public final int getLength() {
        // Counts above Integer.MAX_VALUE are truncated by this cast; use getLongLength() for those.
        return (int)count;
    }

    /** Gets the length of array.*/
    @Override
    public final long getLongLength() {
        return count;
    }

    /**
     * Gets or sets the item at the specified index.
     * WARNING: This may be slow.
     */
    public Short getItem(int index) {
        return (short) get(index);
    }

    /** Gets or sets the item at the specified index.
     * WARNING: This may be slow.*/
    @Override
    public void setItem(int index, Short value) {
        set(index, (short) value);
    }

    /** Gets or sets the item at the specified index.
     * WARNING: This may be slow.*/
    public Short getItem(long index) {
        return (short) getLong(index);
    }

    /**
     * Gets or sets the item at the specified index.
     * WARNING: This may be slow.
     */
    @Override
    public void setItem(long index, Short value) {
        setLong(index, (short) value);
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
    public final short get(int index) {
        checkIndex(index);

        // The index is widened to long before the multiply, so the byte offset cannot overflow
        // int.
        return codec.read(stream, baseOffset + ((long)index) * codec.getItemSize());
    }

    /**
     * Writes specified value.
     * @param index Index to set value.
     * @param value Value to write.
     */
    @Override
    public final void set(int index, short value) {
        checkIndex(index);

        codec.write(value, stream, baseOffset + ((long)index) * codec.getItemSize());
    }

    /**
     * Reads specified value.
     *
     * @return Value at given index.
     */
    @Override
    public final short getLong(long index) {
        checkIndex(index);

        return codec.read(stream, baseOffset + index * codec.getItemSize());
    }

    /**
     * Writes specified value.
     *
     * @param index Index to set value.
     * @param value Value to write.
     */
    @Override
    public final void setLong(long index, short value) {
        checkIndex(index);

        codec.write(value, stream, baseOffset + index * codec.getItemSize());
    }

    /**
     * Checks given index to be in range of [0; count).
     *
     * @param index Index to check.
     */
    private void checkIndex(long index) {
        // Both the int and long accessors use this check, so the valid range is [0, count).
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index",
                    "specified index is less than the lower bound of this collection.");
        }
        if (index >= count) {
            throw new ArgumentOutOfRangeException("index",
                    "specified index is greater than the higher bound of this collection.");
        }
    }

    @Override
    public Object getElement(long index) {
        return getItem(index );
    }

    @Override
    public Object getElement(int index) {
        return getItem(index );
    }

    /** Codec used to store Shorts.*/
    private static class ShortCodec {
        /** Size of a Short type in bytes.*/
        private final int itemSize = TypeHelper.sizeOfType(7);

        /** Buffer used to store data.*/
        private final byte[] buffer = new byte[itemSize];

        /**
         * Always 0. It is returned when a slot cannot be read in full.
         */
        private final short defaultValue;

        /**
         * Initializes a new instance of Codec.class.
         */
        public ShortCodec() {
            this.defaultValue = 0;
        }

        /** Gets the size of short.
         *
         * @return The size of Short type.*/
        public final int getItemSize() {
            return itemSize;
        }


        /**
         * Writes the value to stream.
         *
         * @param value Value to write.
         * @param stream Stream to write to.
         * @param offset Location to write.
         */
        public final void write(short value, Stream stream, long offset) {
            // The shared scratch buffer is locked for the whole encode-and-write, buffer lock
            // first and then the stream's sync root.
            synchronized (buffer) {
                EndianConverter.ByteArrayReader.putShort(value, buffer, 0);

                // For a SyncRootStream, the seek and the write stay together under its sync root.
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
        public final short read(Stream stream, long offset) {
            // Reads hold the same buffer lock as writes, so a concurrent write cannot overwrite
            // the buffer before it is decoded.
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

                // A short read, for example past the end of the stream, yields 0 rather than a
                // partial value.
                if (!b) {
                    return defaultValue;
                } else {
                    return EndianConverter.ByteArrayReader.getShort(buffer, 0);
                }
            }
        }

        /**
         * Writes bytes to stream, having locked it.
         *
         * @param stream Stream to write to.
         * @param offset Position.
         */
        private void writeBytes(Stream stream, long offset)
        {
            // Seeks on every call, because the codec never knows where the stream was left.
            stream.setPosition(offset);
            stream.write(buffer, 0, itemSize);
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
            // Always seeks before reading, for the same reason.
            stream.setPosition(offset);
            return stream.read(buffer, 0, itemSize) == itemSize;
        }
    }
}
