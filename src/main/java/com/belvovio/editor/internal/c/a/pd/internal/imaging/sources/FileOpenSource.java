package com.belvovio.editor.internal.c.a.pd.internal.imaging.sources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.FileStreamContainer;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * Represents file source which refers to an existing file in the file system.
 *
 */
public final class FileOpenSource extends FileSource
{
    private final String filePath;

    /**
     * Initializes a new instance of the {@link FileOpenSource} class.
     *
     * @param filePath
     *            Path of the file.
     */
    public FileOpenSource(String filePath)
    {
        this.filePath = filePath;
    }

    public String getFilePath()
    {
        return filePath;
    }

    /**
     * Gets a value indicating whether the opened file is temporary.
     *
     * @return false.
     */
    @Override
    public boolean isTemporal()
    {
        // This always returns false, because the source refers to an existing file.
        return false;
    }

    @Override
    public StreamContainer getStreamContainer()
    {
        // Each call opens a new container. A missing or unreadable path surfaces here, not in the
        // constructor.
        return FileStreamContainer.openFileStream(filePath);
    }
}
