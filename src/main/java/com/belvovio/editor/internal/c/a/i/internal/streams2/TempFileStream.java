/*
 * Wraps a file created at the given path as a Stream, passing reads, writes, seeks, flushes and
 * length changes straight to the underlying FileStream. Closing or disposing this wrapper does
 * nothing itself. The file is closed and deleted only when the TrackedDisposable field releases
 * its FileDeleter.
 */
package com.belvovio.editor.internal.c.a.i.internal.streams2;

import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.i.internal.disposal.Releasable;
import com.belvovio.editor.internal.c.a.i.internal.disposal.TrackedDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TempFileStream extends Stream {

    private final FileStream fileStream;
    /**
     * Holds the FileDeleter for this file; this class never reads it, so it only ties the file's
     * cleanup to this object.
     */
    private final TrackedDisposable bufferedStream;

    public TempFileStream(String path) {
        fileStream = FileHelper.createFile(path);
        bufferedStream = new TrackedDisposable(new FileDeleter(fileStream));
    }

    public String getFileName() {
        return fileStream.getName();
    }

    @Override
    public boolean canRead() {
        return fileStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return fileStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return fileStream.canWrite();
    }

    @Override
    public long getLength() {
        return fileStream.getLength();
    }

    @Override
    public long getPosition() {
        return fileStream.getPosition();
    }

    @Override
    public void setPosition(long value) {
        // Skips the underlying call when the position already equals the requested value.
        if (fileStream.getPosition() != value) {
            fileStream.setPosition(value);
        }
    }

    @Override
    protected void dispose(boolean disposing) {
    }

    /**
     * Left empty, so closing this wrapper keeps the file open and on disk; cleanup goes through
     * FileDeleter instead.
     */
    @Override
    public void close() {
    }

    @Override
    public void flush() {
        fileStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return fileStream.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        return fileStream.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        fileStream.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        fileStream.write(buffer, offset, count);
    }

    @Override
    public void dispose() {

    }

    private static final class FileDeleter implements Releasable {
        final FileStream file;

        FileDeleter(FileStream file) {
            this.file = file;
        }

        @Override
        public void release() {
            // Closes the stream first so its handle is released before deletion is attempted.
            this.file.close();
            java.io.File javaFile = new java.io.File(file.getName());
            // When immediate deletion fails, deleteOnExit asks the JVM to remove the file at
            // shutdown instead.
            if (!javaFile.delete()) {
                javaFile.deleteOnExit();
            }
        }
    }
}
