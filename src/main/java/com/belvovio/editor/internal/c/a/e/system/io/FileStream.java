package com.belvovio.editor.internal.c.a.e.system.io;

import com.belvovio.editor.internal.c.a.e.internal.io.FileHandle;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.ObjectDisposedException;

import java.io.File;

/**
 * Provides a <code>Stream</code> for a file, supporting read and write
 * operations.
 */
public class FileStream extends Stream {

    /** <code>true</code> when the Stream has been closed. */
    private boolean closed = false;
    /** Path to the file*/
    private final String path;
    private boolean readable; // open file can be read
    private boolean writable; // open file can be write in
    /**
     * Set to true whenever a file is opened and to false only by dispose().
     */
    private boolean seekable; // it can be used functions seek, setPosition, getPosition

    /**
     * Owned by this stream and closed in dispose().
     */
    private FileHandle fileHandle;

    /**
     * Initializes a new instance of the {@link FileStream} class for the
     * specified path and file mode, with write access if fileMode is Append
     * and read/write access otherwise.
     * @param fileName  A relative or absolute path for the file.
     * @param fileMode One of the enumerated value that determines how to open
     * or create the file.
     */
    public FileStream(String fileName, int fileMode)
    {
        // Append (6) opens with write access (2), other modes with read/write access (3)
        this(fileName, fileMode, fileMode == 6 ? 2 : 3);
    }

    /**
     * bufferSize -2 means no explicit buffer. Any other value must be positive. fileMode:
     * CreateNew 1, Create 2, Open 3, OpenOrCreate 4, Truncate 5, Append 6. accessMask: Read 1,
     * Write 2, ReadWrite 3.
     */
    private FileStream(int bufferSize, String fileName, int fileMode, int accessMask) {
        // As an int, 0xfffffffe equals -2, the value the public constructors pass for "no buffer
        // size". Changing one of them without the other breaks the default path.
        if (bufferSize != 0xfffffffe) {
            if (bufferSize <= (int) 0)
            {
                throw new ArgumentOutOfRangeException(
                        "bufferSize", "Positive number required.");
            }
        }
        // A false value here means the -2 sentinel was used, since every other non-positive size
        // has already thrown.
        boolean UseBuffer = (bufferSize > 0) ? true : false;
        this.path = fileName;
        if (fileName == null) {
            throw new ArgumentNullException("path", "Path cannot be null.");
        }

        // A whitespace-only path is rejected just like an empty one.
        if (StringHelper.trim(fileName).length() == (int) 0) {
            throw new ArgumentException(
                    "Empty path name is not legal.");
        }
        if (fileMode < 1 || fileMode > 6) {
            throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
        }
        if (accessMask < 1 || accessMask > 3) {
            throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
        }
        boolean fileReadable;
        boolean fileWritable;
        String openMode;

        // Write-only still opens with "rw". It is the readable flag, not the open mode, that
        // blocks reads.
        if (accessMask == 1) // Read
        {
            fileReadable = true;
            fileWritable = false;
            openMode = "r";
        } else if (accessMask == 2) // Write
        {
            fileReadable = false;
            fileWritable = true;
            openMode = "rw";
        } else // ReadWrite (3)
        {
            fileReadable = true;
            fileWritable = true;
            openMode = "rw";
        }
        File file = new File(fileName);
        // Append is valid only with write-only access. The rejection happens before any file is
        // touched, so a failed call never creates or deletes anything.
        if (fileMode == 6) { // Append
            if (accessMask == 3) {
                throw new ArgumentException(
                        "Append access can be requested only in write-only mode.");
            }
            if (accessMask == 1) {
                throw new ArgumentException(StringHelper.format("Combining FileMode: {0} with FileAccess: {1} is invalid."
                        , new Object[] {
                            com.belvovio.editor.internal.c.a.e.system.Enum.getName(com.belvovio.editor.internal.c.a.ms.System.IO.FileMode.class, fileMode),
                            com.belvovio.editor.internal.c.a.e.system.Enum.getName(com.belvovio.editor.internal.c.a.ms.System.IO.FileAccess.class, accessMask)
                        }));
            }
        }
        // Create (2), CreateNew (1) and Truncate (5) cannot be combined with read-only access
        if ((fileMode == 2)
                || (fileMode == 1)
                || (fileMode == 5)) {
            if (accessMask == 1) {
                throw new ArgumentException(StringHelper.format("Combining FileMode: {0} with FileAccess: {1} is invalid."
                        , new Object[] {
                            com.belvovio.editor.internal.c.a.e.system.Enum.getName(com.belvovio.editor.internal.c.a.ms.System.IO.FileMode.class, fileMode),
                            com.belvovio.editor.internal.c.a.e.system.Enum.getName(com.belvovio.editor.internal.c.a.ms.System.IO.FileAccess.class, accessMask)
                        }));
            }
        }

        // These checks come after all argument validation. No file is deleted or created for an
        // invalid mode or access combination.
        if (file.exists()) {
            if (fileMode == 1) { // CreateNew
                throw new IOException("Can't create new file. File '" + fileName + "' already exist.");
            } else if ((fileMode == 2) // Create
                    || (fileMode == 5)) { // Truncate
                // Create and Truncate delete an existing file and reopen it, so the stream starts
                // empty.
                file.delete();
            }
            if (UseBuffer) {
                this.fileHandle = new FileHandle(file, openMode, bufferSize);
            } else {
                this.fileHandle = new FileHandle(file, openMode);
            }
            // Moves to the end of the file so the first write appends rather than overwrites.
            // Example: a 100-byte file starts at position 100.
            if (fileMode == 6) { // Append
                long fileLength = this.fileHandle.getLength();
                this.fileHandle.setPosition(fileLength);
            }
        } else  // file not exist
        {
            // Open and Truncate require an existing file. CreateNew, Create, OpenOrCreate and
            // Append create it.
            if ((fileMode == 3) // Open
                    || (fileMode == 5)) { // Truncate
                throw new FileNotFoundException("Can't find file: " + fileName + ".", fileName);
            }
            if (UseBuffer) {
                this.fileHandle = new FileHandle(file, openMode, bufferSize);
            } else {
                // A missing file cannot be created by a read-only open. It is opened "rw" so it
                // gets created, then the handle is marked read-only.
                if (openMode.equals("r") && fileMode == 4) { // OpenOrCreate
                    this.fileHandle = new FileHandle(file, "rw");
                    this.fileHandle.setReadOnly(true);
                } else {
                    this.fileHandle = new FileHandle(file, openMode);
                }
            }
        }
        // Set only after the handle was opened successfully. A constructor that throws leaves no
        // usable stream.
        this.readable = fileReadable;
        this.writable = fileWritable;
        this.seekable = true;
    }

