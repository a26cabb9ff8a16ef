package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

/**
* Represents a list of bytes stored in persistent area (stream).
*/
public class StreamByteArray implements ByteSource, IArrayLike<Byte>, IDisposable
{
    /**
     * The fill value is fixed in the helper at construction. Bytes that lie past the end of the
     * stream read back as this value.
     */
    private final FillHelper fillHelper;
    private final Stream stream;
    private final long baseOffset;
    private long count;
    private byte fillValue;
    private static final String NUM_ITEMS_KEY = "numItems";
    private static final String OFFSET_KEY = "offset";

    /**
    * Initializes a new instance of the <see cref="StreamByteArray"/> class
    * that is stored within the specified stream from the specified base position and length.
    *
    * @param numItems The number of items to store.
    * @param stream The stream instance to store actual data.
    * @param baseOffset The position within persistent area (stream) of the first item.
    * @param fillValue Default element value. The value will be returned instead of elements not defined within related stream area.
    */
    public StreamByteArray(long numItems, Stream stream, long baseOffset, byte fillValue)
    {
        this(stream, baseOffset, fillValue);
        if (numItems < 0)
        {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }

        count = numItems;
        this.fillValue = fillValue;
        // The stream is positioned at baseOffset, but no space is allocated for the items here.
        this.stream.setPosition(baseOffset);
    }

    /**
    * Initializes a new instance of the <see cref="StreamByteArray"/> class
    * that is stored within the specified stream from the specified base position and length
    * and that is filled from collection.
    *
    * @param collection The collection that to copy elements from.
    * @param indexOffset The index of element within collection from which copying starts.
    * @param numItems The number of elements to copy.
    * @param stream The stream instance to store actual data.
    * @param baseOffset The position within persistent area (stream) of the first item.
    */
    public StreamByteArray(ByteSource collection, long indexOffset, long numItems, Stream stream, long baseOffset)
    {
        // Arrays filled from a collection always use a fill value of 0.
        this(stream, baseOffset, (byte)0);
        if (collection == null)
        {
            throw new ArgumentNullException("collection", "source collection is null.");
        }

        if (indexOffset < 0)
        {
            throw new ArgumentOutOfRangeException(OFFSET_KEY, "offset is less than the lower bound of specified collection.");
        }

        if (numItems < 0)
        {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }

        count = numItems;
        // The copy runs under the stream's sync root. The stream is first extended and positioned
        // to baseOffset, and the collection then writes from there.
        fillHelper.copyFromCollection(collection, indexOffset, numItems, stream, baseOffset);
    }

    private StreamByteArray(Stream stream, long baseOffset, byte fillValue)
    {
        super();
        fillHelper = new FillHelper(fillValue);
        this.stream = stream;
        this.baseOffset = baseOffset;
    }

    /**
     * Gets the number of elements actually contained in the list.
     */
    @Override
    public final int getLength()
    {
        return (int) this.count;
    }

    /**
     * Gets the number of elements actually contained in the list.
     */
    @Override
    public final long getLongLength()
    {
        return this.count;
    }

    /**
     * Returns the stream of current StreamByteArray.
     */
    public final Stream getStream()
    {
        return this.stream;
    }

    /**
     * Provides access to stored byte value at the specified position.
     *
     * @param index The position within array.
     * @return The stored byte value.
     */
    @Override
    public final byte getByte(int index)
    {
        checkIndex((long) index);
        // Reads never grow the stream. An offset past its end returns the fill value instead.
        return fillHelper.readByteOrFill(stream, baseOffset + index);
    }

    /**
     * Provides access to stored byte value at the specified position.
     *
     * @param index The position within array.
     * @return The stored byte value.
     */
    @Override
    public final byte getByte(long index)
    {
        checkIndex(index);
        return fillHelper.readByteOrFill(stream, baseOffset + index);
    }

    /**
     * Gets an object value containing the element at the specified position.
     */
    public Byte getItem(int index)
    {
        return this.getByte(index);
    }

