package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.internal.io.FileHandle;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.ObjectDisposedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.io.streams.FileMode;
import com.belvovio.editor.internal.io.streams.FileAccess;

/**
 * Exposes a Stream around a file, supporting both synchronous and asynchronous read and write operations.
 *
 */
public class FileStream2 extends Stream {
    private boolean closed = false;
    private boolean readable;
    private boolean writable;
    private boolean seekable;
    private FileHandle accessor;
    private final String path;

    /**
     * With write and overwrite an existing file is deleted first. Without either, the file must
     * already exist. The two mixed combinations do neither. Reading is always allowed; "rw" is
     * requested only when writing.
     */
    public FileStream2(String path, boolean write, boolean overwrite) {
        this.path = path;
        if (write && overwrite) {
            java.io.File file = new java.io.File(path);
            if (file.exists()) {
                file.delete();
            }
        } else if (!write && !overwrite) {
            if (!new java.io.File(path).exists()) {
                throw new FileNotFoundException("Can't find read-only file: " + path);
            }
        }

        this.accessor = new FileHandle(new java.io.File(path), write ? "rw" : "r");
        this.writable = write;
        this.readable = true;
        this.seekable = true;
    }

    public FileStream2(String path, int mode) {
        // Append mode (6) opens write-only, every other mode read/write
        this(path, mode, mode == 6 ? 2 : 3);
    }

