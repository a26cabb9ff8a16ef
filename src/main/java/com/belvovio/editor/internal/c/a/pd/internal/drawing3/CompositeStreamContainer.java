/*
 * Presents one or more StreamContainer2 sources as a single logical stream by keeping an ordered
 * list of StreamRange entries, each mapping a span of logical offsets onto a StreamSegment span
 * inside a backing container. While only one range exists, every override defers to the inherited
 * single-stream behaviour. Once insert splits a range, reads, writes, length and capability
 * queries walk the range list instead, and the logical position is kept in a field. findRangeIndex
 * is the lookup every multi-range path uses to turn a logical offset into a range, and a separate
 * list holds the containers to dispose.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;
import java.util.Iterator;

public class CompositeStreamContainer extends StreamContainer2
{
    /**
     * Ordered by logical start, and adjoining: insert shifts every later range by the inserted
     * length so that each range's end equals the next range's start.
     */
    private final ObjectList<StreamRange> segments = new ObjectList<StreamRange>();
    /**
     * Containers disposed by disposeStream; only those passed with ownsStream true are added, and
     * the field becomes null after disposal.
     */
    private ObjectList<StreamContainer2> streams = new ObjectList<StreamContainer2>();
    /**
     * Used only while more than one range exists; with a single range, getPosition and setPosition
     * use the inherited position and leave this field unchanged.
     */
    private int position = 0;
    /**
     * Reused one-byte buffer for multi-range readByte, avoiding an allocation per call.
     */
    private final byte[] singleByte = new byte[1];


    /**
     * The wrapped stream is passed on with ownsStream false, so disposing this container does not
     * dispose it.
     */
    public CompositeStreamContainer(final InputStream stream)
    {
        this(Stream2.fromJava(stream));
    }


    /**
     * Delegates with ownsStream false.
     */
    CompositeStreamContainer(Stream2 baseStream)
    {
        this(baseStream, false);
    }


    /**
     * Same as the one-argument form, but lets the caller hand over ownership.
     */
    public CompositeStreamContainer(final InputStream stream, final boolean ownsSream)
    {
        this(Stream2.fromJava(stream), ownsSream);
    }


    /**
     * Builds the initial single range over the whole base stream, backed by a second
     * StreamContainer2 over that same base stream. Lengths are cast to int, so range bookkeeping
     * only covers lengths that fit in an int.
     */
    CompositeStreamContainer(Stream2 baseStream, boolean ownsStream)
    {
        super(baseStream, ownsStream);
        StreamContainer2 ss = new StreamContainer2(baseStream, ownsStream);

        // Only an owned wrapper is tracked for disposal; otherwise ss stays reachable only through
        // its segment.
        if (ownsStream)
        {
            streams.addItem(ss);
        }

        // Example: a 100-byte base stream gives logical range [0, 100] mapped to segment [0, 100]
        // of ss.
        StreamRange sr = new StreamRange(0, (int) baseStream.getLength(),
                new StreamSegment(ss, 0, (int) ss.getLength()));
        segments.addItem(sr);
    }


    /**
     * Uses the given container directly as the backing of the first range, without wrapping its
     * base stream again.
     */
    public CompositeStreamContainer(StreamContainer2 stream, boolean ownsStream)
    {
        super(stream.getBaseStream());
        if (ownsStream)
        {
            streams.addItem(stream);
        }

        StreamRange sr = new StreamRange(0, (int) stream.getLength(),
                new StreamSegment(stream, 0, (int) stream.getLength()));
        segments.addItem(sr);
    }


    @Override
    public Object getSyncRoot()
    {
        // Returns the sync root of whichever container backs the range holding the current
        // position, and throws when no range contains that position.
        verifyNotDisposed();
        // findRangeIndex hands back the matching range through this one-element array, used as an
        // out parameter.
        StreamRange[] rangeHolder = new StreamRange[1];
        StreamRange[] outStreamRange = rangeHolder;
        int index = findRangeIndex((int) getPosition(), rangeHolder);
        StreamRange targetRange = outStreamRange[0];
        if (index == -1 || targetRange == null)
        {
            throw new ArgumentFormatException(
                    StringUtils.format("Failed to get range for specified position={0}", new Object[]{getPosition()}));
        }

        return targetRange.getSegment().getStream().getSyncRoot();
    }


    /**
     * A count of one selects the inherited single-stream path in every override below.
     */
    private int segmentCount()
    {
        return segments.size();
    }


    @Override
    public long getPosition()
    {
        if (segmentCount() == 1)
        {
            return super.getPosition();
        }

        return position;
    }


    @Override
    public void setPosition(final long value)
    {
        if (segmentCount() == 1)
        {
            super.setPosition(value);
        }
        else
        {
            position = (int) value;
        }
    }


    /**
     * Ranges are contiguous from offset zero, so the logical length is the end of the last range.
     */
    @Override
    public long getLength()
    {
        if (segmentCount() == 1)
        {
            return super.getLength();
        }

        return segments.get_Item(segmentCount() - 1).getEnd();
    }


    /**
     * Growing extends the last range and its backing container. Shrinking finds the range that
     * contains the new length and cuts it there.
     */
    @Override
    public void setLength(final long value)
    {
        if (segmentCount() == 1)
        {
            super.setLength(value);
        }
        else
        {
            StreamRange lastSegment = segments.get_Item(segments.size() - 1);
            int len = lastSegment.getEnd();
            // Example: the last range ends at 150 and the value is 170, so growSize is 20; the
            // range end becomes 170, the backing container grows by 20 and the segment end moves
            // 20 further.
            if (len <= value)
            {
                int growSize = (int) value - len;
                lastSegment.setEnd((int) value);
                // The backing container is lengthened before the segment end moves, because
                // StreamSegment.setEnd rejects values beyond the container's current length.
                lastSegment.getSegment().getStream()
                        .setLength(lastSegment.getSegment().getStream().getLength() + growSize);
                lastSegment.getSegment().setEnd(lastSegment.getSegment().getEnd() + growSize);
            }
            else
            {
                // Shrink path: locate the range in which the new end falls.
                StreamRange[] rangeHolder = new StreamRange[1];
                StreamRange[] outStreamRange = rangeHolder;
                int index = findRangeIndex((int) value, rangeHolder);
                StreamRange targetRange = outStreamRange[0];
                if (index == -1 || targetRange == null)
                {
                    throw new ArgumentFormatException(
                            StringUtils.format("Failed to get range for specified position={0}", new Object[]{(int) value}));
                }

                // Every range after the one found starts at or beyond the new length, so those
                // ranges are dropped.
                if (index < segmentCount() - 1)
                {
                    segments.removeRange(index + 1, segments.size() - 1);
                }

                // Example: target range [100, 150] and value 120 give delSize 30; the range end
                // becomes 120 and the backing container is shortened by 30.
                int delSize = targetRange.getEnd() - (int) value;
                targetRange.setEnd((int) value);
                targetRange.getSegment().getStream()
                        .setLength(targetRange.getSegment().getStream().getLength() - delSize);
                lastSegment.getSegment().setEnd(lastSegment.getSegment().getEnd() - delSize);
            }
        }
    }


    @Override
    public boolean canRead()
    {
        // True only if every range's backing container is readable; a container shared by several
        // ranges is queried once per range.
        if (segmentCount() == 1)
        {
            return super.canRead();
        }

        Iterator<StreamRange> segmentIter = segments.iterator();
        try
        {
            while (segmentIter.hasNext())
            {
                StreamRange segment = segmentIter.next();
                if (!segment.getSegment().getStream().canRead())
                {
                    return false;
                }
            }

            return true;
        }
        finally
        {
            // Disposes the iterator only if its implementation is Disposable; the finally block
            // also runs on the early false return.
            if (TypeHelper.isInstance(segmentIter, Disposable.class))
            {
                ((Disposable) segmentIter).dispose();
            }
        }
    }


    @Override
    public boolean canSeek()
    {
        // Same walk as canRead: the composite can seek only if every backing container can.
        if (segmentCount() == 1)
        {
            return super.canSeek();
        }

        Iterator<StreamRange> segmentIter = segments.iterator();
        try
        {
            while (segmentIter.hasNext())
            {
                StreamRange segment = segmentIter.next();
                if (!segment.getSegment().getStream().canSeek())
                {
                    return false;
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(segmentIter, Disposable.class))
            {
                ((Disposable) segmentIter).dispose();
            }
        }

        return true;
    }


    @Override
    public boolean canWrite()
    {
        // Same walk as canRead, applied to write support.
        if (segmentCount() == 1)
        {
            return super.canWrite();
        }

        Iterator<StreamRange> segmentIter = segments.iterator();
        try
        {
            while (segmentIter.hasNext())
            {
                StreamRange segment = segmentIter.next();
                if (!segment.getSegment().getStream().canWrite())
                {
                    return false;
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(segmentIter, Disposable.class))
            {
                ((Disposable) segmentIter).dispose();
            }
        }

        return true;
    }


    /**
     * Splits the range that contains the logical offset index into a head ending at index and a
     * tail placed after the new container, then shifts every later range by the container's
     * length. findRangeIndex matches inclusive ends, so an index equal to a range's end is
     * accepted. Any index outside all ranges throws.
     */
    public void insert(int index, StreamContainer2 ms, boolean ownsStream)
    {
        StreamRange[] rangeHolder = new StreamRange[1];
        StreamRange[] outStreamRange = rangeHolder;
        int segmentIndex = findRangeIndex(index, rangeHolder);
        StreamRange targetRange = outStreamRange[0];

        if (segmentIndex != -1 && targetRange != null)
        {
            int right = 0;
            if (ownsStream)
            {
                streams.addItem(ms);
            }

            // right counts the bytes kept before the insertion point and left counts the bytes
            // moved after it; for range [0, 100] and index 40 these are 40 and 60.
            right = index - targetRange.getStart();
            int left = targetRange.getEnd() - index;
            int msLen = (int) ms.getLength();
            // Truncates the target range and its segment to the head; continuing the example, the
            // range becomes [0, 40] and segment [0, 100] becomes [0, 40].
            targetRange.setEnd(targetRange.getStart() + right);
            targetRange.getSegment().setEnd(targetRange.getSegment().getStart() + right);
            // The new range covers all of ms; with a 10-byte ms it spans [40, 50], and the tail
            // range built next spans [50, 110] over the target's container.
            StreamRange insertRange = new StreamRange(index, index + msLen, new StreamSegment(ms, 0, (int) ms.getLength()));

            /*
            [R1 [R2]]
            ---------
                [R3]
            ---------
            [R1 [R3][R4]]
            */
            StreamRange leftRange = new StreamRange(insertRange.getEnd(), insertRange.getEnd() + left,
                    new StreamSegment(targetRange.getSegment().getStream(), targetRange.getEnd(),
                            targetRange.getEnd() + left));

            // The new container and the tail go directly after the target range, in that order.
            ObjectList<StreamRange> insertedSegments = new ObjectList<StreamRange>();
            insertedSegments.addItem(insertRange);
            insertedSegments.addItem(leftRange);

            // Later ranges are shifted before the two new ranges are inserted, so indices from
            // segmentIndex + 1 still refer to the original ranges.
            int segmentZ = segments.size();
            for (int i = segmentIndex + 1; i < segmentZ; i++)
            {
                StreamRange s = segments.get_Item(i);
                s.setStart(s.getStart() + msLen);
                s.setEnd(s.getEnd() + msLen);
            }

            segments.insertRange(segmentIndex + 1, insertedSegments);
        }
        else
        {
            throw new ArgumentFormatException(StringUtils.format(
                    "Can't insert stream into specified position {0} because of  it's out of range", new Object[]{index}));
        }
    }


    /**
     * Linear scan that returns the first range whose inclusive [start, end] contains position,
     * also storing it in targetRange[0], or -1 with null when none matches. Because ranges adjoin,
     * a boundary offset resolves to the earlier range: with [0, 40] and [40, 50], offset 40 gives
     * index 0.
     */
    private int findRangeIndex(int position, StreamRange[] targetRange)
    {
        // Cleared first so that a miss leaves null in the holder.
        targetRange[0] = null;
        int index = -1;

        int segmentZ = segments.size();
        for (int i = 0; i < segmentZ; i++)
        {
            StreamRange segment = segments.get_Item(i);
            if (position >= segment.getStart() && position <= segment.getEnd())
            {
                index = i;
                targetRange[0] = segment;
                break;
            }
        }

        return index;
    }


    @Override
    public void flush()
    {
        // With several ranges, each range's backing container is flushed, so a container that
        // backs more than one range is flushed more than once.
        if (segmentCount() == 1)
        {
            super.flush();
        }
        else
        {
            Iterator<StreamRange> segmentIter = segments.iterator();
            try
            {
                while (segmentIter.hasNext())
                {
                    StreamRange segment = segmentIter.next();
                    segment.getSegment().getStream().flush();
                }
            }
            finally
            {
                if (TypeHelper.isInstance(segmentIter, Disposable.class))
                {
                    ((Disposable) segmentIter).dispose();
                }
            }
        }
    }


    @Override
    public void write(final byte[] bytes)
    {
        if (segmentCount() == 1)
        {
            super.write(bytes);
        }
        else
        {
            // Multi-range writes go through the ranged write below, which splits them across
            // ranges.
            write(bytes, 0, bytes.length);
        }
    }


    @Override
    public void writeByte(byte value)
    {
        if (segmentCount() == 1)
        {
            super.writeByte(value);
        }
        else
        {
            // Wraps the byte in a one-element array and sends it through the array write.
            verifyNotDisposed();
            byte[] buffer = new byte[1];
            buffer[0] = value;
            write(buffer);
        }
    }


    @Override
    public int read(byte[] buffer)
    {
        if (segmentCount() == 1)
        {
            return super.read(buffer);
        }

        // Multi-range reads go through the ranged read below.
        return read(buffer, 0, buffer.length);
    }


    @Override
    public byte[] toBytes()
    {
        if (segmentCount() == 1)
        {
            return super.toBytes();
        }

        // Copies the whole logical stream from offset zero; this moves the logical position.
        verifyNotDisposed();
        return toBytes(0, getLength());
    }


    @Override
    public byte[] toBytes(long position, long bytesCount)
    {
        if (segmentCount() == 1)
        {
            return super.toBytes(position, bytesCount);
        }

        verifyNotDisposed();
        // position must lie in [0, length); for example, with length 100, position 90 and
        // bytesCount 20, the third check throws because 110 exceeds 100.
        if (position >= getLength() || position < 0)
        {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }

        if (bytesCount > getLength())
        {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }

        if (bytesCount + position > getLength() && bytesCount > 0)
        {
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        }

        // Seeks when every backing container allows it; otherwise the current position must
        // already equal the requested one.
        if (canSeek())
        {
            setPosition(position);
        }
        else if (getPosition() != position)
        {
            throw new ArgumentFormatException(
                    "Cannot seek to the desired position. The stream does not support seeking.");
        }

        byte[] res = new byte[(int) bytesCount];
        read(res);
        return res;
    }


    @Override
    public int read(final byte[] buffer, final int offset, final int count)
    {
        // Maps the span [position, position + count] to range indices, reads each range's share
        // from its backing container into consecutive parts of buffer, then advances the logical
        // position by the bytes read.
        if (segmentCount() == 1)
        {
            return super.read(buffer, offset, count);
        }

        int totalRead = 0;
        int left = (int) getPosition();
        int targetLength = left + count;
        int right = targetLength;
        StreamRange[] leftHolder = new StreamRange[1];
        int leftIndex = findRangeIndex(left, leftHolder);
        StreamRange[] rightHolder = new StreamRange[1];
        int rightIndex = findRangeIndex(right, rightHolder);
        if (rightIndex == -1)
        {
            // The requested end lies past the last range: read up to the end of the stream.
            rightIndex = segments.size() - 1;
        }

        // leftPos is the offset inside the first range and pos is the same offset inside its
        // backing container; for range [40, 50] over segment [0, 10] at position 45, both are 5.
        int leftPos = left - segments.get_Item(leftIndex).getStart();
        int pos = segments.get_Item(leftIndex).getSegment().getStart() + leftPos;
        int readCount = right - left;
        int remainingLength = readCount;

        for (int i = leftIndex; i <= rightIndex; i++)
        {
            StreamRange currentRange = segments.get_Item(i);
            StreamContainer2 currentStream = currentRange.getSegment().getStream();
            // Every range after the first is read from its segment start and its logical start.
            pos = i == leftIndex ? pos : currentRange.getSegment().getStart();
            left = i == leftIndex ? left : currentRange.getStart();


            // The backing container is positioned explicitly each time because one container can
            // back several ranges (a split range's head and tail share it).
            currentStream.setPosition(pos);
            // Each chunk is capped by what remains of this range and by what remains of the
            // request.
            int bytesRead = currentStream.read(buffer, offset + totalRead,
                    ExtendedMath.min(currentRange.getEnd() - left, remainingLength));
            totalRead += bytesRead;
            remainingLength -= bytesRead;
        }

        // Advances the logical position by the total actually read, not by count.
        setPosition(getPosition() + totalRead);
        return totalRead;
    }


    @Override
    public int readByte()
    {
        if (segmentCount() == 1)
        {
            return super.readByte();
        }

        // Masks the byte to 0..255 so that it is returned as an unsigned value.
        verifyNotDisposed();
        read(singleByte);
        return singleByte[0] & 0xFF;
    }


    @Override
    public long seek(final long offset, final int origin)
    {
        if (segmentCount() == 1)
        {
            return super.seek(offset, origin);
        }

        // Origin 0 seeks from the start, 1 from the current position and 2 from the end; any other
        // origin leaves the position unchanged. No bounds check is made here, and the resulting
        // position is returned.
        verifyNotDisposed();
        switch (origin)
        {
            case 0:
                setPosition(offset);
                break;

            case 1:
                setPosition(getPosition() + offset);
                break;

            case 2:
                setPosition(getLength() + offset);
                break;

            default:
                break;
        }

        return getPosition();
    }


    @Override
    public void seekBegin()
    {
        if (segmentCount() == 1)
        {
            super.seekBegin();
        }
        else
        {
            // With several ranges, this seeks to offset zero from the start.
            seek(0, 0);
        }
    }


    @Override
    public void write(final byte[] buffer, final int offset, final int count)
    {
        if (segmentCount() == 1)
        {
            super.write(buffer, offset, count);
        }
        else
        {
            // Mirrors the ranged read. It writes each range's share at that range's mapped offset
            // in its backing container and then advances the logical position. Range bounds and
            // lengths are not changed here.
            int left = (int) getPosition();
            int targetLength = left + count;
            int right = targetLength;
            StreamRange[] leftHolder = new StreamRange[1];
            int leftIndex = findRangeIndex(left, leftHolder);
            StreamRange[] rightHolder = new StreamRange[1];
            int rightIndex = findRangeIndex(right, rightHolder);

            int leftPos = left - segments.get_Item(leftIndex).getStart();
            int pos = segments.get_Item(leftIndex).getSegment().getStart() + leftPos;
            int writeCount = right - left;
            int remainingLength = writeCount;
            int totalWritten = 0;

            for (int i = leftIndex; i <= rightIndex; i++)
            {
                StreamRange currentRange = segments.get_Item(i);
                StreamContainer2 currentStream = currentRange.getSegment().getStream();

                pos = i == leftIndex ? pos : currentRange.getSegment().getStart();
                left = i == leftIndex ? left : currentRange.getStart();

                // The backing container is repositioned for every range because containers can be
                // shared between ranges.
                currentStream.setPosition(pos);
                int bytesWrite = ExtendedMath.min(currentRange.getEnd() - left, remainingLength);
                currentStream.write(buffer, offset + totalWritten, bytesWrite);

                totalWritten += bytesWrite;
                remainingLength -= bytesWrite;
            }

            setPosition(getPosition() + totalWritten);
        }
    }


    @Override
    void saveInternal(final Stream2 destinationStream, final int bufferSize, final long bytesCount)
    {
        if (segmentCount() == 1)
        {
            super.saveInternal(destinationStream, bufferSize, bytesCount);
        }
        else
        {
            // Copies up to bytesCount bytes from the current logical position into
            // destinationStream, in chunks no larger than bufferSize.
            long numToWrite = bytesCount;
            verifyNotDisposed();
            if (destinationStream == null)
            {
                throw new ArgumentNullException("destinationStream");
            }

            // Rejects a destination that is the base stream of any backing container; the test
            // compares references, not content.
            Iterator<StreamRange> segmentIter = segments.iterator();
            try
            {
                while (segmentIter.hasNext())
                {
                    StreamRange segment = segmentIter.next();
                    if (destinationStream == segment.getSegment().getStream().getBaseStream())
                    {
                        throw new ArgumentFormatException("Saving to the same stream is not allowed.");
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(segmentIter, Disposable.class))
                {
                    ((Disposable) segmentIter).dispose();
                }
            }

            if (bufferSize <= 0)
            {
                throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
            }

            // The beforeSave hook runs after every argument check and before any bytes are copied.
            beforeSave(destinationStream.toOutputStream());

            // The buffer holds min(bufferSize, bytesCount) bytes; bufferSize 4096 with bytesCount
            // 1000 gives a 1000-byte buffer.
            byte[] sourceBytes = new byte[(int) ExtendedMath.min(bufferSize, numToWrite)];

            int numRead = 0;
            // Stops when the requested count is reached or when a read returns no bytes.
            while (numToWrite > 0 && (numRead = read(sourceBytes, 0,
                    (int) ExtendedMath.min(sourceBytes.length, numToWrite))) > 0)
            {
                destinationStream.write(sourceBytes, 0, numRead);
                numToWrite -= numRead;
            }
        }
    }


    @Override
    protected void releaseManagedResources()
    {
        // disposeStream runs inside try so that the base-class release still happens if disposing
        // an owned container throws.
        try
        {
            disposeStream();
        }
        finally
        {
            super.releaseManagedResources();
        }
    }


    @Override
    protected void disposeStream()
    {
        // Disposes every owned container that is not yet disposed. This happens between the before
        // and after hooks, and afterStreamDisposed runs even on failure.
        beforeStreamDisposed();
        try
        {
            // streams is set to null below, so a repeated call skips the loop.
            if (streams != null)
            {
                Iterator<StreamContainer2> streamIter = streams.iterator();
                try
                {
                    while (streamIter.hasNext())
                    {
                        StreamContainer2 stream = streamIter.next();
                        if (!stream.getDisposed())
                        {
                            stream.dispose();
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.isInstance(streamIter, Disposable.class))
                    {
                        ((Disposable) streamIter).dispose();
                    }
                }
            }

            streams = null;
        }
        finally
        {
            afterStreamDisposed();
        }
    }

    /**
     * A span [start, end] of logical offsets in the composite stream, tied to the part of a
     * backing container that supplies those bytes; lookups treat both ends as inclusive.
     */
    static class StreamRange
    {
        private final StreamSegment segment;
        private int start;
        private int end;


        public StreamRange(int start, int end, StreamSegment segment)
        {
            this.segment = segment;
            this.start = start;
            this.end = end;
        }


        public StreamSegment getSegment()
        {
            return segment;
        }


        public int getStart()
        {
            return start;
        }


        public void setStart(final int value)
        {
            start = value;
        }


        public int getEnd()
        {
            return end;
        }


        /**
         * A value below start pulls start down with it, leaving an empty range rather than a
         * negative length.
         */
        public void setEnd(final int value)
        {
            if (value < start)
            {
                start = value;
            }

            end = value;
        }

    }

    /**
     * A span [start, end] inside one backing container. Both setters check their bounds against
     * the container's length at the time of the call.
     */
    static class StreamSegment
    {
        private final StreamContainer2 stream;
        private int start;
        private int end;


        public StreamSegment(StreamContainer2 ms, int st, int en)
        {
            stream = ms;
            start = st;
            end = en;
        }


        public StreamContainer2 getStream()
        {
            return stream;
        }


        public int getStart()
        {
            return start;
        }


        public void setStart(final int value)
        {
            // Throws unless the value lies in [0, length of the backing container].
            if (value < 0 || value > stream.getLength())
            {
                throw new ArgumentFormatException(StringUtils.format(
                        "Can't set left position with {0} because of this value exceeds stream range", new Object[]{value}));
            }

            start = value;
        }


        public int getEnd()
        {
            return end;
        }


        public void setEnd(final int value)
        {
            // Same bound as setStart: 0 up to the container's current length inclusive.
            if (value < 0 || value > stream.getLength())
            {
                throw new ArgumentFormatException(StringUtils.format(
                        "Can't set left position with {0} because of this value exceeds stream range", new Object[]{value}));
            }

            // A value below start pulls start down, so start never exceeds end.
            if (value < start)
            {
                start = value;
            }

            end = value;
        }

    }
}
