/*
 * Wraps a file stream, remembering its path, whether it came from createFile or openFile, and
 * whether the file is to be deleted on disposal. Only files from createFile can be marked
 * temporal; afterDispose deletes such a file and clears the flag, while files from openFile are
 * not deleted here. Copying the stream onto a file stream with the same path, compared
 * case-insensitively, is refused.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * File stream wrapper to control disposing and deleting a file.
 */
public final class FileBackedStream extends SubStream
{
    private final String fileName;

    /**
     * True for createFile and false for openFile.
     */
    private final boolean explicitlyCreated;
    private boolean temporal;

    private FileBackedStream(FileStream2 stream, boolean explicit, boolean temporal, boolean ownsStream)
    {
        super(stream, ownsStream);

        this.explicitlyCreated = explicit;
        this.temporal = temporal;
        this.fileName = stream.getPath();
    }

    public boolean isTemporal()
    {
        throwIfDisposed();
        return temporal;
    }

    public void setTemporal(boolean value)
    {
        throwIfDisposed();
        // Throws IllegalStateException for opened files, so afterDispose deletes only files that
        // createFile made.
        ensureExplicit();

        temporal = value;
    }

    public boolean isExplicitlyCreated()
    {
        throwIfDisposed();
        return explicitlyCreated;
    }

    public String getFileName()
    {
        throwIfDisposed();
        return fileName;
    }

    /**
     * Both helpers return null for a null argument and otherwise the wrapped base stream.
     */
    public static Stream toStream(FileBackedStream stream)
    {
        Stream result = null;
        if (stream != null)
        {
            result = stream.getBaseStream();
        }

        return result;
    }

    public static FileStream2 toFileStream(FileBackedStream stream)
    {
        FileStream2 result = null;
        if (stream != null)
        {
            result = (FileStream2)stream.getBaseStream();
        }

        return result;
    }

    static FileBackedStream createFile(String fileName, boolean temporal)
    {
        // Null and empty names are both rejected with the same ArgumentNullException2.
        if (StringUtil.isNullOrEmpty(fileName))
        {
            throw new ArgumentNullException2("fileLocation");
        }

        return new FileBackedStream(FileAccess.create(fileName), true, temporal, true);
    }

    static FileBackedStream openFile(String fileName)
    {
        if (StringUtil.isNullOrEmpty(fileName))
        {
            throw new ArgumentNullException2("fileLocation");
        }

        return new FileBackedStream(FileAccess.open(fileName, 3), false, false, true);
    }

    @Override
    protected void afterDispose()
    {
        if (explicitlyCreated && temporal)
        {
            FileAccess.delete(fileName);
            // Clearing the flag stops a repeated afterDispose from deleting the file a second
            // time.
            temporal = false;
        }

        super.afterDispose();
    }

    @Override
    public void onCopyTarget(Stream target)
    {
        FileStream2 fs = TypeHelper.tryCast(target, FileStream2.class);
        // Only file-stream targets are checked, and "A.png" and "a.png" count as the same path;
        // other stream types go straight to the base class.
        if (fs != null && StringUtil.areEqual(
            StringUtil.toLower(fs.getPath()), StringUtil.toLower(fileName)))
        {
            throw new ArgumentException2("Saving to the same stream is not allowed.");
        }

        super.onCopyTarget(target);
    }

    private void ensureExplicit()
    {
        if (!explicitlyCreated)
        {
            throw new IllegalStateException(
                "The stream was not created explicitly and cannot be marked as temporal or persistent.");
        }
    }
}
