package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

/**
 * Allows to work with part of the original stream in isolation. The zero offset of this wrapper is the offset of the
 * original stream at the time wrapper was created.
 **/
public class StreamContainer extends DisposableObject {
    /** Read/write operation bytes count. */
    public static final int /* OF INT32 */ READ_WRITE_BYTES_COUNT = 4096;
    /**
     * Source stream.
     **/
    private final Stream stream;
    /**
     * Determines if we should dispose stream or not.
     **/
    private final boolean disposeStream;
    /**
     * Zero offset of the wrapper.
     */
    private final long startPosition;

    /**
     * Initializes a new instance of the <see cref="StreamContainer" /> class.
     *
     * @param stream The source stream.
     */
    public StreamContainer(Stream stream) {
        // Defaults to not owning the stream, so disposing the wrapper leaves the stream open for
        // the caller.
        this(stream, false);
    }

    /**
     * Initializes a new instance of the <see cref="StreamContainer" /> class.
     *
     * @param stream        The source stream.
     * @param disposeStream If set to <c>true</c>, stream is disposed when this wrapper is disposed.
     */
    public StreamContainer(Stream stream, boolean disposeStream) {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        this.stream = stream;
        this.disposeStream = disposeStream;
        // The origin is fixed here. All wrapper positions and lengths are relative to it, so later
        // moves of the underlying stream never change it.
        startPosition = this.stream.getPosition();
    }

    /**
     * Gets the object that synchronizes access to the wrapped stream: the stream itself, so every
     * container over one stream locks on the same object.
     */
    public Object getSyncRoot() {
        return stream;
    }

    /**
     * Same as dispose: releases the container and, when it owns it, the stream.
     */
    public void close() {
        dispose();
    }

    /**
     * Gets or sets current position in stream relative to the beginning of the wrapper.
     *
     * @return Current position.
     */
    public long getPosition() {
        verifyNotDisposed();
        // This is negative if the underlying stream was moved before the wrapper origin.
        return stream.getPosition() - startPosition;
    }

    public void setPosition(long value) {
        verifyNotDisposed();
        // The value is wrapper-relative. For example, with an origin of 100, setPosition(5) moves
        // the underlying stream to 105.
        stream.setPosition(value + startPosition);
    }

    /**
     * Gets the source stream.
     *
     * @return The source stream.
     */
    public Stream getStream() {
        verifyNotDisposed();
        return stream;
    }

    /**
     * Gets a value indicating whether this instance must dispose stream on own disposal.
     *
     * @return <c>true</c>, If set to <c>true</c> stream is disposed by this wrapper.
     */
    public boolean isStreamDisposedOnClose() {
        verifyNotDisposed();
        return disposeStream;
    }

    /**
     * Gets length of the wrapper.
     *
     * @return Length of the wrapper.
     */
    public long getLength() {
        verifyNotDisposed();
        // For example, an underlying length of 250 with an origin of 100 gives a wrapper length of
        // 150.
        return stream.getLength() - startPosition;
    }

    public void setLength(long value) {
        verifyNotDisposed();
        stream.setLength(value + startPosition);
    }

    public boolean canRead() {
        verifyNotDisposed();
        return stream.canRead();
    }

    public boolean canSeek() {
        verifyNotDisposed();
        return stream.canSeek();
    }

    public boolean canWrite() {
        verifyNotDisposed();
        return stream.canWrite();
    }

    /**
     * Converts StreamContainer to Stream.
     *
     * @param container The StreamContainer.
     * @return Stream object, stored in StreamContainer
     */
    public static Stream to_Stream(StreamContainer container) {
        /* Nullable */Stream stream = null;
        if (container != null)
        {
            // Returns the underlying stream without the disposal check that getStream() does. A
            // null container gives null.
            stream = container.stream;
        }

        return stream;
    }

    /**
     * Flushes the object.
     */
    public void flush() {
        verifyNotDisposed();
        stream.flush();
    }

    public void write(byte[] value) {
        verifyNotDisposed();
        if (value == null)
        {
            throw new ArgumentNullException("bytes");
        }

        stream.write(value, 0, value.length);
    }

