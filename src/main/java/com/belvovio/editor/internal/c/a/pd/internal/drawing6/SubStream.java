package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/// <summary>
/// <para>
/// This class is the <see cref="T:System.IO.Stream" /> wrapper to
/// read and write the specific internal stream part. Do not require the stream specific position
/// and length. No need to adjust the length before writing operations. The class uses the main
/// stream reading/writing methods.
/// </para>
/// </summary>
public class SubStream extends DisposableBase
{
    /**
     * Same value as the 4096-byte literal buffers used by the copy and shift methods below.
     */
    public static final int BUFFER_SIZE = 4096;
    private final Stream baseStream;
    private final boolean leaveOpen;
    private final long origin;

    /// <summary>
    /// Creates internal stream subpart given the base <paramref name="stream" />.
    /// Reading the stream position will lead to the current <paramref name="stream" /> reading position.
    /// </summary>
    /// <param name="stream">Stream where the wrapped stream should be published.</param>
    public SubStream(Stream stream)
    {

        // leaveOpen defaults to false.
        this(stream, false);
    }

    public SubStream(Stream stream, boolean leaveOpen)
    {
        if (stream == null)
            throw new ArgumentNullException("stream");
        this.baseStream = stream;
        this.leaveOpen = leaveOpen;
        // The base stream's position at construction becomes offset 0 of this sub-stream. For
        // example, with the base at 100, sub-position 20 is base position 120.
        this.origin = this.baseStream.getPosition();
    }

    /// <summary>
    /// Gets or sets stream position. The position is relative to the internal stream where this instance
    /// is covered. The origin offset is subtracted from the base stream position.
    /// </summary>
    public long getPosition()
    {
        this.throwIfDisposed();
        // Negative if the base stream has been moved before the origin.
        return this.baseStream.getPosition() - this.origin;
    }

    public void setPosition(long value)
    {
        this.throwIfDisposed();
        this.baseStream.setPosition(value + this.origin);
    }

    /// <summary>
    /// Gets the base stream where this internal stream subpart is placed.
    /// </summary>
    public Stream getBaseStream()
    {
        this.throwIfDisposed();
        return this.baseStream;
    }

    public boolean isLeaveOpen()
    {
        this.throwIfDisposed();
        return this.leaveOpen;
    }

    /// <summary>
    /// Gets this internal stream subpart length.
    /// The origin offset is subtracted from the base stream length.
    /// </summary>
    public long getLength()
    {
        this.throwIfDisposed();
        // Everything from the origin to the base end belongs to the sub-stream. For example, base
        // length 500 with origin 100 gives 400.
        return this.baseStream.getLength() - this.origin;
    }

    public void setLength(long value)
    {
        this.throwIfDisposed();
        this.baseStream.setLength(value + this.origin);
    }

    /// <summary>
    /// Gets a value indicating whether the base stream can be read.
    /// </summary>
    public boolean canRead()
    {
        this.throwIfDisposed();
        return this.baseStream.canRead();
    }

    /// <summary>
    /// Gets a value indicating whether the base stream supports seek operations.
    /// </summary>
    public boolean canSeek()
    {
        this.throwIfDisposed();
        return this.baseStream.canSeek();
    }

    /// <summary>
    /// Gets a value indicating whether the base stream supports writing.
    /// </summary>
    public boolean canWrite()
    {
        this.throwIfDisposed();
        return this.baseStream.canWrite();
    }

    /// <summary>
    /// Gets the base stream given the <paramref name="subStream" />.
    /// </summary>
    /// <param name="subStream">Sub-stream to get the base stream from.</param>
    public static Stream unwrap(SubStream subStream)
    {
        // Returns null for a null argument instead of throwing.
        Stream stream = null;
        if (subStream != null)
            stream = subStream.baseStream;
        return stream;
    }

    /// <summary>
    /// Clears all buffers for the current stream and causes any buffered data to be written to the underlying device.
    /// </summary>
    public void flush()
    {
        this.throwIfDisposed();
        this.baseStream.flush();
    }

