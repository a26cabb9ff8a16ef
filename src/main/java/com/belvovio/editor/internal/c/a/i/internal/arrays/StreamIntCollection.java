/*
 * Exposes a fixed number of 32-bit ints stored as 4-byte values in a stream from a base byte
 * offset, where an item lying past the stream's end reads as a fill value instead of failing.
 * Indexed accessors check against itemCount and pass byte offsets to one IntCodec, which converts
 * through a shared 4-byte buffer under its lock and, for a SynchronizedStream, under the stream's
 * sync root as well. IntCodec.extendStream grows a stream to a target offset, writing repeated
 * copies of the fill value where needed. Indexed writes, readFrom and writeTo use it to pad or
 * position streams around raw byte copies made by copyStream.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SynchronizedStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// Int array, stored as (part of) binary content of stream.
/// </summary>
public class StreamIntCollection implements BandKind, IDisposable {

    private static final String NUM_ITEMS = "numItems";
    private static final String OFFSET = "offset";

    private final Stream stream;
    private final IntCodec codec;
    private final long baseOffset;
    /**
     * Item count fixed by the public constructors; it bounds checkIndex and the ranges of readFrom
     * and writeTo, independent of the stream's real length.
     */
    private long itemCount;

    public StreamIntCollection(long count, Stream stream, long offset, int fillValue) {
        this(stream, offset, fillValue);
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }
        this.itemCount = count;
        // Only positions the stream; no items are written, since readInt returns fillValue for
        // offsets beyond the stream's length.
        this.stream.setPosition(offset);
    }

    public StreamIntCollection(BandKind srcCollection, long srcOffset, long count, Stream stream, long offset) {
        // The copy uses fill value 0, so later reads beyond the stream end return 0.
        this(stream, offset, 0);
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
        // Runs count times at explicit byte offsets 4 bytes apart, so offset 100 and count 3 fill
        // bytes 100 to 111.
        while (count-- > 0) {
            codec.writeInt(srcCollection.getLong(srcOffset++), stream, dstOffset);
            dstOffset += codec.getSize();
        }
    }

    private StreamIntCollection(Stream stream, long offset, int fillValue) {
        this.stream = stream;
        this.codec = new IntCodec(fillValue);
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
    public int getLength() {
        // Narrows to int, so a count beyond Integer.MAX_VALUE needs getLongLength.
        return (int) itemCount;
    }

    @Override
    public long getLongLength() {
        return itemCount;
    }

    public Integer getItem(int index) {
        return get(index);
    }

    @Override
    public void setItem(int index, Integer value) {
        set(index, value);
    }

    public Integer getItem(long index) {
        return getLong(index);
    }

    @Override
    public void setItem(long index, Integer value) {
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
    public final int get(int index) {
        checkIndex(index);
        // The index is widened before multiplying so the byte offset can't overflow int; with
        // baseOffset 100, index 3 reads bytes 112 to 115.
        return codec.readInt(stream, baseOffset + (long) index * codec.getSize());
    }

    @Override
    public final void set(int index, int value) {
        checkIndex(index);
        codec.writeInt(value, stream, baseOffset + (long) index * codec.getSize());
    }

    @Override
    public final int getLong(long index) {
        checkIndex(index);
        return codec.readInt(stream, baseOffset + index * codec.getSize());
    }

    @Override
    public final void copyTo(Stream dstStream) {
        // Writes the whole collection by delegating to writeTo with offset 0, after narrowing the
        // count to int.
        writeTo(dstStream, 0, (int) itemCount);
    }

    @Override
    public final void writeTo(Stream dstStream, long offset, long count) {
        if (dstStream == null) {
            throw new ArgumentNullException("dstStream");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is negative.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("numItems", "count is negative.");
        }
        // The range is checked in items: with itemCount 10, offset 4 and count 6 pass, while count
        // 7 throws.
        if ((offset + count) > itemCount) {
            throw new ArgumentOutOfRangeException("numItems", "The sum of offset and numItems is greater than the buffer length.");
        }
        // An empty range returns before the source stream is touched or repositioned.
        if (count == 0) {
            return;
        }
        long srcOffset = baseOffset + offset;
        long srcLength = stream.getLength();
        // When the source stream ends at or before srcOffset + itemCount * 4 bytes, nothing is
        // read; the destination is instead extended to its current position plus count, with fill
        // values.
        if (srcLength <= srcOffset + itemCount * 4) {
            // target out of src stream
            codec.extendStream(dstStream, dstStream.getPosition() + count, true, true);
            return;
        }

        if (stream.getPosition() != srcOffset)
            stream.setPosition(srcOffset);
        // fromReal is the number of bytes the source holds beyond srcOffset + itemCount * 4,
        // copied raw; fromFake is what remains of itemCount * 4 after that and is added as fill.
        long fromReal = stream.getLength() - baseOffset - offset - itemCount * 4;
        IntCodec.copyStream(stream, dstStream, fromReal);
        long fromFake = itemCount * 4 - fromReal;
        if (fromFake > 0) {
            codec.extendStream(dstStream, dstStream.getPosition() + fromFake, true, true);
        }
    }

    @Override
    public final void setLong(long index, int value) {
        checkIndex(index);
        codec.writeInt(value, stream, baseOffset + index * codec.getSize());
    }

    /**
     * Validates the range like writeTo, then copies count bytes from srcStream's current
     * position into this stream. It returns the number of bytes actually copied, which is smaller
     * when srcStream runs out first.
     */
    @Override
    public final int readFrom(Stream srcStream, long offset, long count) {
        if (srcStream == null) {
            throw new ArgumentNullException("srcStream");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is negative.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("numItems", "count is negative.");
        }
        if ((offset + count) > itemCount) {
            throw new ArgumentOutOfRangeException("numItems", "The sum of offset and numItems is greater than the buffer length.");
        }
        if (count == 0) {
            return 0;
        }
        // Leaves this stream positioned at baseOffset + offset before copying; a shorter stream is
        // first extended to that point, with fill values written only when fillValue is nonzero.
        codec.extendStream(stream, baseOffset + offset, true, false);
        return IntCodec.copyStream(srcStream, stream, count);
    }

    private void checkIndex(long index) {
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "specified index is less than the lower bound of this collection.");
        }
        if (index >= itemCount) {
            throw new ArgumentOutOfRangeException("index", "specified index is greater than the higher bound of this collection.");
        }
    }

    /**
     * Indexed accesses seek before reading or writing, so a caller moving this stream's position
     * doesn't disturb them.
     */
    public Stream getStream() {
        return stream;
    }

    /**
     * One per collection; fillValue is what reads past the stream end return and what extendStream
     * writes into gaps.
     */
    private static class IntCodec {

        private final int size;
        private final byte[] buffer;
        private final int fillValue;

        public IntCodec(int fillValue) {
            size = 4;
            buffer = new byte[size];
            this.fillValue = fillValue;
        }

        public final int getSize() {
            return size;
        }

        public final void writeInt(int value, Stream stream, long offset) {
            // The buffer lock is taken before the sync root, because a concurrent call could
            // otherwise overwrite the shared buffer between conversion and write.
            synchronized (buffer) {
                EndianConverter.ByteArrayReader.writeInt32(value, buffer, 0);
                if (TypeHelper.isInstanceOf(stream, SynchronizedStream.class)) {
                    synchronized (((SynchronizedStream) stream).getSyncRoot()) {
                        writeBytes(stream, offset);
                    }
                } else {
                    writeBytes(stream, offset);
                }
            }
        }

        public final int readInt(Stream stream, long offset) {
            // Offsets beyond the stream's length skip the read entirely: with fillValue 7, an
            // 8-byte stream and baseOffset 0, index 5 sits at byte 20 and reads as 7; an offset
            // equal to the length still reaches the read and fails it short.
            if (stream.getLength() < offset)
                return fillValue;
            synchronized (buffer) {
                final boolean readResult;
                if (TypeHelper.isInstanceOf(stream, SynchronizedStream.class)) {
                    synchronized (((SynchronizedStream) stream).getSyncRoot()) {
                        readResult = readBytes(stream, offset);
                    }
                } else {
                    readResult = readBytes(stream, offset);
                }
                // A short read yields fillValue instead of a partial or garbage int.
                if (!readResult)
                    return fillValue;
                return EndianConverter.ByteArrayReader.readInt32(buffer, 0);
            }
        }

        private void writeBytes(Stream stream, long offset) {
            // When the stream is shorter than offset, extendStream grows it to offset, fills the
            // gap with fillValue and leaves the position at offset for this write.
            extendStream(stream, offset, true, true);
            stream.write(buffer, 0, size);
        }

        private boolean readBytes(Stream stream, long offset) {
            if (stream.getPosition() != offset)
                stream.setPosition(offset);
            return stream.read(buffer, 0, size) == size;
        }

        /**
         * Copies count bytes starting at sourceOffset to destination's current position, taking
         * the real bytes source has and padding the rest of the count with fill values through
         * extendStream.
         */
        public final void copyRange(final Stream source, final long sourceOffset, final Stream destination, final long count) {
            runWithCallback(source, sourceOffset, new Actions.Action0() {
                @Override
                public void invoke() {
                    long dstPostion = destination.getPosition();
                    // Bytes available after sourceOffset; zero or less means the whole count
                    // becomes padding.
                    long fromReal = source.getLength() - sourceOffset;
                    if (fromReal <= 0) {
                        extendStream(destination, dstPostion + count, true, true);
                        return;
                    }
                    source.setPosition(sourceOffset);
                    fromReal = Math.min(fromReal, count);
                    long copied = copyStream(source, destination, fromReal);
                    long toFake = count - copied;
                    if (toFake > 0) {
                        extendStream(destination, dstPostion + count, true, true);
                    }
                }
            }, false);
        }

        public static int copyStream(Stream src, Stream dst, long count) {
            // The buffer holds at most 8192 bytes; a count of 20000 copies in chunks of 8192, 8192
            // and 3616, stopping early if a read returns nothing.
            byte[] buffer = new byte[(int) MathUtils.min(count, 8192L)];
            int totalCopied = 0;
            while (count > 0) {
                int read = src.read(buffer, 0, (int) MathUtils.min(count, 8192L));
                if (read <= 0)
                    break;
                dst.write(buffer, 0, read);
                count -= read;
                totalCopied += read;
            }
            return totalCopied;
        }

        /**
         * Runs the extend step and the callback under one hold of a SynchronizedStream's sync
         * root, so no other user moves the position between them.
         */
        private void runWithCallback(Stream stream, long offset, Actions.Action0 read, boolean register) {
            if (stream instanceof SynchronizedStream) {
                synchronized (((SynchronizedStream) stream).getSyncRoot()) {
                    extendStream(stream, offset, register, false);
                    read.invoke();
                }
            } else {
                extendStream(stream, offset, register, false);
                read.invoke();
            }
        }

        private void extendStream(Stream stream, long offset, boolean doRegister, boolean preventCopy) {
            long length = stream.getLength();
            // With doRegister false, a stream shorter than offset is left as it is, position
            // included.
            if (length < offset) {
                if (!doRegister)
                    return;
                // A nonzero fill value, or preventCopy, has to be written out explicitly; with
                // fill 0 and no preventCopy, setLength alone is used to extend the stream.
                if (fillValue != 0 || preventCopy) {
                    stream.setLength(offset);
                    // Writing resumes at the old end, so the gap between the old length and offset
                    // receives the pattern.
                    stream.setPosition(length);
                    long leftItemsToWrite = offset - length + 1;
                    byte[] fillBase = new byte[(int) Math.min(8192, leftItemsToWrite)];
                    EndianConverter.ByteArrayReader.writeInt32(fillValue, fillBase, 0);
                    // repeat the first value over the buffer, doubling the filled part each step
                    int copySize;
                    // Doubles the filled prefix on each step: for a 20-byte buffer, copies of 4, 8
                    // and then 4 bytes fill it in three steps instead of four more int writes.
                    for (int i = 4; i < fillBase.length; i += copySize) {
                        copySize = Math.min(i, fillBase.length - i);
                        System.arraycopy(fillBase, 0, fillBase, i, copySize);
                    }

                    // The same buffer is written repeatedly; 8192 is a multiple of 4, so full
                    // chunks keep the pattern aligned across writes.
                    while (leftItemsToWrite > 0) {
                        stream.write(fillBase, 0, (int) Math.min(fillBase.length, leftItemsToWrite));
                        leftItemsToWrite -= fillBase.length;
                    }
                } else {
                    stream.setLength(offset);
                    if (stream.getPosition() != offset)
                        stream.setPosition(offset);
                    return;
                }
            } else if (preventCopy) {
                stream.setLength(offset);
                stream.setPosition(length);
                long leftItemsToWrite = offset - length + 1;
                byte[] fillBase = new byte[(int) Math.min(8192, leftItemsToWrite)];
                EndianConverter.ByteArrayReader.writeInt32(fillValue, fillBase, 0);
                int copySize;
                for (int i = 4; i < fillBase.length; i += copySize) {
                    copySize = Math.min(i, fillBase.length - i);
                    System.arraycopy(fillBase, 0, fillBase, i, copySize);
                }
                while (leftItemsToWrite > 0) {
                    stream.write(fillBase, 0, (int) Math.min(fillBase.length, leftItemsToWrite));
                    leftItemsToWrite -= fillBase.length;
                }
            }
            // Paths that don't return early end with the position at offset, ready for the
            // caller's read or write.
            if (stream.getPosition() != offset)
                stream.setPosition(offset);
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