    public void writeByte(byte value) {
        verifyNotDisposed();
        stream.writeByte(value);
    }

    public /* OF INT32 */ int read(byte[] data) {
        verifyNotDisposed();
        if (data == null)
        {
            throw new ArgumentNullException("bytes");
        }

        // This may return fewer bytes than data.length, and the caller must check the count.
        return stream.read(data, 0, data.length);
    }

    /**
     * Converts the whole wrapper to bytes.
     *
     * @return The byte array which contains whole wrapper.
     * @throws IllegalStateException Thrown if wrapper content cannot be read.
     */
    public byte[] toBytes() {
        verifyNotDisposed();
        // For a zero-length wrapper, start 0 is not below length 0, so the range check in
        // toBytes(long, long) throws.
        return toBytes(0, getLength());
    }

    public void shift(long amount) {
        // The current position must lie in [0, length). Shifting from the end or before the origin
        // is rejected.
        if ((getPosition() >= getLength()) || (getPosition() < 0))
        {
            throw new IllegalStateException("FrameworkException: Cannot perform shift as position is out of stream bounds.");
        }

        if (amount == 0)
        {
            return;
        }

        final long /* OF INT64 */ oldLength = getLength();

        if (amount > 0)
        {
            // A forward shift grows the stream first, so the moved tail has room past the old end.
            setLength(oldLength + amount);
        }

        // The current position must not move before the wrapper origin. For example, position 10
        // with amount -20 throws.
        if ((getPosition() + amount) < 0)
        {
            throw new ArgumentOutOfRangeException("shift", "The backward shift causes data to pass stream beginning. Cannot proceed.");
        }

        final byte[] buffer = new byte[READ_WRITE_BYTES_COUNT];
        final long /* OF INT64 */ oldPosition = getPosition();

        long /* OF INT64 */ realPosition;
        /* OF INT32 */ int bytesCount = (int)msMath.min(buffer.length, oldLength - oldPosition);

        if (amount > 0)
        {
            // A forward shift copies chunks from the tail backwards, and a backward shift copies
            // forwards from the position. Either order reads each source chunk before the
            // overlapping write can overwrite it.
            realPosition = oldLength - bytesCount;
        }
        else
        {
            realPosition = oldPosition;
        }

        while (bytesCount > 0)
        {
            setPosition(realPosition);
            if (stream.read(buffer, 0, bytesCount) != bytesCount)
            {
                // Earlier chunks may already have been moved when this throws.
                throw new IllegalStateException("FrameworkException: Shift error occured. Cannot proceed. The data may be corrupted.");
            }

            setPosition(realPosition + amount);
            stream.write(buffer, 0, bytesCount);

            if (amount < 0)
            {
                realPosition += bytesCount;
                bytesCount = (int)msMath.min(buffer.length, oldLength - realPosition);
            }
            else
            {
                // Example: old length 10000, position 0, amount 5. Chunks are read at 5904 (4096
                // bytes), 1808 (4096) and 0 (1808), and then the count reaches 0.
                bytesCount = (int)msMath.min(buffer.length, realPosition - oldPosition);
                realPosition -= bytesCount;
            }
        }

        if (amount < 0)
        {
            // Truncation comes last, after the data has been moved down, and drops the last
            // |amount| bytes.
            setLength(getLength() + amount);
        }
    }

