package com.belvovio.editor.internal.io.streams;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.files.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.io.File;

/**
 * Exposes a Stream around a file, supporting both synchronous and asynchronous read and write
 * operations.
 **/
public class FileStream2 extends Stream2 {

    private CadObject handle;
    private boolean readable;
    private boolean writable;
    private boolean seekable;
    private boolean closed = false;

    private final String path;

    /**
     * Initializes a new instance of the FileStream2 class for the specified path.
     */
    public FileStream2(String path, boolean writable, boolean rewrite) {
        // Writable with rewrite deletes any existing file first. Read-only without rewrite
        // requires the file to exist. Any other combination opens the file as it is. The stream is
        // always readable and seekable.
        this.path = path;
        if (writable && rewrite) { // rewrite file
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } else if (!writable && !rewrite) {
            File file = new File(path);
            if (!file.exists()) {
                throw new FileNotFoundException("Can't find read-only file: " + path);
            }
        }
        // Opened "rw" when writable, otherwise "r".
        handle = new CadObject(path, writable ? "rw" : "r");
        this.writable = writable;
        this.readable = true;
        this.seekable = true;
    }
    /**
     * Delegates with no buffer size, so the file is opened unbuffered (-2).
     */
    public FileStream2(String path, int mode) {
        // write-only access for append, read/write access otherwise
        this(path, mode, mode == FileMode.APPEND ? 2 : 3);
    }