    /// <summary>
    /// Writes the given bytes array into the stream.
    /// </summary>
    /// <param name="bytes">The byte array to write.</param>
    public void write(byte[] bytes)
    {
        this.throwIfDisposed();
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        this.baseStream.write(bytes, 0, bytes.length);
    }

    /// <summary>
    /// Writes the byte into this stream.
    /// </summary>
    /// <param name="value">The byte value to write.</param>
    public void writeByte(byte value)
    {
        this.throwIfDisposed();
        this.baseStream.writeByte(value);
    }

    /// <summary>
    /// Reads a sequence of bytes from the stream into the bytes array.
    /// </summary>
    /// <param name="bytes">Byte array where the bytes will be placed.</param>
    /// <returns>Quantity of read bytes.</returns>
    public int read(byte[] bytes)
    {
        this.throwIfDisposed();
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        return this.baseStream.read(bytes, 0, bytes.length);
    }

    /// <summary>
    /// Reads all bytes from this sub-stream and returns the byte array.
    /// </summary>
    public byte[] toArray()
    {
        this.throwIfDisposed();
        // readBytes requires position < length, so an empty sub-stream throws here. On a seekable
        // base, this call moves the position to the end.
        return this.readBytes(0, this.getLength());
    }

    /// <summary>
    /// Shifts a <paramref name="shift" /> quantity of bytes starting from the current position of the stream
    /// to end of the stream.
    /// </summary>
    /// <param name="shift">Quantity of bytes for shift. Can be positive or negative.</param>
    /// <exception cref="T:System.ArgumentOutOfRangeException">The backward shift causes data to pass stream beginning. Cannot proceed.</exception>
    public void shiftData(long shift)
    {
        // The current position must lie inside [0, length). At the end of the stream there is
        // nothing to shift.
        if (this.getPosition() >= this.getLength() || this.getPosition() < 0L)
            throw new IllegalStateException("FrameworkException: Cannot perform shift as position is out of stream bounds.");
        if (shift == 0L)
            return;
        long length = this.getLength();
        // A forward shift first grows the stream so that the moved tail has room.
        if (shift > 0L)
            this.setLength(length + shift);
        if (this.getPosition() + shift < 0L)
            throw new ArgumentOutOfRangeException("shift", "The backward shift causes data to pass stream beginning. Cannot proceed.");
        byte[] bs = new byte[4096];
        long position = this.getPosition();
        // At most 4096 bytes move per pass. For example, length 10, position 4 and shift 3 grows
        // the length to 13 and moves bytes 4..9 to 7..12 in one block.
        int i = (int) MathUtil.min(bs.length, length - position);
        long l1;
        // A forward shift copies blocks from the end backwards, and a backward shift copies from
        // the position forwards, so that no block is overwritten before it is read.
        if (shift > 0L) {
            l1 = length - i;
        }
        else {
            l1 = position;
        }
        while (i > 0) {
            this.setPosition(l1);
            // A short read aborts the shift, possibly after earlier blocks have already been
            // written.
            if (this.baseStream.read(bs, 0, i) != i) {
                throw new IllegalStateException("FrameworkException: Shift error occured. Cannot proceed. The data may be corrupted.");
            }
            this.setPosition(l1 + shift);
            this.baseStream.write(bs, 0, i);
            if (shift < 0L) {
                l1 += i;
                i = (int) MathUtil.min((long)bs.length, length - l1);
            }
            else {
                i = (int) MathUtil.min((long)bs.length, l1 - position);
                l1 -= i;
            }
        }
        // A backward shift truncates afterwards. For example, length 10, position 4 and shift -2
        // moves bytes 4..9 to 2..7 and leaves length 8. The position is not restored.
        if (shift < 0L) {
            this.setLength(this.getLength() + shift);
        }
    }