    /**
     * Converts the wrapper to bytes.
     *
     * @param start      The starting offset.
     * @param bytesCount The bytes count.
     * @return Array of bytes from specified region.
     * @throws IllegalStateException Thrown if wrapper content cannot be read.
     */
    public byte[] toBytes(long start, long bytesCount) {
        verifyNotDisposed();
        // The start must lie in [0, length). The end check below applies only to a positive count.
        if ((start >= getLength()) || (start < 0))
        {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }

        if (bytesCount > getLength())
        {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }

        if ((bytesCount + start) > getLength() && bytesCount > 0)
        {
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        }

        // A non-seekable stream is accepted only if it already sits at the requested start.
        if (stream.canSeek())
        {
            setPosition(start);
        }// we move to new position only in case when seek is supported.
        else if (getPosition() != start)
        {
            throw new IllegalStateException("Cannot seek to the desired position. The stream does not support seeking.");
        }

        final byte[] result = new byte[(int) bytesCount];
        long /* OF INT64 */ dstPosition = 0;
        final byte[] buffer = new byte[READ_WRITE_BYTES_COUNT];
        while (bytesCount > 0)
        {
            final /* OF INT32 */ int read = (int)msMath.min(buffer.length, bytesCount);
            final /* OF INT32 */ int result2 = stream.read(buffer, 0, read);
            // Any short read counts as failure; there is no retry for the remaining bytes.
            if (result2 == read)
            {
                // data read successfully. Copying bytes to the result array from the buffer.
                Array.copy(Array.boxing(buffer), (long)0, Array.boxing(result), (long)dstPosition, read);
                dstPosition += read;
                bytesCount -= read;
            }
            else
            {
                throw new IllegalStateException(StringExtensions.concat(new String[]{"Copy operation cannot complete. Cannot read ",
                                                Int32Extensions.toString(read), " bytes."}));
            }
        }

        return result;
    }

    public /* OF INT32 */ int read(byte[] buffer, /* OF INT32 */ int offset, /* OF INT32 */ int count) {
        verifyNotDisposed();
        return stream.read(buffer, offset, count);
    }

    public /* OF INT32 */ int readByte() {
        verifyNotDisposed();
        return stream.readByte();
    }

    public long seek(long offset, /* OF INT32 */ int origin) {
        verifyNotDisposed();
        if (origin == 0 /*SeekOrigin.Begin*/)
        {
            // Only Begin needs rebasing. Other origins are passed through, because the wrapper's
            // position and end match the underlying stream's. The result is wrapper-relative.
            stream.seek(offset + startPosition, origin);
        }
        else
        {
            stream.seek(offset, origin);
        }

        return getPosition();
    }

    public void seekBegin() {
        verifyNotDisposed();
        stream.seek(startPosition, 0 /*SeekOrigin.Begin*/);
    }

    public void write(byte[] buffer, /* OF INT32 */ int offset, /* OF INT32 */ int count) {
        verifyNotDisposed();
        stream.write(buffer, offset, count);
    }

    /**
     * Copy content of the wrapper to given stream.
     *
     * @param destinationStream The destination stream.
     */
    public void save(Stream destinationStream) {
        // Reading starts at the underlying stream's current position, not the wrapper origin. The
        // copy ends early, without error, when a read returns 0.
        saveInternal(destinationStream, READ_WRITE_BYTES_COUNT, getLength());
    }

    /**
     * Copy content of the wrapper to given stream.
     *
     * @param destinationStream The destination stream.
     * @param bufferSize        Size of the buffer.
     */
    /* internal */ void save(Stream destinationStream, /* OF INT32 */ int bufferSize) {
        saveInternal(destinationStream, bufferSize, getLength());
    }

    /**
     * External implementation of saveInternal operation.
     *
     * @param destinationStream The destination stream.
     * @param bufferSize        Size of the buffer.
     * @param bytesCount        Count of bytes to copy.
     */
    public void saveInternal(Stream destinationStream, /* OF INT32 */ int bufferSize, long bytesCount) {
        verifyNotDisposed();
        if (destinationStream == null)
        {
            throw new ArgumentNullException("destinationStream");
        }

        // Only the same reference is rejected. Reading and writing one stream would move the
        // shared position.
        if (destinationStream == stream)
        {
            throw new IllegalStateException("Saving to the same stream is not allowed.");
        }

        if (bufferSize <= 0)
        {
            throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
        }

        // Subclasses get this call before any byte is written to the destination.
        beforeSave(destinationStream);

        // The buffer is capped at the byte count, so a zero count allocates an empty buffer and
        // the loop copies nothing.
        final byte[] buffer = new byte[(int)msMath.min(bufferSize, bytesCount)];

        /* OF INT32 */ int read;
        while (bytesCount > 0 && (read = stream.read(buffer, 0, (int)msMath.min(buffer.length, bytesCount))) > 0)
        {
            destinationStream.write(buffer, 0, read);
            bytesCount -= read;
        }
    }