    /**
     * Initializes a new instance of the {@link FileStream} class for the
     * specified path, creation mode and access permission.
     * @param fileName A relative or absolute path for the file.
     * @param fileMode One of the enumerated values that determines how to
     * open or create the file.
     * @param accessMask One of the enumerated values that determines how the
     * file can be accessed by the FileStream object.
     */
    public FileStream(String fileName, int fileMode, int accessMask) {
        // -2 selects the unbuffered FileHandle constructor.
        this(-2, fileName, fileMode, accessMask);
    }

    /**
     * Initializes a new instance of the {@link FileStream} class for the
     * specified path, creation mode, access permission, and sharing
     * permission.
     * @param fileName A relative or absolute path for the file.
     * @param fileMode One of the enumerated values that determines how to
     * open or create the file.
     * @param accessMask One of the enumerated values that determines how the
     * file can be accessed by the FileStream object.
     * @param access The sharing permission; it is not used.
     */
    public FileStream(String fileName, int fileMode, int accessMask,
            int access) {
        this(fileName, fileMode, accessMask);
    }

    /**
     * The sharing argument is ignored. bufferSize must be positive or exactly -2.
     */
    public FileStream(String fileName, int fileMode, int accessMask, int access, int bufferSize) {
        this(bufferSize, fileName, fileMode, accessMask);
    }

    /**
     * Determines whether the current stream supports reading.
     * @return true if the stream supports reading; otherwise, false.
     */
    @Override
    public boolean canRead() {
        return this.readable;
    }

    /**
     * Determines whether the current stream supports seeking.
     * @return The {@code true} if the stream supports seeking; otherwise,
     * {@code false}.
     */
    @Override
    public boolean canSeek() {
        return this.seekable;
    }

    /**
     * Determines whether the current stream supports writing.
     * @return The {@code true} if the stream supports writing; otherwise,
     * {@code false}.
     */
    @Override
    public boolean canWrite() {
        return this.writable;
    }

    /**
     * Returns the length of the stream in bytes.
     * @return A long value representing the length of the stream in bytes.
     * @throws ObjectDisposedException The stream is closed.
     * @throws NotSupportedException The stream does not support seeking.
     */
    @Override
    public long getLength() {
        // The closed check comes first, so a disposed stream reports ObjectDisposedException
        // rather than NotSupportedException.
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        return this.fileHandle.getLength();
    }

    /**
     * Gets the position within the current stream.
     * @return The current position within the stream.
     */
    @Override
    public long getPosition() {
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        return this.fileHandle.getPosition();
    }

