/*
 * Presents several stream containers as one logical stream so another container can be spliced in
 * at any byte offset without copying data. The stream is held as an ordered list of segments; each
 * maps a logical byte range onto a range of one underlying container, and `insert` splits a
 * segment to add more. While there is exactly one segment, every operation is passed to the base
 * container. Once there are more, position is tracked locally, and each read or write is spread
 * across the segments it covers. Containers registered as owned are disposed together with this
 * object.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Segment count decides the mode: each overridden member checks whether there is one segment
 * (delegate to the base class) or several (map through the segment list).
 */
public class SplitStreamContainer extends StreamContainer {
    /**
     * Window onto one underlying container: `start` and `end` are byte offsets inside that
     * container, not logical offsets of the split stream.
     */
    static class ContainerRange {
        private final StreamContainer container;
        private int start;
        private int end;

        public ContainerRange(StreamContainer container, int start, int end) {
            this.container = container;
            this.start = start;
            this.end = end;
        }

        public StreamContainer getContainer() {
            return container;
        }

        public int getStart() {
            return start;
        }

        /**
         * Accepts 0 through the container's current length inclusive and throws otherwise; it does
         * not check the value against `end`.
         */
        public void setStart(int value) {
            if ((value >= 0) && (value <= container.getLength())) {
                this.start = value;
            } else {
                throw new FrameworkException(StringHelper.format("Can't set left position with {0} because of this value exceeds stream range",
                        new Object[]{Integer.valueOf(value)}));
            }
        }

        public int getEnd() {
            return end;
        }

        /**
         * Same bounds as `setStart`. If the new end falls below `start`, `start` is pulled down
         * with it, so the window never has start greater than end.
         */
        public void setEnd(int value) {
            if ((value >= 0) && (value <= container.getLength())) {
                if (value < start) {
                    start = value;
                }
                this.end = value;
            } else {
                throw new FrameworkException(StringHelper.format("Can't set left position with {0} because of this value exceeds stream range",
                        new Object[]{Integer.valueOf(value)}));
            }
        }
    }

    /**
     * Logical byte range `[start, end]` of the split stream paired with the container window that
     * backs it; the lengths of the two are expected to match.
     */
    static class Segment {
        private final ContainerRange range;
        private int start;
        private int end;

        public Segment(int start, int end, ContainerRange range) {
            this.range = range;
            this.start = start;
            this.end = end;
        }

        public ContainerRange getRange() {
            return range;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int value) {
            this.start = value;
        }

        public int getEnd() {
            return end;
        }

        /**
         * Like `ContainerRange.setEnd`, lowering the end below `start` moves `start` down too.
         * Unlike it, there is no range check.
         */
        public void setEnd(int value) {
            if (value < start) {
                start = value;
            }
            this.end = value;
        }
    }

    /**
     * Ordered by logical offset and never empty: the first segment starts at 0, and `insert` keeps
     * each segment beginning where the previous one ends.
     */
    private final List<Segment> segments = new List();

    /**
     * Containers this object owns and disposes. It is set to null once `disposeStream` has run.
     */
    private List<StreamContainer> containers = new List();

    /**
     * Logical position, used only while there is more than one segment. It starts at 0 and is not
     * copied from the base class position when a split first happens.
     */
    private int currentPosition = 0;

    public SplitStreamContainer(InputStream inputStream) {
        this(Stream.fromJava(inputStream));
    }

    SplitStreamContainer(Stream stream) {
        this(stream, false);
    }

    public SplitStreamContainer(InputStream inputStream, boolean closeStream) {
        this(Stream.fromJava(inputStream), closeStream);
    }

    SplitStreamContainer(Stream stream, boolean closeStream) {
        super(stream, closeStream);

        // The segment gets its own container over the same stream, apart from the one held by the
        // base class. Only this one is registered for disposal, and only when `closeStream` is
        // true.
        final StreamContainer container = new StreamContainer(stream, closeStream);
        if (closeStream) {
            containers.addItem(container);
        }
        // A single segment spans the whole stream, logically and inside the container: for a
        // 100-byte stream, logical `[0,100]` maps to container `[0,100]`.
        final Segment segment = new Segment(0, (int) stream.getLength(),
                new ContainerRange(container, 0, (int) container.getLength()));
        segments.addItem(segment);
    }

    /**
     * Wraps an existing container. The base class gets only its stream, and the container itself
     * backs the first segment.
     */
    public SplitStreamContainer(StreamContainer container, boolean closeStream) {
        super(container.getStream());

        if (closeStream) {
            containers.addItem(container);
        }
        final Segment segment = new Segment(0, (int) container.getLength(),
                new ContainerRange(container, 0, (int) container.getLength()));
        segments.addItem(segment);
    }