    /**
     * A bufferSize of -2 means no buffering and is what the public three-argument constructor
     * passes. Any positive value enables buffering. Zero, -1 and every other negative value are
     * rejected.
     */
    private FileStream2(int bufferSize, String path, int mode, int access) {
        if (bufferSize == -2 || bufferSize > 0) {
            boolean useBuffering = bufferSize > 0;
            // The final field is assigned before validation so it is set on every path that
            // completes.
            this.path = path;
            if (path == null) {
                throw new ArgumentNullException2("path", "Path cannot be null.");
            }
            if (StringUtil.trim(path).length() == 0) {
                throw new ArgumentException2("Empty path name is not legal.");
            }
            // mode is accepted only in 1..6 and access only in 1..3; out-of-range values fail here
            // before the file is touched.
            if (mode < 1 || mode > 6) {
                throw new ArgumentOutOfRangeException2("mode", "Enum value was out of legal range.");
            }
            if (access < 1 || access > 3) {
                throw new ArgumentOutOfRangeException2("access", "Enum value was out of legal range.");
            }
            String modeStr;
            if (access == 1) {
                this.writable = false;
                this.readable = true;
                modeStr = "r";
            } else if (access == 2) {
                this.writable = true;
                this.readable = false;
                modeStr = "rw";
            } else {
                this.writable = true;
                this.readable = true;
                modeStr = "rw";
            }

            java.io.File file = new java.io.File(path);
            // Mode 6 (append) is allowed only with access 2; both read-only and read/write access
            // are rejected.
            if (mode == 6) {
                if (access == 3) {
                    throw new ArgumentException2("Append access can be requested only in write-only mode.");
                }

                if (access == 1) {
                    throw new ArgumentException2(StringUtil.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", new Object[]{EnumBase.getName(FileMode.class, mode), EnumBase.getName(FileAccess.class, access)}));
                }
            }

            // Modes 1, 2 and 5 create or replace a file, so they cannot be combined with read-only
            // access 1.
            if ((mode == 2 || mode == 1 || mode == 5) && access == 1) {
                throw new ArgumentException2(StringUtil.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", new Object[]{EnumBase.getName(FileMode.class, mode), EnumBase.getName(FileAccess.class, access)}));
            } else {
                if (file.exists()) {
                    // Mode 1 requires that no file exist at the path.
                    if (mode == 1) {
                        throw new IOException("Can't create new file. File '" + path + "' already exist.");
                    }

                    // Modes 2 and 5 delete the existing file, so the accessor opens a new file
                    // instead of the old contents.
                    if (mode == 2 || mode == 5) {
                        file.delete();
                    }

                    if (useBuffering) {
                        this.accessor = new FileHandle(file, modeStr, bufferSize);
                    } else {
                        this.accessor = new FileHandle(file, modeStr);
                    }

                    // Append starts at the current end of the file. A newly created file needs no
                    // seek because it starts empty.
                    if (mode == 6) {
                        this.accessor.setPosition(this.accessor.getLength());
                    }
                } else {
                    // Modes 3 and 5 require an existing file, so mode 5 only ever replaces a file
                    // and never creates one.
                    if (mode == 3 || mode == 5) {
                        throw new FileNotFoundException("Can't find file: " + path + ".", path);
                    }

                    if (useBuffering) {
                        this.accessor = new FileHandle(file, modeStr, bufferSize);
                    } else if (modeStr.equals("r") && mode == 4) {
                        this.accessor = new FileHandle(file, "rw");
                        this.accessor.setReadOnly(true);
                    } else {
                        this.accessor = new FileHandle(file, modeStr);
                    }
                }

                // Every successful path is seekable; readable and writable come only from access.
                this.seekable = true;
            }
        } else {
            throw new ArgumentOutOfRangeException2("bufferSize", "Positive number required.");
        }
    }

    public FileStream2(String path, int mode, int access) {
        this(-2, path, mode, access);
    }

    public FileStream2(String path, int mode, int access, int share) {
        this(path, mode, access);
    }

    public FileStream2(String path, int mode, int access, int share, int bufferSize) {
        this(bufferSize, path, mode, access);
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     *
     * @return <b>true</b> if the stream supports reading; otherwise, <b>false</b>.
     */
    @Override
    public boolean canRead() {
        return this.readable;
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     *
     * @return <b>true</b> if the stream supports seeking; otherwise, <b>false</b>.
     */
    @Override
    public boolean canSeek() {
        return this.seekable;
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     *
     * @return <b>true</b> if the stream supports writing; otherwise, <b>false</b>.
     */
    @Override
    public boolean canWrite() {
        return this.writable;
    }

    /**
     * Gets the length in bytes of the stream.
     *
     * @return A long value representing the length of the stream in bytes.
     */
    @Override
    public long getLength() {
        // After dispose, seekable is also false. Because the closed check runs first, a closed
        // stream reports disposal rather than lack of seeking.
        if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else if (!this.canSeek()) {
            throw new NotSupportedException2("Stream does not support seeking.");
        } else {
            return this.accessor.getLength();
        }
    }

    /**
     * Gets the position within the current stream.
     *
     * @return The current position within the stream.
     */
    @Override
    public long getPosition() {
        if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else if (!this.canSeek()) {
            throw new NotSupportedException2("Stream does not support seeking.");
        } else {
            return this.accessor.getPosition();
        }
    }

    /**
     * Sets the position within the current stream.
     *
     * @param position The new position within the stream.
     */
    @Override
    public void setPosition(long position) {
        // A negative position is rejected before the closed check, so it fails even on a closed
        // stream.
        if (position < 0L) {
            throw new ArgumentOutOfRangeException2("value", "Non-negative number required.");
        } else if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else if (!this.canSeek()) {
            throw new NotSupportedException2("Stream does not support seeking.");
        } else {
            this.accessor.setPosition(position);
        }
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    public void flush() {
        if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else {
            this.accessor.flush();
        }
    }

    @Override
    public long seek(long offset, int origin) {
        // Origin 0 seeks from the start, 1 from the current position and 2 from the end. For
        // example, with length 100, seek(-10, 2) moves to 90 and returns 90. The resulting
        // position is not range-checked here.
        if (origin >= 0 && origin <= 2) {
            if (this.closed) {
                throw new ObjectDisposedException2("Cannot access a closed file.");
            } else if (!this.canSeek()) {
                throw new NotSupportedException2("Stream does not support seeking.");
            } else {
                switch (origin) {
                    case 0:
                        this.accessor.setPosition(offset);
                        break;
                    case 1:
                        this.accessor.setPosition(this.accessor.getPosition() + offset);
                        break;
                    case 2:
                        this.accessor.setPosition(this.accessor.getLength() + offset);
                }

                return this.accessor.getPosition();
            }
        } else {
            throw new ArgumentException2("Invalid seek origin.");
        }
    }

    /**
     * Releases the unmanaged resources used by the Stream and optionally releases the managed resources.
     *
     * @param disposing true to release both managed and unmanaged resources; false
     *                  to release only unmanaged resources.
     */
    @Override
    protected void dispose(boolean disposing) {
        try {
            // The isClosed check makes a second dispose skip closing the accessor again.
            if (this.accessor != null && !this.accessor.isClosed()) {
                this.accessor.close();
            }
        } finally {
            this.readable = false;
            this.writable = false;
            this.seekable = false;
            super.dispose(disposing);
            this.closed = true;
        }
    }

    @Override
    public void setLength(long length) {
        if (length < 0L) {
            throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");
        } else if (length == 9223372036854775807L) {
            throw new ArgumentOutOfRangeException2("length", "file length too big");
        } else if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else if (!this.canSeek()) {
            throw new NotSupportedException2("Stream does not support seeking.");
        } else if (!this.writable) {
            throw new NotSupportedException2("Stream does not support writing.");
        } else {
            this.accessor.setLength(length);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Argument checks run before the closed check, so bad arguments are reported even on a
        // closed stream. A count of 0 is allowed.
        if (buffer == null) {
            throw new ArgumentNullException2("array", "Buffer cannot be null.");
        } else if (offset < 0) {
            throw new ArgumentOutOfRangeException2("offset", "Non-negative number required.");
        } else if (count < 0) {
            throw new ArgumentOutOfRangeException2("count", "Non-negative number required.");
        } else if (buffer.length - offset < count) {
            throw new ArgumentException2("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        } else if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else if (this.readable) {
            int n = this.accessor.read(buffer, offset, count);
            // The accessor's -1 at end of file becomes 0, which callers of read treat as no more
            // data.
            return n == -1 ? 0 : n;
        } else {
            throw new NotSupportedException2("Stream does not support reading.");
        }
    }

    @Override
    public int readByte() {
        if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else if (this.readable) {
            return this.accessor.readByte();
        } else {
            throw new NotSupportedException2("Stream does not support reading.");
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException2("array", "Buffer cannot be null.");
        } else if (count < 0) {
            throw new ArgumentOutOfRangeException2("count", "Non-negative number required.");
        } else if (offset < 0) {
            throw new ArgumentOutOfRangeException2("offset", "Non-negative number required.");
        } else if (buffer.length - offset < count) {
            throw new ArgumentException2("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        } else if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else if (this.writable) {
            this.accessor.write(buffer, offset, count);
        } else {
            throw new NotSupportedException2("Stream does not support writing.");
        }
    }

    @Override
    public void writeByte(byte value) {
        if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else if (this.writable) {
            this.accessor.write(value);
        } else {
            throw new NotSupportedException2("Stream does not support writing.");
        }
    }

    /**
     * Returns the path exactly as passed to the constructor, without normalisation.
     */
    public String getPath() {
        return this.path;
    }

    /**
     * Begins an asynchronous read operation.
     *
     * @param buffer   The buffer to read the data into.
     * @param offset   The byte offset in buffer at which to begin writing data read from the stream.
     * @param numBytes The maximum number of bytes to read.
     * @param callback An optional asynchronous callback, to be called when the read is complete.
     * @param state    A user-provided object that distinguishes this particular asynchronous read request from other requests.
     * @return An AsyncResult2 that represents the asynchronous read, which could still be pending.
     */
    @Override
    public IAsyncResult beginRead(byte[] buffer, int offset, int numBytes, AsyncCallback callback, Object state) {
        // Arguments and the closed state are validated here before the base class carries out the
        // read.
        if (buffer == null) {
            throw new ArgumentNullException2("buffer");
        } else if (offset < 0) {
            throw new ArgumentOutOfRangeException2("offset", "Non-negative number required.");
        } else if (numBytes < 0) {
            throw new ArgumentOutOfRangeException2("numBytes", "Non-negative number required.");
        } else if (buffer.length - offset < numBytes) {
            throw new ArgumentException2("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        } else if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else {
            return super.beginRead(buffer, offset, numBytes, callback, state);
        }
    }

    /**
     * Waits for the pending asynchronous read to complete.
     *
     * @param asyncResult The reference to the pending asynchronous request to finish.
     * @return The number of bytes read from the stream.
     */
    @Override
    public int endRead(IAsyncResult asyncResult) {
        // Null is rejected before the request is handed to the base class.
        if (asyncResult == null) {
            throw new ArgumentNullException2("asyncResult");
        } else {
            return super.endRead(asyncResult);
        }
    }

    /**
     * Begins an asynchronous write operation.
     *
     * @param buffer   The buffer to write data from.
     * @param offset   The byte offset in buffer at which to begin writing from.
     * @param numBytes The maximum number of bytes to write.
     * @param callback An optional asynchronous callback, to be called when the write is complete.
     * @param state    A user-provided object that distinguishes this particular asynchronous write request from other requests.
     * @return An AsyncResult2 that represents the asynchronous write, which could still be pending.
     */
    @Override
    public IAsyncResult beginWrite(byte[] buffer, int offset, int numBytes, AsyncCallback callback, Object state) {
        // Arguments and the closed state are validated here before the base class carries out the
        // write.
        if (buffer == null) {
            throw new ArgumentNullException2("array");
        } else if (offset < 0) {
            throw new ArgumentOutOfRangeException2("offset", "Non-negative number required.");
        } else if (numBytes < 0) {
            throw new ArgumentOutOfRangeException2("numBytes", "Non-negative number required.");
        } else if (buffer.length - offset < numBytes) {
            throw new ArgumentException2("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        } else if (this.closed) {
            throw new ObjectDisposedException2("Cannot access a closed file.");
        } else {
            return super.beginWrite(buffer, offset, numBytes, callback, state);
        }
    }

    /**
     * Ends an asynchronous write operation.
     *
     * @param asyncResult A reference to the outstanding asynchronous I/O request.
     */
    @Override
    public void endWrite(IAsyncResult asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException2("asyncResult");
        } else {
            super.endWrite(asyncResult);
        }
    }
}