    /**
     * Sets the position within the current stream.
     * @param value The current position within the stream.
     */
    @Override
    public void setPosition(long value) {
        // Negative positions are rejected before the closed check, so this error wins even on a
        // disposed stream.
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        }
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        this.fileHandle.setPosition(value);
    }

    /**
     * Flushes data from the buffer to the operating system cache.
     */
    @Override
    public void flush() {
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        this.fileHandle.flush();
    }

    /**
     * Sets the current position of this stream to the given value.
     * @param offset The point relative to origin from which to begin seeking.
     * @param origin Specifies the beginning (0), the current position (1)
     * or the end (2) as a reference point for <b>offset</b>.
     * @return The new position in the stream.
     */
    @Override
    public long seek(long offset, int origin) {
        // Origin must be 0, 1 or 2 and is checked before the stream state.
        if (origin < 0 || origin > 2) {
            throw new ArgumentException("Invalid seek origin.");
        }
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }

        switch (origin) {
            case 0 : // begin
                this.fileHandle.setPosition(offset);
                break;
            case 1 : // current
                this.fileHandle.setPosition(this.fileHandle.getPosition() + offset);
                break;
            case 2 : // end
                // The result is relative to the current length, e.g. length 100 with offset -10
                // moves to 90.
                this.fileHandle.setPosition(this.fileHandle.getLength() + offset);
                break;
        }
        return this.fileHandle.getPosition();
    }

    @Override
    protected void dispose(boolean disposing) {
        // The finally block clears the flags and marks the stream closed even if closing the
        // handle throws. Later calls then fail with ObjectDisposedException.
        try {
            if (this.fileHandle != null && !this.fileHandle.isClosed()) {
                this.fileHandle.close();
            }
        } finally {
            this.readable = false;
            this.writable = false;
            this.seekable = false;
            super.dispose(disposing);
            // Set last, after base disposal, so every path out of dispose leaves the stream
            // closed.
            this.closed = true;
        }
    }

    /**
     * Sets the length of the stream to a specified value.
     * @param value The value to set the length of the stream to.
     * @throws NotSupportedException <b>setLength()</b> was called on a
     * stream that does not support writing.
     * @throws ObjectDisposedException The stream is closed.
     */
    @Override
    public void setLength(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        // Long.MAX_VALUE is rejected as a length, and so is any negative value.
        if (value == 0x7fffffffffffffffL) {
            throw new ArgumentOutOfRangeException("length", "file length too big");
        }
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!this.canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        // Seekability is checked before writability, so a read-only stream reports "does not
        // support writing".
        if (!this.writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        this.fileHandle.setLength(value);
    }

    /**
     * Reads a block of bytes from the stream and writes the data in a
     * specified buffer.
     * @param buffer The buffer into which the data is read.
     * @param index The zero-based index in <b>buffer</b> at which copying
     * begins.
     * @param count The number of bytes to be read from the current stream.
     * @return The total number of bytes read into the buffer. This can be
     * less than the number of bytes requested if that many bytes are not
     * currently available, or zero (0) if the end of the stream has been
     * reached.
     */
    @Override
    public int read(byte[] buffer, int index, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        // The check is written as a subtraction so that index + count cannot overflow. Example:
        // length 10, index 4, count 7 gives 6 < 7, which throws.
        if (buffer.length - index < count) {
            throw new ArgumentException(
                    "Offset and length were out of bounds for the array or count is greater than"
                    + " the number of elements from index to the end of the source collection.");
        }
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (this.readable) {
            int retReadAmount = this.fileHandle.read(buffer, index, count);
            // The handle's end-of-file value -1 is reported as 0 bytes read.
            return (retReadAmount == -1) ? 0 : retReadAmount;
        }
        throw new NotSupportedException("Stream does not support reading.");
    }

    /**
     * Reads a byte from the stream and advances the position within the
     * stream by one byte.
     * @return the byte read
     */
    @Override
    public int readByte() {
        // The handle's return value is passed through unchanged, including whatever it returns at
        // end of file.
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (this.readable) {
            return this.fileHandle.readByte();
        }
        throw new NotSupportedException("Stream does not support reading.");
    }

    /**
     * Writes a block of bytes to this stream using data from a buffer.
     * @param buffer The buffer containing data to write to the stream.
     * @param index The zero-based byte offset in array at which to begin
     * copying bytes to the current stream.
     * @param count The maximum number of bytes to write.
     */
    @Override
    public void write(byte[] buffer, int index, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        // Count is checked before index here, the reverse of read(). With both invalid, the
        // parameter named in the error differs between the two methods.
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        // Same overflow-free bounds check as read(). count == 0 at index == buffer.length is
        // allowed.
        if (buffer.length - index < count) {
            throw new ArgumentException(
                    "Offset and length were out of bounds for the array or count is greater than"
                    + " the number of elements from index to the end of the source collection.");
        }
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (this.writable) {
            this.fileHandle.write(buffer, index, count);
            return;
        }
        throw new NotSupportedException("Stream does not support writing.");
    }

    /**
     * Writes a byte to the stream and advances the current position by one
     * byte.
     * @param b the byte
     */
    @Override
    public void writeByte(byte b) {
        if (this.closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (this.writable) {
            this.fileHandle.write(b);
            return;
        }
        throw new NotSupportedException("Stream does not support writing.");
    }
}
