package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.imaging.DisposableObject2;

/**
 * A generic wrapper designed to provide stream abstraction that allows writing and
 * reading from the original stream in any direction starting at some specified
 * offset instead of zero.
 * 
 */
public class OffsetStream extends DisposableObject2 {

    /**
     * The default buffer size for copying stream data.
     */
    public static final int DEFAULT_BUFFER_SIZE = 4 * 1024;
    private final Stream stream;
    private final boolean ownsStream;
    /**
     * Absolute base-stream position taken at construction. Every relative position and length in
     * this class is shifted by this amount.
     */
    private final long startOffset;

    /**
     * Creates new instance of stream wrapper that does not own the stream.
     * 
     * @param stream The stream being wrapped.
     */
    public OffsetStream(Stream stream) {
        this(stream, false);
    }

    /**
     * Creates new instance of stream wrapper with passing instance ownership.
     * 
     * @param stream The stream being wrapped.
     * @param ownsStream Transfers the <code>stream</code> ownership to this instance.
     */
    public OffsetStream(Stream stream, boolean ownsStream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        this.stream = stream;
        this.ownsStream = ownsStream;
        // The current position of the base stream becomes relative position 0, so the base stream
        // must be positioned before it is wrapped.
        this.startOffset = this.stream.getPosition();
    }

    /**
     * Gets the position within the stream relative to the start offset.
     * 
     * @return The position.
     */
    public long getPosition() {
        throwIfDisposed();
        // For example, a start offset of 100 and a base position of 150 give 50. Base positions
        // before the start offset come out negative.
        return this.stream.getPosition() - this.startOffset;
    }

    public void setPosition(long value) {
        throwIfDisposed();
        // No range check is made here. A value of 0 maps to the start offset.
        this.stream.setPosition(value + this.startOffset);
    }

    /**
     * Gets the base stream of this instance.
     * 
     * @return The base stream.
     */
    public Stream getBaseStream() {
        throwIfDisposed();
        return stream;
    }

    /**
     * Gets a value indicating whether this instance owns the
     * <see cref="BaseStream"/>.
     * 
     * @return <code>True</code> if the stream is own by this instance.
     */
    public boolean getOwnsStream() {
        throwIfDisposed();
        return this.ownsStream;
    }

    /**
     * Gets the stream length in bytes available within this <see cref="OffsetStream"/>. The returned
     * value is computed as difference between the stream length and the specified
     * offset where the input starts.
     * 
     * @return The stream length in bytes.
     */
    public long getLength() {
        throwIfDisposed();
        // For example, a base length of 1000 and a start offset of 100 give 900.
        return this.stream.getLength() - this.startOffset;
    }