    /**
     * Returns the sync root of whichever container backs the current logical position. It throws
     * if no segment contains that position.
     */
    @Override
    public Object getSyncRoot() {
        verifyNotDisposed();
        final Segment[] value = new Segment[]{null};
        final int index = findSegment((int) this.getPosition(), value);
        final Segment valueSegment = value[0];
        if (index != -1 && valueSegment != null) {
            return valueSegment.getRange().getContainer().getSyncRoot();
        }
        throw new FrameworkException(StringHelper.format(
                "Failed to get range for specified position={0}", new Object[]{Long.valueOf(getPosition())}));
    }

    private int segmentCount() {
        return segments.size();
    }

    @Override
    public long getPosition() {
        // With one segment the base class position is authoritative; otherwise `currentPosition`
        // is.
        if (segmentCount() == 1) {
            return super.getPosition();
        }
        return currentPosition;
    }

    @Override
    public void setPosition(long value) {
        if (segmentCount() == 1) {
            super.setPosition(value);
        } else {
            currentPosition = (int) value;
        }
    }

    @Override
    public long getLength() {
        if (segmentCount() == 1) {
            return super.getLength();
        }
        // Logical length is the end of the last segment, because segments are contiguous from 0.
        return segments.get_Item(segmentCount() - 1).getEnd();
    }

    @Override
    public void setLength(long value) {
        if (segmentCount() == 1) {
            super.setLength(value);
        } else {
            final Segment lastSegment = segments.get_Item(segments.size() - 1);
            final int size = lastSegment.getEnd();
            // Growing, or keeping the same length, extends only the last segment. Its container
            // and its window both grow by the same delta so that logical and physical lengths stay
            // equal.
            if (size <= value) {
                // For example, a last segment ending at 120 with `value` 130 gives a delta of 10,
                // so the segment ends at 130 and its container grows by 10 bytes.
                final int delta = (int) value - size;
                lastSegment.setEnd((int) value);
                lastSegment.getRange().getContainer()
                        .setLength(lastSegment.getRange().getContainer().getLength() + delta);
                lastSegment.getRange().setEnd(lastSegment.getRange().getEnd() + delta);
            } else {
                // Shrinking: find the segment that holds the new end, drop the segments after it,
                // and cut that segment back.
                final int offset = (int) value;
                final Segment[] outSegment = new Segment[]{null};
                final int index = findSegment(offset, outSegment);
                final Segment foundSegment = outSegment[0];
                if (index != -1 && foundSegment != null) {
                    if (index < segmentCount() - 1) {
                        segments.removeRange(index + 1, segments.size() - 1);
                    }
                    // Bytes cut from the found segment. For a segment `[60,120]` and a new length
                    // of 100, delta is 20, and its container shrinks by 20.
                    final int delta = foundSegment.getEnd() - (int) value;
                    foundSegment.setEnd((int) value);
                    foundSegment.getRange().getContainer()
                            .setLength(foundSegment.getRange().getContainer().getLength() - delta);
                    lastSegment.getRange().setEnd(lastSegment.getRange().getEnd() - delta);
                } else {
                    throw new FrameworkException(StringHelper.format(
                            "Failed to get range for specified position={0}", new Object[]{Integer.valueOf(offset)}));
                }
            }
        }
    }