    /**
     * Provides access to stored element specified by position.
     */
    @Override
    public void setItem(int index, Byte value)
    {
        this.setByte(index, value.byteValue());
    }

    /**
     * Gets an object value containing the element at the specified position.
     */
    public Byte getItem(long index)
    {
        return this.getByte(index);
    }

    /**
     * Provides access to stored element specified by position.
     */
    @Override
    public void setItem(long index, Byte value)
    {
        this.setByte(index, value.byteValue());
    }

    /**
     * Determines whether the underlying collection has a fixed size.
     *
     * @return Always false.
     */
    @Override
    public boolean isWrapped()
    {
        return false;
    }

    /**
     * Gets the object that represents the linked collection.
     *
     * @return Always null.
     */
    @Override
    public <ArrayType> ArrayType getUnderlying()
    {
        return null;
    }

    /**
     * Gets the buffer storage handler.
     *
     * @return Always null.
     */
    @Override
    public ArrayBase asArrayBase()
    {
        return null;
    }

    /**
     * Provides access to array bytes.
     *
     * @param index The position within array.
     * @param value The byte value to write.
     */
    @Override
    public final void setByte(int index, byte value)
    {
        checkIndex((long) index);
        // Writes first extend the stream with fill bytes up to the offset, and then write the byte
        // there.
        this.fillHelper.writeFillByte(value, this.stream, this.baseOffset + index);
    }

    /**
     * Provides access to array bytes.
     *
     * @param index The position within array.
     * @param value The byte value to write.
     */
    @Override
    public final void setByte(long index, byte value)
    {
        checkIndex(index);
        this.fillHelper.writeFillByte(value, this.stream, this.baseOffset + index);
    }


    /**
     * Outputs current object to common stream.
     *
     * @param dstStream The destination stream.
     */
    @Override
    public final void writeTo(Stream dstStream)
    {
        this.writeTo(dstStream, 0, (int) this.count);

    }

    /**
     * Outputs current object to common stream.
     *
     * @param dstStream The destination stream.
     * @param offset The position within stream to store the first byte.
     * @param numItems The number of elements to copy.
     */
    @Override
    public final void writeTo(Stream dstStream, long offset, long numItems)
    {
        if (dstStream == null)
        {
            throw new ArgumentNullException("dstStream");
        }

        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException(OFFSET_KEY, "offset is negative.");
        }

        if (numItems < 0)
        {
            throw new ArgumentOutOfRangeException(NUM_ITEMS_KEY, "count is negative.");
        }

        // The range must fit inside the array. For example, an offset of 10 with 5 items requires
        // a count of at least 15.
        if ((offset + numItems) > this.count)
        {
            throw new ArgumentOutOfRangeException(NUM_ITEMS_KEY, "The sum of offset and numItems is greater than the buffer length.");
        }

        if (numItems == 0L)
        {
            return;
        }

