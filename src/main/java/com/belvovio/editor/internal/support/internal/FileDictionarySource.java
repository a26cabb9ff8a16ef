package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;

/**
 * A file as a DataStream (System.IO.FileStream of this package): opened with a FileMode
 * (1 CreateNew, 2 Create, 3 Open, 4 OpenOrCreate, 5 Truncate, 6 Append) and a FileAccess
 * (1 Read, 2 Write, 3 ReadWrite) through the runtime's FileStream. Closing releases the file.
 */
public class FileDictionarySource extends DataStream {

    private final FileStream file;

    public FileDictionarySource(String path, int mode, int access) {
        this.file = new FileStream(path, mode, access);
    }

    /** The path the file was opened with. */
    public String getName() {
        return file.getName();
    }

    @Override
    public boolean canRead() {
        return file.canRead();
    }

    @Override
    public boolean canSeek() {
        return file.canSeek();
    }

    @Override
    public boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public long getLength() {
        return file.getLength();
    }

    @Override
    public long getPosition() {
        return file.getPosition();
    }

    @Override
    public void setPosition(long position) {
        file.setPosition(position);
    }

    @Override
    public void flush() {
        file.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return file.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        return file.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        file.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        file.write(buffer, offset, count);
    }

    @Override
    protected void dispose(boolean disposing) {
        try {
            if (disposing) {
                file.close();
            }
        } finally {
            super.dispose(disposing);
        }
    }
}