    /**
     * Initializes a new instance of the FileStream2 class for the specified buffer size, path, creation mode
     * and read/write permission. A buffer size of -2 opens the file unbuffered.
     */
    private FileStream2(int buffer_size, String path, int mode, int access) {
        // Only -2 may be non-positive, and it means unbuffered. 0, -1 and other negatives are
        // rejected.
        boolean inadequateBufferSize = (buffer_size != -2) && (buffer_size <= 0);
        if (inadequateBufferSize) {
            throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
        }
        boolean buffered = false;
        if (buffer_size > 0) {
            buffered = true;
        }
        this.path = path;
        if (path == null) {
            throw new ArgumentNullException("path", "Path cannot be null.");
        }

        // A path of only whitespace is rejected the same as an empty one.
        String trimmedPath = StringUtils.trim(path);
        if (trimmedPath.length() == 0) {
            throw new ArgumentException("Empty path name is not legal.");
        }
        // Relies on the FileMode values being contiguous from 1 to 6.
        if (mode < FileMode.CREATE_NEW || mode > FileMode.APPEND) {
            throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
        }
        // access: 1 = read, 2 = write, 3 = read/write
        if (access < 1 || access > 3) {
            throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
        }
        String cadAccessMode;
        // Write-only (2) opens exactly like read/write (3): "rw", and readable stays true. The two
        // differ only in the mode checks below.
        if (access == 1) {
            writable = false;
            readable = true;
            cadAccessMode = "r";
        } else if (access == 2) {
            writable = true;
            readable = true;
            cadAccessMode = "rw";
        } else {
            writable = true;
            readable = true;
            cadAccessMode = "rw";
        }
        File file = new File(path);

        // checks
        if (mode == FileMode.APPEND) {
            if (1 == access) {
                throw new ArgumentException(
                        StringUtils.format("Combining FileMode: {0} with FileAccess: {1} is invalid."
                                , new Object[]{EnumBase.getName(FileMode.class, mode)
                                , EnumBase.getName(FileAccess.class, access)}));
            } else if (3 == access) {
                throw new ArgumentException("Append access can be requested only in write-only mode.");
            }
        }
        // Read-only cannot go with modes that create or empty the file.
        if (1 == access &&
                (FileMode.CREATE == mode || FileMode.CREATE_NEW == mode || FileMode.TRUNCATE == mode)) {
            throw new ArgumentException(
                    StringUtils.format("Combining FileMode: {0} with FileAccess: {1} is invalid."
                            , new Object[]{EnumBase.getName(FileMode.class, mode)
                            , EnumBase.getName(FileAccess.class, access)}));
        }

        // open file
        if (file.exists()) {
            // CREATE_NEW fails on an existing file. CREATE and TRUNCATE delete it so it reopens
            // empty. OPEN, OPEN_OR_CREATE and APPEND keep its contents.
            switch (mode) {
                case FileMode.CREATE_NEW:
                    throw new IOException("Can't create new file. File '" + path + "' already exist.");
                case FileMode.CREATE:
                case FileMode.TRUNCATE:
                    file.delete();
                    break;
            }
            if (buffered) {
                handle = new CadObject(file, cadAccessMode, buffer_size);
            } else {
                handle = new CadObject(file, cadAccessMode);
            }
            // Append starts writing at the current end of the file.
            if (mode == FileMode.APPEND) {
                handle.setPosition(handle.getLength());
            }
        } else {
            // OPEN and TRUNCATE need an existing file. The other modes create one.
            switch (mode) {
                case FileMode.OPEN:
                case FileMode.TRUNCATE:
                    throw new FileNotFoundException("Can't find file: " + path + ".", path);
            }
            if (buffered) {
                this.handle = new CadObject(file, cadAccessMode, buffer_size);
            } else {
                // a missing file cannot be created in "r" mode, so it is opened in read/write mode
                if (cadAccessMode.equals("r") && mode == FileMode.OPEN_OR_CREATE) {
                    handle = new CadObject(file, "rw");
                    handle.setCreated(true);
                } else {
                    this.handle = new CadObject(file, cadAccessMode);
                }
            }
        }
        // File streams are always seekable until disposed.
        this.seekable = true;
    }
    public FileStream2(String path, int mode, int access) {
        this(-2, path, mode, access);
    }
    /**
     * The share value does not affect how the file is opened.
     */
    public FileStream2(String path, int mode, int access, int share) {
        this(path, mode, access);
    }
    /**
     * buffer_size must be positive, or -2 for unbuffered.
     */
    public FileStream2(String path, int mode, int access, int share, int buffer_size) {
        this(buffer_size, path, mode, access);
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     */
    @Override
    public boolean canRead() {
        return readable;
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     */
    @Override
    public boolean canSeek() {
        return seekable;
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     */
    @Override
    public boolean canWrite() {
        return writable;
    }

    /**
     * Gets the length in bytes of the stream.
     */
    @Override
    public long getLength() {
        // Closed is checked before seek support, so a disposed stream reports
        // ObjectDisposedException.
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        return handle.getLength();
    }

    /**
     * Gets the position within the current stream.
     */
    @Override
    public long getPosition() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        return handle.getPosition();
    }

    @Override
    public void setPosition(long value) {
        // The argument is checked first, so a negative value throws out-of-range even on a closed
        // stream.
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        handle.setPosition(value);
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    public void flush() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        handle.flush();
    }

    /**
     * Sets the position within the current stream to the specified value.
     *
     * @param offset The new position within the stream.This is relative to the loc origin parameter,
     *               and can be positive or negative.
     * @param loc    The reference point used to obtain the new position: 0 = begin, 1 = current, 2 = end.
     * @return The new position within the stream.
     */
    @Override
    public long seek(long offset, int loc) {
        // loc: 0 = begin, 1 = current, 2 = end. For example, with length 100, seek(-10, 2) moves
        // to 90 and returns 90.
        if (loc < 0 || loc > 2) {
            throw new ArgumentException("Invalid seek origin.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        switch (loc) {
            case 0:
                handle.setPosition(offset);
                break;
            case 1:
                handle.setPosition(handle.getPosition() + offset);
                break;
            case 2:
                handle.setPosition(handle.getLength() + offset);
                break;
        }
        return handle.getPosition();
    }

    /**
     * Closes the file handle and releases the resources used by the stream.
     */
    @Override
    protected void dispose(boolean disposing) {
        // The finally block clears state even if close throws. The stream then reports closed, and
        // later calls throw ObjectDisposedException. A repeat call finds handle null and skips
        // close.
        try {
            if (handle != null && !handle.isClosed()) {
                handle.close();
            }
        } finally {
            handle = null;
            readable = false;
            writable = false;
            seekable = false;
            super.dispose(disposing);
            closed = true;
        }
    }

    /**
     * Sets the length of the current stream.
     */
    @Override
    public void setLength(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        // Long.MAX_VALUE is rejected on its own, apart from the negative check.
        if (value == Long.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("length", "file length too big");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        // Needs both seek support and write access.
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        handle.setLength(value);
    }

    /**
     * Reads a sequence of bytes from the current stream and advances the position within the stream by the
     * number of bytes read.
     *
     * @param array  An array of bytes.When this method returns, the buffer contains the specified byte array
     *               with the values between offset and (offset + count - 1) replaced by the bytes read from the current
     *               source.
     * @param offset The zero-based byte offset in array at which to begin storing the data read from the
     *               current stream.
     * @param count  The maximum number of bytes to be read from the current stream.
     * @return The total number of bytes read into the buffer. This can be less than the number of bytes
     * requested if that many bytes are not currently available, or zero (0) if the end of the stream has
     * been reached.
     */
    @Override
    public int read(byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }

        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }

        // Written as a subtraction so that offset + count cannot overflow int.
        if (array.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or " +
                    "count is greater than the number of elements from index to the end of the source collection.");
        }

        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }

        if (!readable) {
            throw new NotSupportedException("Stream does not support reading.");
        }

        int bytesRead = handle.read(array, offset, count);
        // The handle reports end of file as -1. It is mapped to 0 to match the contract above.
        // readByte keeps -1.
        if (bytesRead == -1) {
            bytesRead = 0;
        }
        return bytesRead;
    }

