/*
 * Presents a window over another stream that begins wherever that stream was positioned when the
 * section was built. Positions, lengths and seeks from the beginning are shifted by that start
 * offset, while reads and writes go straight to the wrapped stream. On top of that it offers
 * whole-range reads, in-place shifting of the data after the current position, and bounded copies
 * to other streams, sections or files. Ownership is optional: when the section owns the stream,
 * releasing the section disposes it between the onBeforeDispose and onBaseDisposed hooks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class Section2 extends DisposableBase {
    /**
     * Default buffer size (in bytes)
     */
    public static final int DefaultBufferSize = 4096;

    private final Stream2 baseStream;
    /**
     * When true, releasing this section also disposes baseStream.
     */
    private final boolean ownsStream;
    /**
     * The wrapped-stream offset that maps to section position 0; it is fixed at construction.
     */
    private final long startPosition;

    public Section2(Stream2 stream) {
        this(stream, false);
    }

    public Section2(Stream2 stream, boolean ownsStream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        baseStream = stream;
        this.ownsStream = ownsStream;
        // Example: if the wrapped stream is at 100 when the section is built, section position 0
        // maps to 100, and a wrapped length of 300 reports a section length of 200.
        startPosition = baseStream.getPosition();
    }

    public long getPosition() {
        checkNotDisposed();

        return baseStream.getPosition() - startPosition;
    }

    public void setPosition(long value) {
        checkNotDisposed();

        baseStream.setPosition(value + startPosition);
    }

    public Stream2 getBaseStream() {
        checkNotDisposed();

        return baseStream;
    }

    public boolean getOwnsStream() {
        checkNotDisposed();

        return ownsStream;
    }

    public long getLength() {
        checkNotDisposed();

        return baseStream.getLength() - startPosition;
    }

    /**
     * The value is in section terms, so the wrapped stream is set to value plus the start offset.
     */
    public void setLength(long value) {
        checkNotDisposed();

        baseStream.setLength(value + startPosition);
    }

    public boolean supportsReading() {
        checkNotDisposed();

        return baseStream.canRead();
    }

    public boolean supportsSeeking() {
        checkNotDisposed();

        return baseStream.canSeek();
    }

    public boolean supportsWriting() {
        checkNotDisposed();

        return baseStream.canWrite();
    }

    public static Stream2 unwrapStream(Section2 section) {
        return section != null ? section.baseStream : null;
    }

    public void flushStream() {
        checkNotDisposed();

        baseStream.flush();
    }

    public void writeBytes(byte[] bytes) {
        checkNotDisposed();

        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        baseStream.write(bytes, 0, bytes.length);
    }

    public void writeByte(byte value) {
        checkNotDisposed();

        baseStream.writeByte(value);
    }

    public int readInto(byte[] bytes) {
        checkNotDisposed();

        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        return baseStream.read(bytes, 0, bytes.length);
    }

    /**
     * Reads from section offset 0 through readRange, so an empty section throws, since start 0 is
     * not below a length of 0.
     */
    public byte[] toArray() {
        checkNotDisposed();

        return readRange(0, getLength());
    }

    /**
     * Moves the bytes from the current position to the end by shift bytes. A forward shift grows
     * the stream first, and a backward shift truncates it afterwards. The position must lie inside
     * the data.
     */
    public void shiftData(long shift) {
        if (getPosition() >= getLength() || getPosition() < 0) {
            throw new IllegalStateException("FrameworkException: Cannot perform shift as position is out of stream bounds.");
        }

        if (shift == 0) {
            return;
        }

        long initialLength = getLength();
        int buffSize;
        if (shift > 0) {
            setLength(initialLength + shift);
        }

        // Only a backward shift larger than the current position can fail this check.
        if (getPosition() + shift < 0) {
            throw new ArgumentOutOfRangeException("shift", "The backward shift causes data to pass stream beginning. Cannot proceed.");
        }

        byte[] bytes = new byte[DefaultBufferSize];

        long initialPosition = getPosition();
        buffSize = (int) ExtendedMath.min(bytes.length, initialLength - initialPosition);

        // A forward shift copies blocks from the end backwards so that no write overwrites bytes
        // not yet read. A backward shift copies from the current position forwards for the same
        // reason.
        long copyPosition = shift > 0 ? initialLength - buffSize : initialPosition;
        while (buffSize > 0) {
            setPosition(copyPosition);
            if (baseStream.read(bytes, 0, buffSize) != buffSize) {
                throw new IllegalStateException("FrameworkException: Shift error occured. Cannot proceed. The data may be corrupted.");
            }

            setPosition(copyPosition + shift);
            baseStream.write(bytes, 0, buffSize);

            if (shift < 0) {
                copyPosition += buffSize;
                buffSize = (int) ExtendedMath.min(bytes.length, initialLength - copyPosition);
            } else {
                // Example: length 10000, position 2000, shift 100. First 4096 bytes are read at
                // 5904 and written at 6004, then 3904 bytes are read at 2000 and written at 2100,
                // and the next size is 0, which ends the loop.
                buffSize = (int) ExtendedMath.min(bytes.length, copyPosition - initialPosition);
                copyPosition -= buffSize;
            }
        }

        // The last shift bytes are left stale after moving the data back, so the length is cut by
        // that amount.
        if (shift < 0) {
            setLength(getLength() + shift);
        }
    }

    /**
     * A seekable stream is moved to the start first, while a non-seekable one must already be
     * there. Reads go in blocks of DefaultBufferSize, and each block must come back in full or
     * IllegalStateException is thrown.
     */
    public byte[] readRange(long startPosition, long bytesToRead) {
        checkNotDisposed();

        if (startPosition >= getLength() || startPosition < 0) {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }

        if (bytesToRead > getLength()) {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }

        // Example: in a 100-byte section, start 90 with 20 bytes passes the earlier checks but
        // fails here.
        if (bytesToRead + startPosition > getLength() && bytesToRead > 0) {
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        }

        if (baseStream.canSeek()) {
            setPosition(startPosition);
        } else if (getPosition() != startPosition) {
            throw new IllegalStateException("Cannot seek to the desired position. The stream does not support seeking.");
        }

        byte[] result = new byte[(int) bytesToRead];
        long position = 0;
        byte[] buffer = new byte[DefaultBufferSize];
        while (bytesToRead > 0) {
            int sizeToCopy = (int) ExtendedMath.min(buffer.length, bytesToRead);
            if (baseStream.read(buffer, 0, sizeToCopy) != sizeToCopy) {
                throw new IllegalStateException(StringUtils.concat(new String[]{"Copy operation cannot complete. Cannot read ", IntUtils.formatInt(sizeToCopy), " bytes."}));
            }

            System.arraycopy(buffer, 0, result, (int) position, sizeToCopy);
            position += sizeToCopy;
            bytesToRead -= sizeToCopy;
        }

        return result;
    }

    public int readBlock(byte[] buffer, int offset, int count) {
        checkNotDisposed();

        return baseStream.read(buffer, offset, count);
    }

    public int readSingleByte() {
        checkNotDisposed();

        return baseStream.readByte();
    }

    /**
     * Returns the resulting position in section terms, whatever the origin.
     */
    public long seekTo(long pos, int origin) {
        checkNotDisposed();

        // origin 0 is relative to the beginning, which is shifted by the section start
        if (origin == 0) {
            baseStream.seek(pos + startPosition, origin);
        } else {
            baseStream.seek(pos, origin);
        }

        return getPosition();
    }

    /**
     * Seeks to the section start, not to the beginning of the wrapped stream.
     */
    public void rewind() {
        checkNotDisposed();

        baseStream.seek(startPosition, 0);
    }

    public void writeBlock(byte[] buffer, int offset, int count) {
        checkNotDisposed();

        baseStream.write(buffer, offset, count);
    }

    public void copyTo(Stream2 destinationStream) {
        copyLimited(destinationStream, DefaultBufferSize, getLength());
    }

    void copyWithBufferSize(Stream2 destinationStream, int bufferSize) {
        copyLimited(destinationStream, bufferSize, getLength());
    }

    /**
     * Copies up to count bytes from the wrapped stream's current position and stops early when a
     * read returns 0. The buffer is never larger than count, and checkDestination lets subclasses
     * reject the destination before any byte moves.
     */
    public void copyLimited(Stream2 destinationStream, int bufferSize, long count) {
        checkNotDisposed();

        if (destinationStream == null) {
            throw new ArgumentNullException("destinationStream");
        }

        // Only the identical wrapped stream object is rejected here; any other check is left to
        // checkDestination overrides.
        if (destinationStream == baseStream) {
            throw new IllegalStateException("Saving to the same stream is not allowed.");
        }

        if (bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
        }

        checkDestination(destinationStream);
        byte[] readBuff = new byte[(int) ExtendedMath.min(bufferSize, count)];
        int bytesReaded;
        while (count > 0 && (bytesReaded = baseStream.read(readBuff, 0, (int) ExtendedMath.min(readBuff.length, count))) > 0) {
            destinationStream.write(readBuff, 0, bytesReaded);
            count -= bytesReaded;
        }
    }

    /**
     * Hook for subclasses; the base accepts every destination.
     */
    public void checkDestination(Stream2 destinationStream) {
    }

    public void saveToFile(String filePath) {
        saveToFileLimited(filePath, DefaultBufferSize, getLength());
    }

    public void saveToFileWithBuffer(String fileName, int bufferSize) {
        saveToFileLimited(fileName, bufferSize, getLength());
    }

    public void saveToFileLimited(String filePath, int bufferSize, long count) {
        checkNotDisposed();

        if (filePath == null) {
            throw new ArgumentNullException("filePath");
        }

        // The wrapped stream is set to its absolute position 0, not to the section start, before
        // the copy. The destination file is disposed even if the copy throws.
        baseStream.setPosition(0);
        FileStream2 destFile = FileOperations.createFile(filePath);
        try {
            copyLimited(destFile, bufferSize, count);
        } finally {
            if (destFile != null) {
                destFile.dispose();
            }
        }
    }

    /**
     * The count is the number of bytes left after the current position.
     */
    public void copyRemainingTo(Section2 destination) {
        copyBytesTo(destination, getLength() - getPosition());
    }

    public void copyBytesTo(Section2 destination, long bytesCount) {
        // The bytes come from an in-memory copy of the whole section, read from offset 0. The
        // first bytesCount bytes of the section are written whatever the current position, and
        // toArray moves that position.
        MemoryStream2 streamToCopy = new MemoryStream2(toArray());
        try {
            byte[] buffer = new byte[DefaultBufferSize];
            while (bytesCount > 0) {
                int bytesToCopy = (int) ExtendedMath.min(buffer.length, bytesCount);
                // Thrown when bytesCount exceeds the section length, because the in-memory copy
                // runs out.
                if (streamToCopy.read(buffer, 0, bytesToCopy) != bytesToCopy) {
                    throw new ImageException2(StringUtils.concat(new String[]{"Copy operation cannot complete. Cannot read ", IntUtils.formatInt(bytesToCopy), " bytes."}));
                }

                bytesCount -= bytesToCopy;
                destination.writeBlock(buffer, 0, bytesToCopy);
            }
        } finally {
            if (streamToCopy != null) {
                streamToCopy.dispose();
            }
        }
    }

    @Override
    protected void releaseResources(){
        // The base release still runs if disposing the owned stream throws.
        try {
            disposeOwnedStream();
        } finally {
            super.releaseResources();
        }
    }

    private void disposeOwnedStream() {
        if (ownsStream) {
            onBeforeDispose();
            try {
                baseStream.dispose();
            } finally {
                // In a finally block so that subclass cleanup, such as LocalFileStream deleting
                // its file, still runs when the dispose throws.
                onBaseDisposed();
            }
        }
    }

    /**
     * Called after an owned wrapped stream is disposed, even when that dispose threw; it does
     * nothing by default.
     */
    protected void onBaseDisposed() {
    }

    /**
     * Called just before an owned wrapped stream is disposed; it does nothing by default.
     */
    protected void onBeforeDispose() {
    }
}