    /// <summary>
    /// Reads the specified number of bytes from stream starting from the specified position.
    /// </summary>
    /// <param name="position">Offset where reading process should be started.</param>
    /// <param name="bytesCount">Quantity of bytes to read.</param>
    public byte[] readBytes(long position, long bytesCount)
    {
        this.throwIfDisposed();
        // A position equal to the length is rejected, even when bytesCount is 0.
        if (position >= this.getLength() || position < 0L)
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        if (bytesCount > this.getLength())
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        if (bytesCount + position > this.getLength() && bytesCount > 0L)
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        // A non-seekable base works only if it already sits at the requested position.
        if (this.baseStream.canSeek()) {
            this.setPosition(position);
        }
        else if (this.getPosition() != position) {
            throw new IllegalStateException("Cannot seek to the desired position. The stream does not support seeking.");
        }
        byte[] bs = new byte[(int) bytesCount];
        long destOffset = 0L;
        byte[] buffer = new byte[4096];
        int i;
        for (; bytesCount > 0L; bytesCount -= (long) i) {
            i = (int) MathUtil.min((long)buffer.length, bytesCount);
            // Each block must be read in full. A short read throws instead of retrying.
            if (this.baseStream.read(buffer, 0, i) != i) {
                throw new IllegalStateException(StringUtil.concat(new String[]{"Copy operation cannot complete. Cannot read ", Int32Helper.toText(i), " bytes."}));
            }
            Array2.copy(Array2.wrap(buffer), 0L, Array2.wrap(bs), destOffset, i);
            destOffset += i;
        }
        return bs;
    }

    /// <summary>
    /// Reads buffer starting from the offset and reading the specified bytes count.
    /// </summary>
    /// <param name="buffer">Byte array where the bytes will be written.</param>
    /// <param name="offset">Starting position in current stream.</param>
    /// <param name="count">Quantity of bytes to read.</param>
    public int read(byte[] buffer, int offset, int count)
    {
        this.throwIfDisposed();
        return this.baseStream.read(buffer, offset, count);
    }

    /// <summary>
    /// Reads a single byte from stream.
    /// </summary>
    public int readByte()
    {
        this.throwIfDisposed();
        return this.baseStream.readByte();
    }

    /// <summary>
    /// Seeks to the desired position using the specified origin.
    /// </summary>
    /// <param name="offset">The offset value.</param>
    /// <param name="origin">The origin type.</param>
    /// <returns>
    /// The actual position of the stream.
    /// </returns>
    public long seek(long offset, int origin)
    {
        this.throwIfDisposed();
        // Only a seek from the beginning needs the origin added. Current and end seeks are already
        // relative, because the sub-stream ends where the base does.
        switch (origin) {
            case 0: // relative to the beginning
                this.baseStream.seek(offset + this.origin, origin);
                break;
            default:
                this.baseStream.seek(offset, origin);
                break;
        }
        return this.getPosition();
    }

    /// <summary>
    /// Sets the stream position to the beginning.
    /// </summary>
    public void rewind()
    {
        this.throwIfDisposed();
        // Moves the base stream to the origin, which is sub-position 0.
        this.baseStream.seek(this.origin, 0);
    }

    /// <summary>
    /// Writes the next <paramref name="count" /> bytes from the <paramref name="buffer" />
    /// starting from the <paramref name="offset" /> to the stream.
    /// </summary>
    /// <param name="buffer">Byte array to write.</param>
    /// <param name="offset">Starting position.</param>
    /// <param name="count">Quantity of bytes to write.</param>
    public void write(byte[] buffer, int offset, int count)
    {
        this.throwIfDisposed();
        this.baseStream.write(buffer, offset, count);
    }

    /// <summary>
    /// Clones the sub stream using the specific stream write action.
    /// </summary>
    /// <param name="destinationStream">Stream where the sub stream should be written to.
    /// The position of the destination stream must be set to the starting position before copying.</param>
    public void copyTo(Stream destinationStream)
    {
        // Copies up to getLength() bytes starting at the current position, not at the origin.
        this.copyTo(destinationStream, 4096, this.getLength());
    }

    void copyTo(Stream destinationStream, int bufferSize)
    {
        this.copyTo(destinationStream, bufferSize, this.getLength());
    }