    /**
     * Reads a byte from the stream and advances the position within the stream by one byte, or returns -1
     * if at the end of the stream.
     *
     * @return The unsigned byte cast to an Integer, or -1 if at the end of the stream.
     */
    @Override
    public int readByte() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!readable) {
            throw new NotSupportedException("Stream does not support reading.");
        }
        return handle.readByte();
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current position within this
     * stream by the number of bytes written.
     *
     * @param array  An array of bytes.
     * @param offset The zero-based byte offset in array from which to begin copying bytes to the stream.
     * @param count  The number of bytes to be written to the current stream.
     */
    @Override
    public void write(byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (array.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or " +
                    "count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        handle.write(array, offset, count);
    }

    /**
     * Writes a byte to the current position in the stream and advances the position within the stream by one byte.
     *
     * @param value The byte to write to the stream.
     */
    @Override
    public void writeByte(byte value) {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        handle.write(value);
    }

    /**
     * Gets the path of the file this stream was opened for.
     */
    public String getPath() {
        return path;
    }

    /**
     * Arguments and closed state are checked here. The read itself is done by the base class.
     */
    @Override
    public AsyncResult2 beginRead(byte[] buffer, int offset, int numBytes, AsyncCallback2 userCallback, Object stateObject) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (numBytes < 0) {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        if (buffer.length - offset < numBytes) {
            throw new ArgumentException("Offset and length were out of bounds for the array or " +
                    "count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        return super.beginRead(buffer, offset, numBytes, userCallback, stateObject);
    }

    @Override
    public int endRead(AsyncResult2 asyncResult) {
        // Only a null result is checked here. Everything else is left to the base class.
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        return super.endRead(asyncResult);
    }

    /**
     * Uses the same checks as beginRead. Write access is not checked here.
     */
    @Override
    public AsyncResult2 beginWrite(byte[] array, int offset, int numBytes, AsyncCallback2 userCallback, Object stateObject) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (numBytes < 0) {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        if (array.length - offset < numBytes) {
            throw new ArgumentException("Offset and length were out of bounds for the array or " +
                    "count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        return super.beginWrite(array, offset, numBytes, userCallback, stateObject);
    }

    @Override
    public void endWrite(AsyncResult2 asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        super.endWrite(asyncResult);
    }
}