    @Override
    public boolean canRead() {
        if (segmentCount() == 1) {
            return super.canRead();
        }
        // Split mode reports readable only if every segment's container is readable; a single
        // refusal returns false at once.
        Iterator<Segment> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                Segment container = iterator.next();
                if (!container.getRange().getContainer().canRead()) {
                    return false;
                }
            }
            return true;
        } finally {
            // The iterator is disposed in `finally` if it is `IDisposable`, so this also happens
            // on the early return.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public boolean canSeek() {
        if (segmentCount() == 1) {
            return super.canSeek();
        }
        // Same rule as `canRead`: seekable only if all backing containers are.
        Iterator<Segment> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                Segment container = iterator.next();
                if (!container.getRange().getContainer().canSeek()) {
                    return false;
                }
            }
            return true;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public boolean canWrite() {
        if (segmentCount() == 1) {
            return super.canWrite();
        }
        // Same rule as `canRead`: writable only if all backing containers are.
        Iterator<Segment> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                Segment container = iterator.next();
                if (!container.getRange().getContainer().canWrite()) {
                    return false;
                }
            }
            return true;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Splices `streamToInsert` in at logical `position`. The segment containing `position` is
     * split into a left piece, the inserted stream and a right piece. Positions beyond the logical
     * end throw. Pass `closeOldStream` true to have the inserted container disposed with this
     * object.
     */
    public void insert(int position, StreamContainer streamToInsert, boolean closeOldStream) {
        final Segment[] outSegment = new Segment[]{null};
        final int segmentIndex = findSegment(position, outSegment);
        final Segment foundSegment = outSegment[0];
        if (segmentIndex != -1 && foundSegment != null) {
            if (closeOldStream) {
                containers.addItem(streamToInsert);
            }
            // For example, one segment `[0,100]` over container A, with 20 bytes inserted at 40,
            // gives a left length of 40 and a right length of 60.
            final int leftSegmentLength = position - foundSegment.getStart();
            final int rightSegmentLength = foundSegment.getEnd() - position;

            final int streamLength = (int) streamToInsert.getLength();

            // The found segment becomes the left piece, `[0,40]` in the example, and its window is
            // cut to the same length.
            foundSegment.setEnd(foundSegment.getStart() + leftSegmentLength);
            foundSegment.getRange().setEnd(foundSegment.getRange().getStart() + leftSegmentLength);

            // The inserted container is used from offset 0 to its full length: logical `[40,60]`
            // backed by the new container's `[0,20]`.
            final Segment newSegment = new Segment(position, position + (int) streamToInsert.getLength(),
                    new ContainerRange(streamToInsert, 0, (int) streamToInsert.getLength()));
            // The right piece continues the same container as the left piece. In the example it is
            // logical `[60,120]` over A `[40,100]`, with the window starting at the left piece's
            // new logical end.
            final Segment rightSegment = new Segment(newSegment.getEnd(), newSegment.getEnd() + rightSegmentLength,
                    new ContainerRange(foundSegment.getRange().getContainer(), foundSegment.getEnd(), foundSegment.getEnd() + rightSegmentLength));

            List<Segment> newSegments = new List<Segment>();
            newSegments.addItem(newSegment);
            newSegments.addItem(rightSegment);

            // Shift the segments that follow the split one by the inserted length
            for (int i = segmentIndex + 1, size = segments.size(); i < size; i++) {
                // The shift runs over the old indices before `insertRange`, so the two new
                // segments are not moved.
                Segment segment = segments.get_Item(i);
                segment.setStart(segment.getStart() + streamLength);
                segment.setEnd(segment.getEnd() + streamLength);
            }

            // The new and right pieces go directly after the left piece, which keeps the list
            // ordered and contiguous.
            segments.insertRange(segmentIndex + 1, newSegments);
        } else {
            throw new FrameworkException(StringHelper.format(
                    "Can't insert stream into specified position {0} because of  it's out of range",
                    new Object[]{Integer.valueOf(position)}));
        }
    }

    /**
     * Linear search for the first segment whose inclusive range holds `offset`. It returns the
     * index and puts the segment in `outSegment[0]`, or returns -1 with null.
     */
    private int findSegment(int offset, Segment[] outSegment) {
        int result = -1;
        outSegment[0] = null;
        for (int i = 0, size = segments.size(); i < size; i++) {
            Segment segment = segments.get_Item(i);
            // Bounds are inclusive at both ends, so an offset on a boundary such as 40 matches the
            // earlier segment `[0,40]` before `[40,60]`.
            if ((offset >= segment.getStart()) && (offset <= segment.getEnd())) {
                outSegment[0] = segment;
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public void flush() {
        if (segmentCount() == 1) {
            super.flush();
        } else {
            // Flushes each segment's container. A container that backs several segments is flushed
            // once for each of them.
            Iterator<Segment> iterator = segments.iterator();
            try {
                while (iterator.hasNext()) {
                    Segment container = iterator.next();
                    container.getRange().getContainer().flush();
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public void write(byte[] buffer) {
        if (segmentCount() == 1) {
            super.write(buffer);
        } else {
            // Split mode goes through the three-argument `write`, which spreads the bytes across
            // segments.
            write(buffer, 0, buffer.length);
        }
    }

    @Override
    public void writeByte(byte byteToWrite) {
        if (segmentCount() == 1) {
            super.writeByte(byteToWrite);
        } else {
            verifyNotDisposed();
            byte[] buffer = new byte[1];
            buffer[0] = byteToWrite;
            this.write(buffer);
        }
    }

    @Override
    public int read(byte[] buffer) {
        if (segmentCount() == 1) {
            return super.read(buffer);
        } else {
            // Split mode reads `buffer.length` bytes from the current logical position across
            // segments.
            return read(buffer, 0, buffer.length);
        }
    }

    @Override
    public byte[] toBytes() {
        if (segmentCount() == 1) {
            return super.toBytes();
        } else {
            verifyNotDisposed();
            // The whole logical stream, from offset 0 through `getLength()`.
            return toBytes(0, getLength());
        }
    }

    @Override
    public byte[] toBytes(long position, long count) {
        if (segmentCount() == 1) {
            return super.toBytes(position, count);
        } else {
            verifyNotDisposed();

            // `position` must lie in `[0, length)`, so an empty stream rejects every position.
            if ((position >= this.getLength()) || (position < 0)) {
                throw new ArgumentOutOfRangeException("position",
                        "The starting position is out of stream bounds.");
            }

            if (count > this.getLength()) {
                throw new ArgumentOutOfRangeException("bytesCount",
                        "The stream does not contain so many bytes.");
            }

            // For example, with a length of 120, a position of 100 and a count of 30, the read
            // would end at 130 and is refused.
            if ((count + position > this.getLength()) && (count > 0)) {
                throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
            }

            // A seekable stream is moved to `position`. Otherwise the request succeeds only if the
            // stream is already there.
            if (this.canSeek()) {
                this.setPosition(position);
            } else {
                if (this.getPosition() != position) {
                    throw new FrameworkException(
                            "Cannot seek to the desired position. The stream does not support seeking.");
                }
            }

            byte[] result = new byte[(int) count];
            this.read(result);

            return result;
        }
    }

    /**
     * Reused by `readByte` so that reading one byte allocates nothing; it is shared state and
     * holds the last byte read.
     */
    private final byte[] oneByteBuffer = new byte[1];

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (segmentCount() == 1) {
            return super.read(buffer, offset, count);
        } else {
            // Reads the logical range `[start, start+count)`. It finds the segments holding the
            // two ends, then reads each covered segment from its backing container.
            int start = (int) getPosition();
            int end = start + count;

            // Search starting segment index and ending segment index for
            // specified range

            int startOffset;
            Segment[] outSegment = new Segment[]{null};
            int startSegmentIndex = findSegment(start, outSegment);
            // Both lookups share `outSegment`. Only the indices are used afterwards.
            int endSegmentIndex = findSegment(end, outSegment);
            Segment segment;

            // Distance of `start` into its segment. It also serves as the offset into that
            // segment's container window.
            startOffset = start - segments.get_Item(startSegmentIndex).getStart();

            int restTempEnd = start;
            // Physical offset in the first container. With segments `[0,40]`→A`[0,40]` and
            // `[40,60]`→B`[0,20]`, a start of 30 gives offset 30 in A.
            int temp = segments.get_Item(startSegmentIndex).getRange().getStart() + startOffset;
            int totalReadBytes = 0;
            int restCount = end - start;

            for (int i = startSegmentIndex; i <= endSegmentIndex; i++) {
                segment = segments.get_Item(i);

                StreamContainer container = segment.getRange().getContainer();
                int readCount;
                // Only the first segment starts in its middle; every later segment is read from
                // the start of its window.
                temp = (i == startSegmentIndex ? temp : segment.getRange().getStart());
                restTempEnd = i == startSegmentIndex ? restTempEnd : segment.getStart();

                // The container's position is set before every read because one container can back
                // several segments, as A does on both sides of an insert.
                container.setPosition(temp);

                // Reads no further than the segment's end or the bytes still wanted. Position 30
                // with count 20 reads 10 from A, then 10 from B, 20 in total.
                readCount = container.read(buffer, offset + totalReadBytes,
                        MathUtils.min(segment.getEnd() - restTempEnd, restCount));
                totalReadBytes = totalReadBytes + readCount;
                restCount = restCount - readCount;
            }

            // Advances the logical position by the bytes actually returned, which can be fewer
            // than `count`.
            this.setPosition(getPosition() + totalReadBytes);
            return totalReadBytes;
        }
    }

    @Override
    public int readByte() {
        if (segmentCount() == 1) {
            return super.readByte();
        } else {
            verifyNotDisposed();

            read(oneByteBuffer);
            // Masking returns the byte as 0–255 rather than a negative signed value.
            return oneByteBuffer[0] & 0xFF;
        }
    }

    @Override
    public long seek(long offset, int origin) {
        if (segmentCount() == 1) {
            return super.seek(offset, origin);
        } else {
            verifyNotDisposed();

            // Positions are plain arithmetic on the logical length and are not checked against
            // bounds. An unknown origin leaves the position unchanged, and the current position is
            // returned.
            switch (origin) {
                case SeekOrigin.Begin:
                    setPosition(offset);
                    break;
                case SeekOrigin.Current:
                    setPosition(getPosition() + offset);
                    break;
                case SeekOrigin.End:
                    setPosition(getLength() + offset);
                    break;
            }
            return getPosition();
        }
    }

    @Override
    public void seekBegin() {
        if (segmentCount() == 1) {
            super.seekBegin();
        } else {
            seek(0, SeekOrigin.Begin);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (segmentCount() == 1) {
            super.write(buffer, offset, count);
        } else {
            // Mirrors the three-argument `read`: the same segment lookup and offset mapping,
            // applied to writes.
            int start = (int) getPosition();
            int end = start + count;

            // Search starting segment index and ending segment index for
            // specified range

            int startOffset;
            Segment[] outSegment = new Segment[]{null};
            int startSegmentIndex = findSegment(start, outSegment);
            int endSegmentIndex = findSegment(end, outSegment);
            Segment segment;

            startOffset = start - segments.get_Item(startSegmentIndex).getStart();

            int restTempEnd = start;
            int temp = segments.get_Item(startSegmentIndex).getRange().getStart() + startOffset;
            int totalWrittenBytes = 0;
            int restCount = end - start;
            int writeCount;
            for (int i = startSegmentIndex; i <= endSegmentIndex; i++) {
                segment = segments.get_Item(i);
                StreamContainer container = segment.getRange().getContainer();
                temp = (i == startSegmentIndex ? temp : segment.getRange().getStart());
                restTempEnd = i == startSegmentIndex ? restTempEnd : segment.getStart();

                container.setPosition(temp);

                // The byte count per segment is computed in advance and also used to advance the
                // totals; the containers' write calls return no count.
                writeCount = MathUtils.min(segment.getEnd() - restTempEnd, restCount);
                container.write(buffer, offset + totalWrittenBytes, writeCount);
                totalWrittenBytes = totalWrittenBytes + writeCount;
                restCount = restCount - writeCount;
            }

            // Moves the logical position past every byte handed to the containers.
            this.setPosition(getPosition() + totalWrittenBytes);
        }
    }

    @Override
    public void saveInternal(Stream outputStream, int bufferSize, long bytesCount) {
        if (segmentCount() == 1) {
            super.saveInternal(outputStream, bufferSize, bytesCount);
        } else {
            verifyNotDisposed();

            // Checks run in order: a null target, then a target that is the stream of any
            // segment's container, then a non-positive buffer size.
            if (outputStream == null) {
                throw new ArgumentNullException("destinationStream");
            }
            Iterator<Segment> iterator = segments.iterator();
            try {
                while (iterator.hasNext()) {
                    Segment container = iterator.next();
                    if (outputStream == container.getRange().getContainer().getStream()) {
                        throw new FrameworkException("Saving to the same stream is not allowed.");
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            if (bufferSize <= 0) {
                throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
            }

            // `beforeSave` runs only after all checks have passed.
            beforeSave(outputStream);
            int readCount;
            // The buffer is at most `bytesCount` long. For example, a buffer size of 4096 with 100
            // bytes to save allocates 100.
            byte[] buffer = new byte[(int) MathUtils.min(bufferSize, bytesCount)];
            // Copies from the current logical position. It stops when `bytesCount` bytes have been
            // written or when a read returns nothing.
            while ((bytesCount > 0)
                    && ((readCount = this.read(buffer, 0, (int) MathUtils.min(buffer.length, bytesCount))) > 0)) {
                outputStream.write(buffer, 0, readCount);
                bytesCount -= readCount;
            }
        }
    }

    @Override
    protected void releaseManagedResources() {
        try {
            // Owned containers are released before the base class releases its own resources, and
            // the `finally` runs the base step even if disposal throws.
            disposeStream();
        } finally {
            super.releaseManagedResources();
        }
    }

    @Override
    protected void disposeStream() {
        // Owned containers are disposed between the before and after notifications, and
        // `afterStreamDisposed` runs even if disposing one fails.
        beforeStreamDisposed();
        try {
            // Dispose the owned containers
            if (containers != null) {
                Iterator<StreamContainer> iterator = containers.iterator();
                try {
                    while (iterator.hasNext()) {
                        StreamContainer container = iterator.next();
                        // Containers already disposed are skipped, so a container registered more
                        // than once is disposed only once.
                        if (!container.getDisposed()) {
                            container.dispose();
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
            // Clean up
            this.containers = null;

        } finally {
            afterStreamDisposed();
        }
    }
}
