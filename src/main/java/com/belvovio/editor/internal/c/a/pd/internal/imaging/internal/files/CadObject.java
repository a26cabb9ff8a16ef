/*
 * Every file access first seeks the RandomAccessFile to the position field, so that field decides
 * where bytes go, not the file pointer. The buffer window runs from bufferStart to bufferStart +
 * bufferLength. bufferDirty tells whether the window holds pending writes or read-ahead bytes.
 * flushBuffer writes any pending bytes and empties the window. It runs before length queries,
 * direct reads and writes, truncation and close, so the file is current before each of those
 * steps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.files;

import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The file handle of FileStream2: a random-access file ("r" or "rw") with its own position and,
 * when opened with a buffer size, one buffer that holds either bytes read ahead or bytes not yet
 * written. read and readByte give -1 at the end of the file.
 */
public class CadObject {

    private final String path;
    private final RandomAccessFile file;
    private final byte[] buffer;
    private long position;
    private long bufferStart;
    private int bufferLength;
    private boolean bufferDirty;
    private boolean closed;
    private boolean created;

    public CadObject(String path, String mode) {
        this(new File(path), mode);
    }

    public CadObject(File file, String mode) {
        this(file, mode, 0);
    }

    public CadObject(File file, String mode, int bufferSize) {
        this.path = file.getPath();
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (java.io.FileNotFoundException e) {
            throw new FileNotFoundException("Can't open file: " + path + ". " + e.getMessage(), path);
        }
        // A size of zero or less gives no buffer, and every read and write then goes straight to
        // the file.
        this.buffer = bufferSize > 0 ? new byte[bufferSize] : null;
    }

    /**
     * Records that this open created the file (a missing file opened for reading is created).
     */
    public void setCreated(boolean created) {
        this.created = created;
    }

    public boolean isClosed() {
        return closed;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getLength() {
        // Flushing first makes pending writes past the old end count in the length.
        flushBuffer();
        try {
            return file.length();
        } catch (java.io.IOException e) {
            throw ioError(e);
        }
    }

    /**
     * Truncates or extends the file; a position past the new end moves to it.
     */
    public void setLength(long length) {
        flushBuffer();
        bufferLength = 0;
        try {
            file.setLength(length);
        } catch (java.io.IOException e) {
            throw ioError(e);
        }
        if (position > length) {
            position = length;
        }
    }

    public int read(byte[] array, int offset, int count) {
        if (count == 0) {
            return 0;
        }

        // Requests at least as large as the buffer skip it and discard any read-ahead bytes.
        if (buffer == null || count >= buffer.length) {
            flushBuffer();
            bufferLength = 0;
            return readFile(array, offset, count);
        }

        // A dirty buffer is written out and emptied here, so the check below reloads the window
        // from the file before reading.
        flushBuffer();
        if (position < bufferStart || position >= bufferStart + bufferLength) {
            bufferStart = position;
            bufferLength = Math.max(0, readFile(buffer, 0, buffer.length));
            // readFile advanced the position; the bytes are handed out from the buffer below.
            position = bufferStart;
            if (bufferLength == 0) {
                return -1;
            }
        }

        int start = (int) (position - bufferStart);
        // Reads stop at the end of the window: with bufferStart 100, bufferLength 50, position 140
        // and count 20, start is 40 and n is 10.
        int n = Math.min(count, bufferLength - start);
        System.arraycopy(buffer, start, array, offset, n);
        position += n;
        return n;
    }

    public int readByte() {
        byte[] one = new byte[1];
        // Masking with 0xFF gives 0 to 255, so a byte of 0xFF is not mistaken for -1.
        return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
    }

    public void write(byte[] array, int offset, int count) {
        if (count == 0) {
            return;
        }

        if (buffer != null && count < buffer.length) {
            if (!bufferDirty) {
                bufferLength = 0;
            }
            // Bytes join the pending run only when they follow it directly and still fit: with an
            // 8-byte buffer, 5 pending bytes from 0 and position 5, a count of 3 appends, while a
            // count of 4 flushes and starts a new run at 5.
            boolean appends = bufferDirty && position == bufferStart + bufferLength
                    && bufferLength + count <= buffer.length;
            if (!appends) {
                flushBuffer();
                bufferStart = position;
                bufferLength = 0;
                bufferDirty = true;
            }
            System.arraycopy(array, offset, buffer, bufferLength, count);
            bufferLength += count;
            position += count;
            return;
        }

        flushBuffer();
        bufferLength = 0;
        try {
            file.seek(position);
            file.write(array, offset, count);
        } catch (java.io.IOException e) {
            throw ioError(e);
        }
        position += count;
    }

    public void write(byte value) {
        write(new byte[]{value}, 0, 1);
    }

    /**
     * Writes the bytes held in the buffer to the file.
     */
    public void flush() {
        flushBuffer();
    }

    public void close() {
        if (closed) {
            return;
        }

        try {
            flushBuffer();
        } finally {
            closed = true;
            try {
                file.close();
            } catch (java.io.IOException e) {
                throw ioError(e);
            }
        }
    }

    private int readFile(byte[] array, int offset, int count) {
        try {
            file.seek(position);
            int n = file.read(array, offset, count);
            // At the end of the file n is -1 and the position stays where it was.
            if (n > 0) {
                position += n;
            }
            return n;
        } catch (java.io.IOException e) {
            throw ioError(e);
        }
    }

    private void flushBuffer() {
        if (!bufferDirty) {
            return;
        }

        // The flag and the length are both cleared even when the write fails, so a later flush
        // does not write the same bytes again.
        bufferDirty = false;
        try {
            file.seek(bufferStart);
            file.write(buffer, 0, bufferLength);
        } catch (java.io.IOException e) {
            throw ioError(e);
        } finally {
            bufferLength = 0;
        }
    }

    private IOException ioError(java.io.IOException e) {
        return new IOException("I/O error on file " + path + ": " + e.getMessage(), e);
    }
}