    /// <summary>
    /// Clones the sub stream using the specific stream write action.
    /// </summary>
    /// <param name="destinationStream">Stream where the sub stream should be written to.
    /// The position of the destination stream must be set to the starting position before copying.</param>
    /// <param name="bufferSize">Quantity of bytes used during copying, the buffer size.
    /// Must be greater than or equal to 1 (one).</param>
    /// <param name="bytesCount">Quantity of bytes to copy.</param>
    public void copyTo(Stream destinationStream, int bufferSize, long bytesCount)
    {
        this.throwIfDisposed();
        if (destinationStream == null)
            throw new ArgumentNullException("destinationStream");
        // Rejected because reading and writing would share one stream position.
        if (destinationStream == this.baseStream)
            throw new IllegalStateException("Saving to the same stream is not allowed.");
        if (bufferSize <= 0)
            throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
        this.onCopyTarget(destinationStream);
        // The buffer never exceeds the bytes requested. With bytesCount 0 it is empty and nothing
        // is copied.
        byte[] buffer = new byte[(int) MathUtil.min(bufferSize, bytesCount)];
        int read;
        // Stops quietly when the base stream ends before bytesCount bytes are read.
        while (bytesCount > 0L && (read = this.baseStream.read(buffer, 0, (int) MathUtil.min((long)buffer.length, bytesCount))) > 0) {
            destinationStream.write(buffer, 0, read);
            bytesCount -= read;
        }
    }

    /// <summary>
    /// Clones and saves the sub stream to a new file at the desired file path.
    /// </summary>
    public void saveToFile(String filePath)
    {
        this.saveToFile(filePath, 4096, this.getLength());
    }

    public void saveToFile(String filePath, int bufferSize)
    {
        this.saveToFile(filePath, bufferSize, this.getLength());
    }

    /// <summary>
    /// Clones and saves the sub stream to a new file at the desired file path.
    /// </summary>
    public void saveToFile(String filePath, int bufferSize, long bytesCount)
    {
        this.throwIfDisposed();
        if (filePath == null)
            throw new ArgumentNullException("filePath");
        this.baseStream.setPosition(0L);
        FileStream2 file = FileAccess.open(filePath);
        try {
            this.copyTo(file, bufferSize, bytesCount);
        } finally {
            // The file is disposed even when the copy throws.
            if (file != null)
                file.dispose();
        }
    }

    /// <summary>
    /// Copies all data to another SubStream.
    /// </summary>
    /// <param name="destinationStream">Target stream.</param>
    public void copyTo(SubStream destinationStream)
    {
        this.copyTo(destinationStream, this.getLength() - this.getPosition());
    }

    /// <summary>
    /// Copies the data to another SubStream.
    /// </summary>
    /// <param name="destinationStream">Target stream.</param>
    /// <param name="bytesCount">Amount of bytes to write.</param>
    public void copyTo(SubStream destinationStream, long bytesCount)
    {
        // The whole sub-stream is read into memory first, which moves this stream's position, and
        // the copy then reads from the start of that buffer.
        MemoryStream2 memory = new MemoryStream2(this.toArray());
        try {
            byte[] bs = new byte[4096];
            while (bytesCount > 0L) {
                int i = (int) MathUtil.min((long)bs.length, bytesCount);
                // The requested count must fit in the buffered data, or the copy throws partway
                // through.
                if (memory.read(bs, 0, i) != i) {
                    throw new IllegalStateException(StringUtil.concat(new String[]{"Copy operation cannot complete. Cannot read ", Int32Helper.toText(i), " bytes."}));
                }
                bytesCount -= i;
                destinationStream.write(bs, 0, i);
            }
        } finally {
            if (memory != null)
                memory.dispose();
        }
    }

    /**
     * Hook called before copyTo(Stream, ...) writes anything. It does nothing here.
     */
    public void onCopyTarget(Stream destinationStream)
    {
    }

    protected void afterDispose()
    {
    }

    protected void beforeDispose()
    {
    }

    @Override
    protected void releaseManaged()
    {
        // The base class release runs even if disposing the stream throws.
        try {
            this.disposeStream();
        } finally {
            super.releaseManaged();
        }
    }

    private void disposeStream()
    {
        // The base stream is disposed only when leaveOpen is true. With the one-argument
        // constructor it stays open.
        if (!this.leaveOpen)
            return;
        this.beforeDispose();
        try {
            this.baseStream.dispose();
        } finally {
            // afterDispose runs even if disposing the base stream throws.
            this.afterDispose();
        }
    }

}