    /**
     * Copy content of the wrapper to given file.
     *
     * @param filePath The destination file path.
     */
    public void save(String filePath) {
        save(filePath, READ_WRITE_BYTES_COUNT, getLength());
    }

    /**
     * Copy content of the wrapper to given file.
     *
     * @param filePath   The destination file path.
     * @param bufferSize Size of the buffer.
     */
    public void save(String filePath, /* OF INT32 */ int bufferSize) {
        save(filePath, bufferSize, getLength());
    }

    /**
     * Copy content of the wrapper to given file.
     *
     * @param filePath   The destination file path.
     * @param bufferSize Size of the buffer.
     * @param bytesCount Count of bytes to copy.
     */
    public void save(String filePath, /* OF INT32 */ int bufferSize, long bytesCount) {
        verifyNotDisposed();
        if (filePath == null)
        {
            throw new ArgumentNullException("filePath");
        }

        // This sets absolute position 0 on the underlying stream, not the wrapper origin, before
        // copying.
        this.stream.setPosition(0L);
        // This local hides the field. File.create creates or overwrites the file, and the finally
        // block disposes it even if copying fails.
        FileStream stream = File.create(filePath);
        try
        {
            saveInternal(stream, bufferSize, bytesCount);
        } finally
        {
            if (stream != null)
            {
                stream.dispose();
            }

        }
    }

    /**
     * Copy content of the wrapper to the given stream.
     * The count of copied bytes is the count from the current position to the end of the wrapper;
     * copying starts at the beginning of the wrapper.
     *
     * @param dstStream The destination stream.
     */
    public void writeTo(StreamContainer dstStream) {
        // The count is measured from the current position, but copying starts at the wrapper
        // origin. For example, length 100 and position 40 copy bytes 0 to 59.
        writeTo(dstStream, getLength() - getPosition());
    }

    /**
     * Copy content of the wrapper to the given stream.
     * Copying starts at the beginning of the wrapper.
     *
     * @param dstStream  The destination stream.
     * @param bytesCount Count of bytes to copy.
     */
    public void writeTo(StreamContainer dstStream, long bytesCount) {
        // The whole wrapper is read into memory first. This leaves the wrapper positioned at its
        // end.
        MemoryStream srcStream = new MemoryStream(toBytes());
        try
        {
            final byte[] buffer = new byte[READ_WRITE_BYTES_COUNT];
            while (bytesCount > 0)
            {
                final /* OF INT32 */ int read = (int)msMath.min(buffer.length, bytesCount);
                // A count larger than the wrapper length makes this read come up short and throw.
                if (srcStream.read(buffer, 0, read) != read)
                {
                    throw new IllegalStateException(StringExtensions.concat(new String[]{"Copy operation cannot complete. Cannot read ",
                                                    Int32Extensions.toString(read), " bytes."}));
                }

                bytesCount -= read;
                // The data goes to the destination's current position.
                dstStream.write(buffer, 0, read);
            }
        } finally
        {
            if (srcStream != null)
            {
                srcStream.dispose();
            }
        }
    }

    /**
     * Called after stream disposed.
     *
     */
    protected void afterStreamDisposed() {
    }

    /**
     * Called before stream disposing.
     *
     */
    protected void beforeStreamDisposed() {
    }

    /**
     * This is a no-op hook. saveInternal calls it once the arguments pass their checks.
     */
    public void beforeSave(Stream destinationStream) {
    }

    @Override
    protected void releaseManagedResources() {
        try
        {
            // The finally block makes sure the base class still releases its resources if
            // disposing the stream throws.
            disposeStream();
        } finally
        {
            super.releaseManagedResources();
        }
    }

    protected void disposeStream() {
        // Only an owned stream is disposed. The after hook runs even if dispose throws.
        if (this.disposeStream)
        {
            beforeStreamDisposed();
            try
            {
                this.stream.dispose();
            } finally
            {
                afterStreamDisposed();
            }
        }
    }
}