    public void setLength(long value) {
        throwIfDisposed();
        // The base stream is resized to the relative length plus the start offset, so the bytes
        // before the start offset are kept.
        this.stream.setLength(value + this.startOffset);
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     * 
     * @return <code>true</code> if the stream supports reading; <code>false</code> otherwise.
     */
    public boolean canRead() {
        throwIfDisposed();
        return this.stream.canRead();
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     * 
     * @return <code>true</code> if the stream supports seeking; <code>false</code> otherwise.
     */
    public boolean canSeek() {
        throwIfDisposed();
        return this.stream.canSeek();
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     * 
     * @return <code>true</code> if the stream supports writing; <code>false</code> otherwise.
     */
    public boolean canWrite() {
        throwIfDisposed();
        return this.stream.canWrite();
    }

    /**
     * Gets the base stream of the specified <see cref="OffsetStream"/> instance returning
     * <code>null</code> if the <paramref name="bufferedReader"/> is <code>null</code>.
     * 
     * @param bufferedReader An instance of <see cref="OffsetStream"/>.
     * @return The base stream, or <code>null</code> if <code>bufferedReader</code> is <code>null</code>.
     */
    public static Stream streamOf(OffsetStream bufferedReader) {
        // Reads the field directly, so unlike getBaseStream this skips the disposal check.
        Stream result = null;
        if (bufferedReader != null) {
            result = bufferedReader.stream;
        }

        return result;
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written
     * to the underlying device.
     */
    public void flush() {
        throwIfDisposed();
        this.stream.flush();
    }

    /**
     * Copies bytes from specified <paramref name="bytes"/> array to the current
     * stream.
     * 
     * @param bytes The sequence of bytes.
     */
    public void writeBytes(byte[] bytes) {
        throwIfDisposed();
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        this.stream.write(bytes, 0, bytes.length);
    }

    /**
     * Writes a byte to the current position in the stream and advances the position
     * within the stream by one byte.
     * 
     * @param singleByte The byte to write to the stream.
     */
    public void writeByte(byte singleByte) {
        throwIfDisposed();
        this.stream.writeByte(singleByte);
    }

    /**
     * Reads the stream of bytes from the current stream and write the data to
     * destination array.
     * 
     * @param bytes The output array of bytes.
     * @return The number of bytes read. The number will be less than or equal to the
     *         length of the array.
     */
    public int readBytes(byte[] bytes) {
        throwIfDisposed();
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        return this.stream.read(bytes, 0, bytes.length);
    }

    /**
     * Reads all the bytes of this stream from its start to the end and stores them in the
     * newly allocated array.
     * 
     * @return The <see cref="Array"/> of bytes read from stream.
     */
    public byte[] readAll() {
        throwIfDisposed();
        // An empty stream throws here, because readRange rejects position 0 when the length is 0.
        return readRange(0, this.getLength());
    }

    /**
     * Moves the bytes from the current relative position to the end by shift bytes, towards the
     * end when shift is positive and towards the start when it is negative.
     */
    public void shiftData(long shift) {
        // The position must lie inside the data, so an empty stream, or a position at the end,
        // always throws.
        if (this.getPosition() >= this.getLength() || this.getPosition() < 0) {
            throw new IllegalStateException("FrameworkException: Cannot perform shift as position is out of stream bounds.");
        }
        if (shift != 0) {
            long oldLength = this.getLength();
            if (shift > 0) {
                // Growing the stream first leaves room for the last chunk to be written past the
                // old end.
                this.setLength(oldLength + shift);
            }

            // A backward shift overwrites the shift bytes just before the position, and it may not
            // reach before relative 0.
            if ((this.getPosition() + shift) < 0) {
                throw new ArgumentOutOfRangeException("shift", "The backward shift causes data to pass stream beginning. Cannot proceed.");
            }

            // relocating data
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

            long startPosition = this.getPosition();

            // At most one buffer of data is moved per iteration
            int toRead = (int) MathUtils.min(buffer.length, oldLength - startPosition);

            // A positive shift moves the data towards the end, so copying starts with the last chunk.
            // A negative shift moves the data towards the beginning, so copying starts at the current position.
            long currentRead = shift > 0 ? oldLength - toRead : startPosition;

            // Example with the 4096-byte buffer, old length 10000, position 2000 and shift 100:
            // chunk 5904-10000 moves first, then chunk 2000-5904. Going last to first means no
            // byte is overwritten before it has been read.
            while (toRead > 0) {
                this.setPosition(currentRead);

                // Read our buffer from the stream
                if (this.stream.read(buffer, 0, toRead) != toRead) {
                    // A short read leaves the data partly moved, and nothing is rolled back.
                    throw new IllegalStateException("FrameworkException: Shift error occured. Cannot proceed. The data may be corrupted.");
                }
                this.setPosition(currentRead + shift);
                this.stream.write(buffer, 0, toRead);

                // Moving down: continue with the next chunk towards the end.
                // Moving up: continue with the previous chunk towards the start position.
                if (shift < 0) {
                    currentRead += toRead;
                    // The forward walk ends when currentRead reaches the old length.
                    toRead = (int) MathUtils.min(buffer.length, oldLength - currentRead);
                } else {
                    // The backward walk ends when the chunk start reaches startPosition. The last
                    // chunk may be shorter than the buffer.
                    toRead = (int) MathUtils.min(buffer.length, currentRead - startPosition);
                    currentRead -= toRead;
                }
            }

            if (shift < 0) {
                // Truncating only after the move keeps the tail readable until its last chunk has
                // been copied. With old length 10000 and shift -500 the new length is 9500.
                this.setLength(this.getLength() + shift);
            }
        }
    }

    /**
     * Reads the given number of bytes starting at the specified position.
     * 
     * @param position The start position from where stream should be read.
     * @param length The amount of bytes to be read.
     * @return The sequence of bytes.
     */
    public byte[] readRange(long position, long length) {
        throwIfDisposed();
        // The position must be below the length, so even a zero-byte read needs a non-empty
        // stream. The length is cast to int, so the range must fit in one array.
        if (position >= this.getLength() || position < 0) {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }
        if (length > this.getLength()) {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }
        if ((position + length) > this.getLength() && length > 0) {
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        }
        if (this.stream.canSeek()) {
            this.setPosition(position);
        } else if (this.getPosition() != position) {
            throw new IllegalStateException("Cannot seek to the desired position. The stream does not support seeking.");
        }
        byte[] readBytes = new byte[(int) length];

        long readSoFar = 0;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

        while (length > 0) {
            int toRead = (int) MathUtils.min(buffer.length, length);

            // Each read must fill the whole chunk. A short read throws instead of being retried.
            if (this.stream.read(buffer, 0, toRead) != toRead) {
                throw new IllegalStateException(StringHelper.concat(new String[]{"Copy operation cannot complete. Cannot read ",
                        GroupCodes.toString(toRead), " bytes."}));
            }

            System.arraycopy(buffer, 0, readBytes, (int) readSoFar, toRead);
            readSoFar += toRead;
            length -= toRead;
        }

        return readBytes;
    }

    /**
     * Reads the stream of bytes from the current stream into an array.
     * 
     * @param buffer The array of bytes read from the current stream.
     * @param offset The byte offset in <c>array</c> at which the read bytes will
     *        be placed.
     * @param count The number of bytes to read.
     * @return The number of bytes read.
     */
    public int readInto(byte[] buffer, int offset, int count) {
        throwIfDisposed();
        return this.stream.read(buffer, offset, count);
    }

    /**
     * Gets the next byte in the <see cref="Stream"/>.
     * 
     * @return The next byte in the <see cref="Stream"/>.
     */
    public int readByte() {
        throwIfDisposed();
        return this.stream.readByte();
    }

    /**
     * Sets the position within the current stream to the specified value relative
     * to the <paramref name="origin"/> parameter using signed byte offset.
     * 
     * @param offset The new position within the stream. This is relative to the
     *        <paramref name="origin"/> parameter, and can be positive or
     *        negative.
     * @param origin The seek origin; for origin 0 the offset is taken relative to the
     *        start offset of this instance.
     * @return The new position within the current stream.
     */
    public long seek(long offset, int origin) {
        throwIfDisposed();
        // Only origin 0 is measured from the start of the data, so only that origin gets the start
        // offset added. Other origins are passed through unchanged, and the return value is
        // relative in every case.
        if (origin == 0) {
            this.stream.seek(offset + this.startOffset, origin);
        } else {
            this.stream.seek(offset, origin);
        }

        return this.getPosition();
    }

    /**
     * Sets the starting position back to zero offset.
     */
    public void rewind() {
        throwIfDisposed();
        // This is an absolute seek to the start offset, so getPosition returns 0 afterwards.
        stream.seek(this.startOffset, 0);
    }

    /**
     * Writes a sequence of bytes to the current stream.
     * 
     * @param buffer The read data to write.
     * @param offset The write offset.
     * @param count The bytes count.
     */
    public void writeFrom(byte[] buffer, int offset, int count) {
        throwIfDisposed();
        this.stream.write(buffer, offset, count);
    }

    /**
     * Copies the stream from the current position to the specified <paramref name="destinationStream"/>
     * using default buffer.
     * 
     * @param destinationStream The stream to which the data will be copied.
     * @throws ArgumentNullException
     *         <code>destinationStream</code> is <code>null</code>.
     * @throws IllegalStateException The destination is the base stream of this instance.
     */
    public void copyTo(Stream destinationStream) {
        // The whole length is the limit. Copying starts at the current position and ends earlier
        // when the base stream has no more bytes.
        this.copyTo(destinationStream, OffsetStream.DEFAULT_BUFFER_SIZE, this.getLength());
    }

    /**
     * Copies the stream from the current position to the specified <paramref name="destinationStream"/>
     * using a buffer of the given size.
     * 
     * @param destinationStream The stream to which the data will be copied.
     * @param bufferSize The size of the buffer. The value must be positive.
     * @throws ArgumentNullException
     *         <code>destinationStream</code> is <code>null</code>.
     * @throws IllegalStateException The destination is the base stream of this instance.
     */
    void copyTo(Stream destinationStream, int bufferSize) {
        this.copyTo(destinationStream, bufferSize, this.getLength());
    }

    /**
     * Copies the stream from the current position to the specified <paramref name="destinationStream"/>
     * using a buffer of the given size.
     * 
     * @param destinationStream The stream to which the data will be copied.
     * @param bufferSize The size of the buffer. The value must be positive.
     * @param maxLength The maximal length of the data to be written to the stream.
     * @throws ArgumentNullException
     *         <code>destinationStream</code> is <code>null</code>.
     * @throws ArgumentOutOfRangeException <code>bufferSize</code> is not positive.
     * @throws IllegalStateException The destination is the base stream of this instance.
     */
    public void copyTo(Stream destinationStream, int bufferSize, long maxLength) {
        throwIfDisposed();
        if (destinationStream == null) {
            throw new ArgumentNullException("destinationStream");
        }

        // Reading from and writing to one stream would move the same position.
        if (destinationStream == this.stream) {
            throw new IllegalStateException("Saving to the same stream is not allowed.");
        }

        if (bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
        }

        // Subclasses can prepare the destination here, before any byte is written.
        this.prepareDestination(destinationStream);
        int actual;
        long remaining = maxLength;
        // The buffer never exceeds the limit. A limit of 0 copies nothing, and a negative limit
        // makes the array size negative, which throws.
        byte[] buffer = new byte[(int) MathUtils.min(bufferSize, remaining)];
        // Stops at the limit or when read returns 0 or less, whichever comes first.
        while ((remaining > 0) && ((actual = this.stream.read(buffer, 0, (int) MathUtils.min(buffer.length, remaining))) > 0)) {
            destinationStream.write(buffer, 0, actual);
            remaining -= actual;
        }
    }

    /**
     * Does nothing at the base class implementation.
     * 
     * @param destinationStream The destination stream.
     */
    public void prepareDestination(Stream destinationStream) {
    }

    /**
     * Saves the content of this stream by copying it to stream identified by given file path.
     * 
     * @param filePath The file path.
     * @throws ArgumentNullException {@literal filePath} is <see langword="null"/>.
     */
    public void saveTo(String filePath) {
        this.saveTo(filePath, OffsetStream.DEFAULT_BUFFER_SIZE, this.getLength());
    }

    /**
     * Saves the content of this stream by copying it to stream identified by given file path.
     * 
     * @param filePath The file path.
     * @param bufferSize The size of the buffer. The value must be positive.
     * @throws ArgumentNullException {@literal filePath} is <see langword="null"/>.
     */
    public void saveTo(String filePath, int bufferSize) {
        this.saveTo(filePath, bufferSize, this.getLength());
    }

    /**
     * Saves the content of this stream by copying it to stream identified by given file path.
     * 
     * @param filePath The file path.
     * @param bufferSize The size of the buffer. The value must be positive.
     * @param maxLength The maximal length of the data to be written to file.
     * @throws ArgumentNullException {@literal filePath} is 
     * <see langword="null"/>.
     */
    public void saveTo(String filePath, int bufferSize, long maxLength) {
        throwIfDisposed();
        if (filePath == null) {
            throw new ArgumentNullException("filePath");
        }

        // The base stream is set to its absolute position 0 before copying.
        this.stream.setPosition(0);
        final FileStream fs = FileHelper.create(filePath);

        try {
            copyTo(fs, bufferSize, maxLength);
        } finally {
            // The file stream is disposed even if the copy throws.
            if (fs != null) {
                fs.dispose();
            }
        }
    }

    /**
     * Copies as many bytes as remain after the current position, using default buffer size.
     * 
     * @param destination The destination.
     * @throws FrameworkException All needed data cannot be read.
     */
    public void copyRemainingTo(OffsetStream destination) {
        this.copyBytesTo(destination, this.getLength() - this.getPosition());
    }

    /**
     * Copies the given number of bytes, taken from the start of this stream, to specified
     * <code>destination</code> stream.
     * 
     * @param destination The destination stream.
     * @param bytesCount The number of bytes to be copied to destination stream.
     * @throws FrameworkException All needed data cannot be read.
     */
    public void copyBytesTo(OffsetStream destination, long bytesCount) {
        // The whole stream is loaded into memory first, and readAll leaves the position at the
        // end. The first bytesCount bytes are then written at the destination's current position.
        final MemoryStream copyCache = new MemoryStream(this.readAll());
        try {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            long imageOffset = bytesCount;
            while (imageOffset > 0) {
                int length = (int) MathUtils.min(buffer.length, imageOffset);
                // A short read means bytesCount is larger than the stream length.
                if (copyCache.read(buffer, 0, length) != length) {
                    throw new FrameworkException(StringHelper.concat(new String[]{"Copy operation cannot complete. Cannot read ",
                            GroupCodes.toString(length), " bytes."}));
                }
                imageOffset -= length;
                destination.writeFrom(buffer, 0, length);
            }
        } finally {
            if (copyCache != null) {
                copyCache.dispose();
            }
        }
    }

    /**
     * Does nothing at base class implementation.
     */
    protected void onDisposing() {
    }

    /**
     * Does nothing at base class implementation.
     */
    protected void onDisposed() {
    }

    @Override
    public void dispose() {
        try {
            // The finally block runs the base disposal even if releasing the stream throws.
            this.releaseStream();
        } finally {
            super.dispose();
        }
    }

    private void releaseStream() {
        // A stream that is not owned is left open for its owner.
        if (this.ownsStream) {
            this.onDisposing();
            try {
                this.stream.dispose();
            } finally {
                // onDisposed runs even if the stream's dispose throws.
                this.onDisposed();
            }
        }
    }
}