        // When the backing stream holds fewer bytes than requested, the destination is padded with
        // the fill value.
        this.fillHelper.copyTo(this.stream, this.baseOffset + offset, dstStream, numItems);
    }

    /**
     * Performs data read operation and writes data to the underlying collection.
     *
     * @param srcStream The source stream.
     * @param offset The offset of item within data collection.
     * @param numItems The number of bytes to write.
     * @return Actual number of bytes has been read.
     */
    @Override
    public final int readFrom(Stream srcStream, long offset, long numItems)
    {
        if (srcStream == null)
        {
            throw new ArgumentNullException("srcStream");
        }

        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException(OFFSET_KEY, "offset is negative.");
        }

        if (numItems < 0)
        {
            throw new ArgumentOutOfRangeException(NUM_ITEMS_KEY, "count is negative.");
        }

        if ((offset + numItems) > this.count)
        {
            throw new ArgumentOutOfRangeException(NUM_ITEMS_KEY, "The sum of offset and numItems is greater than the buffer length.");
        }

        if (numItems == 0)
        {
            return 0;
        }

        // If the backing stream ends before the target, it is extended with fill bytes, which also
        // leaves the position at the target. Otherwise the stream is only repositioned.
        if (stream.getLength() < (baseOffset + offset))
        {
            fillHelper.ensureLength(stream, baseOffset + offset, true, false);
        }
        else if (stream.getPosition() != (baseOffset + offset))
        {
            stream.setPosition(baseOffset + offset);
        }

        // The result is the number of bytes actually copied. It is less than numItems when
        // srcStream ends early.
        return FillHelper.copyStream(srcStream, stream, numItems);
    }

    private void checkIndex(long index)
    {
        if (index < 0)
        {
            throw new ArgumentOutOfRangeException("index", "specified index is less than the lower bound of this collection.");
        }

        if (index >= this.count)
        {
            throw new ArgumentOutOfRangeException("index", "specified index is greater than the higher bound of this collection.");
        }

    }

    /**
     * Disposes the underlying stream when it is a temporary file stream.
     */
    @Override
    public void dispose()
    {
        if (stream instanceof TempFileStream)
        {
            stream.dispose();
        }
    }

    @Override
    public Object getElement(long index)
    {
        return getItem(index);
    }

    @Override
    public Object getElement(int index)
    {
        return getItem(index);
    }

    /**
     * Every access goes through withSyncLock, which positions the stream at the offset (growing it
     * first when allowed) before the action runs.
     */
    private static class FillHelper
    {

        public FillHelper(byte fillValueByte)
        {
            super();
            this.fillValue = fillValueByte;
        }
        private final byte fillValue;

        public final void copyFromCollection(final ByteSource collection, final long offset, final long numItems, final Stream stream, final long baseOffset)
        {
            withSyncLock(stream, baseOffset, new Actions.Action0()
            {
                @Override
                public void invoke()
                {
                    collection.writeTo(stream, offset, numItems);
                }
            }, true);
        }

        public final void writeFillByte(final byte value, final Stream stream, final long offset)
        {
            withSyncLock(stream, offset, new Actions.Action0()
            {
                @Override
                public void invoke()
                {
                    stream.writeByte(value);
                }
            }, true);
        }

        public final byte readByteOrFill(final Stream stream, final long offset)
        {
            // This is a one-slot array so the anonymous action can write to it. An int is used so
            // that a negative readByte result can be told apart from a byte value.
            final int[] result = new int[]{0};
            withSyncLock(stream, offset, new Actions.Action0()
            {
                @Override
                public void invoke()
                {
                    // When the length equals the offset, readByte is still called, and its
                    // negative result is turned into the fill value below.
                    if (stream.getLength() < offset)
                    {
                        result[0] = fillValue;
                    }
                    else
                    {
                        result[0] = stream.readByte();
                    }
                }
            }, false);
            // Any negative readByte result is replaced by the fill value.
            if (result[0] < 0)
            {
                result[0] = fillValue;
            }

            return (byte) result[0];
        }

        public final void copyTo(final Stream stream, final long offset, final Stream destStream, final long numItems)
        {
            withSyncLock(stream, offset, new Actions.Action0()
            {
                @Override
                public void invoke()
                {
                    long destOffset = destStream.getPosition();
                    // If no source bytes remain past the offset, the destination is only padded
                    // with numItems fill bytes.
                    long remainingCount = stream.getLength() - offset;
                    if (remainingCount <= 0)
                    {
                        ensureLength(destStream, destOffset + numItems, true, true);
                        return;
                    }

                    stream.setPosition(offset);
                    // The available bytes are copied and the shortfall is padded. For example,
                    // with 30 source bytes left and 50 requested, 30 bytes are copied and the
                    // destination is extended to destOffset + 50.
                    long itemsToCopy = Math.min(remainingCount, numItems);
                    int read = copyStream(stream, destStream, itemsToCopy);
                    if ((numItems - read) > 0)
                    {
                        ensureLength(destStream, destOffset + numItems, true, true);
                    }
                }
            }, false);
        }


        public static int copyStream(Stream src, Stream dst, long numItems)
        {
            // Data is copied in 8 KB chunks. The buffer is only as large as needed, so small
            // copies allocate small arrays.
            final long segLength = 8 * 1024; //8KB per segment
            byte[] readBuffer = new byte[(int) MathUtils.min(numItems, segLength)];
            int total = 0;
            while (numItems > 0)
            {
                // read forward from the stream to read buffer
                int read = src.read(readBuffer, 0, (int) MathUtils.min(numItems, segLength));
                // Copying stops at the first read that returns nothing, so the total can be less
                // than numItems.
                if (read <= 0)
                {
                    break;
                }

                // write forward from read buffer to the destination stream
                dst.write(readBuffer, 0, read);
                total += read;
                numItems -= read;
            }

            return total;
        }

        /**
         * Under a sync root, extending the length and running the action happen as one step for
         * everyone locking on that root. Streams without a root get no locking.
         */
        private void withSyncLock(Stream stream, long baseOffset, Actions.Action0 action, boolean syncState)
        {
            if (stream instanceof ISyncRootProvider)
            {
                Object syncLock = ((ISyncRootProvider)stream).getSyncRoot();
                // setting the stream length requires a lock!
                synchronized (syncLock)
                {
                    ensureLength(stream, baseOffset, syncState, false);
                    action.invoke();
                }
            }
            else
            {
                ensureLength(stream, baseOffset, syncState, false);
                action.invoke();
            }

        }

        /**
         * If updateLength is false and the stream is too short, the method returns without moving
         * the position. Callers such as readByteOrFill check the length themselves before reading.
         */
        private void ensureLength(Stream stream, long expectLength, boolean updateLength, boolean lengthRequired)
        {
            long realLength = stream.getLength();
            // as only the actual stream length is accessible, the new space is allocated immediately
            // to keep internal data consistent
            if (realLength < expectLength)
            {
                if (!updateLength)
                {
                    return;
                }

                // A zero fill may skip writing and leave the grown area to setLength. Any other
                // fill value must be written out explicitly.
                if ((fillValue == 0) && (!lengthRequired))
                {
                    // only empty space required - we can optimize the process
                    // just update length of the stream directly!
                    stream.setLength(expectLength);
                    if (stream.getPosition() != expectLength)
                    {
                        stream.setPosition(expectLength);
                    }

                    return;
                }

                // assign the new expanded length for the stream
                stream.setLength(expectLength);
                // set position to end-of-stream point and prepare to write the required space
                stream.setPosition(realLength);
                long requiredSpace = expectLength - realLength + 1;
                // fill it with specified value
                byte[] fillBytes = new byte[(int) Math.min(8192, requiredSpace)];
                Arrays.fill(fillBytes, fillValue);
                while (requiredSpace > 0)
                {
                    stream.write(fillBytes, 0, (int) Math.min(fillBytes.length, requiredSpace));
                    requiredSpace -= fillBytes.length;
                }
            }
            else if (lengthRequired)
            {
                stream.setLength(expectLength);
                // set position to end-of-stream point and prepare to write the required space
                stream.setPosition(realLength);
                long requiredSpace = expectLength - realLength + 1;
                // fill it with specified value
                byte[] fillBytes = new byte[(int) Math.min(8192, requiredSpace)];
                Arrays.fill(fillBytes, fillValue);
                while (requiredSpace > 0)
                {
                    stream.write(fillBytes, 0, (int) Math.min(fillBytes.length, requiredSpace));
                    requiredSpace -= fillBytes.length;
                }
            }

            // make sure that stream position is within required area
            if (stream.getPosition() != expectLength)
            {
                stream.setPosition(expectLength);
            }
        }
    }
}
