package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams;

import com.belvovio.editor.internal.c.a.i.internal.disposal.TrackedDisposable;
import com.belvovio.editor.internal.c.a.i.internal.disposal.Releasable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.File;

/**
 * Stream over a temporary file. close and dispose do nothing here; the file is closed and deleted
 * only in TempFileCleaner.release, which is reached through fileCleanup.
 */
public class TempFileStream extends Stream2
{
    private final FileStream2 file;

    private final TrackedDisposable fileCleanup;

    public TempFileStream(String filePath)
    {
        this.file = FileOperations.createFile(filePath);
        // The cleaner gets the file stream, not this object.
        this.fileCleanup = new TrackedDisposable(new TempFileCleaner(this.file));
    }

    public String getFilePath()
    {
        return this.file.getPath();
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#canRead() */
    @Override
    public boolean canRead()
    {
        return this.file.canRead();
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#canSeek() */
    @Override
    public boolean canSeek()
    {
        return this.file.canSeek();
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#canWrite() */
    @Override
    public boolean canWrite()
    {
        return this.file.canWrite();
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#getLength() */
    @Override
    public long getLength()
    {
        return this.file.getLength();
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#getPosition() */
    @Override
    public long getPosition()
    {
        return this.file.getPosition();
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#setPosition(long) */
    @Override
    public void setPosition(long value)
    {
        this.file.setPosition(value);
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#flush() */
    @Override
    public void flush()
    {
        this.file.flush();
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#read(byte[], int, int) */
    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        return this.file.read(buffer, offset, count);
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#seek(long, int) */
    @Override
    public long seek(long offset, int origin)
    {
        return this.file.seek(offset, origin);
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#setLength(long) */
    @Override
    public void setLength(long value)
    {
        this.file.setLength(value);
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#write(byte[], int, int) */
    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        this.file.write(buffer, offset, count);
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#close() */
    @Override
    public void close()
    {
    }

    /**
     * Does nothing, so the file stays open after dispose.
     */
    @Override
    protected void dispose(boolean disposing)
    {
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.io.streams.Stream2#dispose() */
    @Override
    public void dispose()
    {
    }

    /**
     * Being static, the cleaner keeps no reference to the enclosing TempFileStream.
     */
    private static final class TempFileCleaner implements Releasable
    {
        final FileStream2 file;

        TempFileCleaner(FileStream2 file)
        {
            this.file = file;
        }

        @Override
        public void release()
        {
            // Closed before deleting, since an open file may fail to delete on some platforms.
            this.file.close();
            File f = new File(this.file.getPath());
            // If immediate deletion fails, the file is removed when the JVM exits instead; no
            // error is raised.
            if (!f.delete())
            {
                f.deleteOnExit();
            }
        }
    }
}
