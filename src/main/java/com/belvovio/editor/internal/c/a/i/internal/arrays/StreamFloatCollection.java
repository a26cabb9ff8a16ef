/*
 * Exposes a fixed number of floats stored back to back as 4-byte values in a stream, starting at a
 * base byte offset, through the indexed get and set accessors of CodecInfo. Every accessor checks
 * the index against itemCount, then hands the stream and the computed byte offset to one
 * FloatCodec. The codec converts through a shared 4-byte buffer while holding that buffer's lock
 * and, for a SynchronizedStream, also the stream's sync root. The public constructors only set the
 * count or copy items in. The boxed getItem, setItem and getElement forms all route to the
 * primitive accessors.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SynchronizedStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// Float array, stored as (part of) binary content of stream.
/// </summary>
public class StreamFloatCollection implements CodecInfo, IDisposable {

    /**
     * Owned by this collection only when it is a TempFileStream; see dispose.
     */
    private final Stream stream;
    private final FloatCodec codec;
    private final long baseOffset;
    /**
     * Number of floats, fixed once a public constructor has run; it is the only bound checkIndex
     * enforces, whatever the stream's actual length.
     */
    private long itemCount;

    public StreamFloatCollection(long count, Stream stream, long offset) {
        this(stream, offset);
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }
        // Nothing is written here, so the stream may be shorter than count * 4 bytes, and reads
        // past its end come back as 0 through FloatCodec's short-read handling.
        this.itemCount = count;
    }

    /**
     * Copies count items from srcCollection, starting at srcOffset, into this stream at offset.
     * For example, offset 100 and count 3 fill bytes 100 to 111. The upper bound of the source
     * range is checked only by srcCollection.getLong.
     */
    public StreamFloatCollection(CodecInfo srcCollection, long srcOffset, long count, Stream stream, long offset) {
        this(stream, offset);
        if (srcCollection == null) {
            throw new ArgumentNullException("collection", "source collection is null.");
        }
        if (srcOffset < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }
        this.itemCount = count;
        long dstOffset = offset;
        // The post-decrement runs the body exactly count times, so a count of 0 writes nothing.
        while (count-- > 0) {
            // Each item goes to an explicit byte offset, so the stream's position before the copy
            // does not matter.
            codec.writeFloat(srcCollection.getLong(srcOffset++), stream, dstOffset);
            dstOffset += codec.getSize();
        }
    }

    private StreamFloatCollection(Stream stream, long offset) {
        this.stream = stream;
        this.codec = new FloatCodec();
        this.baseOffset = offset;
    }

    @Override
    public void dispose() {
        // Only a TempFileStream is disposed here; any other stream stays open for whoever supplied
        // it.
        if (stream instanceof TempFileStream) {
            stream.dispose();
        }
    }

    @Override
    public final int getLength() {
        // Narrows to int, so a count beyond Integer.MAX_VALUE needs getLongLength.
        return (int) itemCount;
    }

    @Override
    public final long getLongLength() {
        return itemCount;
    }

    public Float getItem(int index) {
        return get(index);
    }

    @Override
    public void setItem(int index, Float value) {
        set(index, value);
    }

    public Float getItem(long index) {
        return getLong(index);
    }

    @Override
    public void setItem(long index, Float value) {
        setLong(index, value);
    }

    @Override
    public boolean isWrapped() {
        return false;
    }

    @Override
    public <ArrayType> ArrayType getUnderlying() {
        return null;
    }

    @Override
    public ArrayBase asArrayBase() {
        return null;
    }

    @Override
    public final float get(int index) {
        checkIndex(index);
        // The index is widened to long before multiplying so the byte offset can't overflow int;
        // with baseOffset 100, index 3 reads bytes 112 to 115.
        return codec.readFloat(stream, baseOffset + (long) index * codec.getSize());
    }

    @Override
    public final void set(int index, float value) {
        checkIndex(index);
        codec.writeFloat(value, stream, baseOffset + (long) index * codec.getSize());
    }

    @Override
    public final float getLong(long index) {
        checkIndex(index);
        return codec.readFloat(stream, baseOffset + index * codec.getSize());
    }

    @Override
    public final void setLong(long index, float value) {
        checkIndex(index);
        codec.writeFloat(value, stream, baseOffset + index * codec.getSize());
    }

    /**
     * Valid indexes are 0 to itemCount - 1; the int accessors pass through this same long check.
     */
    private void checkIndex(long index) {
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "specified index is less than the lower bound of this collection.");
        }
        if (index >= itemCount) {
            throw new ArgumentOutOfRangeException("index", "specified index is greater than the higher bound of this collection.");
        }
    }

    /**
     * Each collection creates its own codec, so the buffer lock orders only accesses through this
     * collection, while a SynchronizedStream's sync root covers every caller of that stream.
     */
    private static class FloatCodec {
        private final int size;
        private final byte[] buffer;
        private final float defaultValue;

        public FloatCodec() {
            size = 4;
            buffer = new byte[size];
            defaultValue = 0;
        }

        public final int getSize() {
            return size;
        }

        public final void writeFloat(float value, Stream stream, long offset) {
            // The buffer lock is taken before the sync root, because a concurrent call could
            // otherwise overwrite the shared buffer between conversion and write.
            synchronized (buffer) {
                EndianConverter.ByteArrayReader.putFloat(value, buffer, 0);
                if (TypeHelper.isInstanceOf(stream, SynchronizedStream.class)) {
                    // Holding the sync root keeps the seek and the write together, so another user
                    // of the stream can't move the position between them.
                    synchronized (((SynchronizedStream) stream).getSyncRoot()) {
                        writeBytes(stream, offset);
                    }
                } else {
                    writeBytes(stream, offset);
                }
            }
        }

        public final float readFloat(Stream stream, long offset) {
            synchronized (buffer) {
                final boolean readResult;
                if (TypeHelper.isInstanceOf(stream, SynchronizedStream.class)) {
                    synchronized (((SynchronizedStream) stream).getSyncRoot()) {
                        readResult = readBytes(stream, offset);
                    }
                } else {
                    readResult = readBytes(stream, offset);
                }
                // A short read, for example at or past the stream end, yields defaultValue 0
                // instead of throwing.
                if (!readResult)
                    return defaultValue;
                return EndianConverter.ByteArrayReader.getFloat(buffer, 0);
            }
        }

        private void writeBytes(Stream stream, long offset) {
            // Seeks only when the position differs, which skips the call on sequential access.
            if (stream.getPosition() != offset)
                stream.setPosition(offset);
            stream.write(buffer, 0, size);
        }

        private boolean readBytes(Stream stream, long offset) {
            if (stream.getPosition() != offset)
                stream.setPosition(offset);
            return stream.read(buffer, 0, size) == size;
        }
    }

    // Get object indexer item
    @Override
    public Object getElement(long index) {
        return getItem(index);
    }

    // Get item struct indexer
    @Override
    public Object getElement(int index) {
        return getItem(index);
    }
}
