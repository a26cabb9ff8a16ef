package com.belvovio.editor.internal.c.a.e.internal.io;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * An open file under a FileStream: reads, writes and seeks on a RandomAccessFile, with its errors
 * as the runtime's IOException. Reads return -1 at the end of the file.
 */
public class FileHandle {
    private final RandomAccessFile file;
    private boolean readOnly;
    private boolean closed;

    /**
     * @param mode as RandomAccessFile takes it: "r" or "rw"
     */
    public FileHandle(File file, String mode) {
        this(file, mode, 0);
    }

    /**
     * @param bufferSize the buffer size the stream asked for; none is needed, reads and writes go
     *                   straight to the file
     */
    public FileHandle(File file, String mode, int bufferSize) {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
        this.readOnly = "r".equals(mode);
    }

    /**
     * Refuses writes from now on (a file created by a read-only open).
     */
    public void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    public long getLength() {
        try {
            return this.file.length();
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void setLength(long value) {
        checkWritable();
        try {
            this.file.setLength(value);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public long getPosition() {
        try {
            return this.file.getFilePointer();
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void setPosition(long value) {
        try {
            this.file.seek(value);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public int read(byte[] buffer, int index, int count) {
        try {
            return this.file.read(buffer, index, count);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public int readByte() {
        try {
            return this.file.read();
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void write(byte[] buffer, int index, int count) {
        checkWritable();
        try {
            this.file.write(buffer, index, count);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void write(int b) {
        checkWritable();
        try {
            this.file.write(b);
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Writes go straight to the file, unbuffered: nothing waits to be handed on.
     */
    public void flush() {
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        try {
            this.file.close();
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private void checkWritable() {
        if (this.readOnly) {
            throw new IOException("The file was opened for reading only.");
        }
    }
}
