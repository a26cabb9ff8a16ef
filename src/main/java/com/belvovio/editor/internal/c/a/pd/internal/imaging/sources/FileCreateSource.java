package com.belvovio.editor.internal.c.a.pd.internal.imaging.sources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.FileStreamContainer;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * Represents file source which creates a new file in the file system.
 *
 */
public final class FileCreateSource extends FileSource
{
    private final String filePath;
    private final boolean temporal;

    /**
     * Initializes a new instance of the {@link FileCreateSource} class. The
     * created file is temporary.
     *
     * @param filePath
     *            Path of the file.
     */
    public FileCreateSource(String filePath)
    {
        // The single-argument form marks the created file as temporary.
        this(filePath, true);
    }

    /**
     * Initializes a new instance of the {@link FileCreateSource} class.
     *
     * @param filePath
     *            Path of the file.
     * @param temporal
     *            Value indicating whether the file is temporary.
     */
    public FileCreateSource(String filePath, boolean temporal)
    {
        this.filePath = filePath;
        this.temporal = temporal;
    }

    /**
     * The path is returned exactly as given and is not checked here.
     */
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * Gets a value indicating whether the created file is temporary.
     *
     * @return true if the file is temporary; otherwise, false
     */
    @Override
    public boolean isTemporal()
    {
        return temporal;
    }

    @Override
    public StreamContainer getStreamContainer()
    {
        // Each call asks for a new container for the path, and the temporal flag is passed through
        // unchanged.
        return FileStreamContainer.createFileStream(filePath, temporal);
    }
}
