package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Contains images data stream supporting features.
/// </summary>
public abstract class DataStreamSupporter extends DisposableObject {
    // Underlying images container.

    private StreamContainer streamContainer;

    /**
     Returns underlying images container.

    */
    public StreamContainer getDataStreamContainer() {
        return streamContainer;
    }

    /**
     * Null is rejected. The hook runs before the field changes, so it can still read the old
     * container. The assignment sits in finally, so the new container is stored even when the hook
     * throws, and the exception still propagates.
     */
    public void setDataStreamContainer(StreamContainer value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        try {
            onDataStreamContainerChanging(value);
        }
        finally {
            this.streamContainer = value;
        }
    }

    /**
     * When false, saving into the container's own stream first calls cacheData.
     */
    public abstract boolean isCached();

    // Invoked before saving to the underlying stream in order to cache stream data.
    public abstract void cacheData();

    /**
     Saves current images to it's current stream.

    */
    public void save() {
        verifyNotDisposed();
        if (streamContainer == null) {
            throw new IllegalStateException("Cannot perform save operation when underlying stream is not defined.");
        }

        // Writing starts at the beginning of the container's stream, so existing content is
        // overwritten from offset 0.
        streamContainer.seekBegin();
        save(streamContainer.getStream());
    }

    /**
     Saves images to the specified stream.

     @param stream The stream.
     @exception ObjectDisposedException Images is disposed.

    */
    public void save(Stream stream) {
        verifyNotDisposed();
        // The source stream is also the target, so all content is cached before any write. The
        // position is then restored so the data is written where the caller left the stream.
        if (streamContainer != null && stream == streamContainer.getStream() && !isCached()) {
            long offset = stream.getPosition();
            // Load all content.
            cacheData();
            stream.setPosition(offset);
        }

        saveData(stream);
    }

    protected abstract void saveData(Stream stream);

    /**
     Saves images to the specified location.

     @param file The file.
     @exception ObjectDisposedException Images is disposed.

    */
    public void save(String file) {
        verifyNotDisposed();
        // For the container's own file, the write goes to the open stream at its current position,
        // with no rewind and no new file.
        if (isSameLocation(file)) {
            save(streamContainer.getStream());
        } else {
            // The created stream belongs to this method and is disposed even when saving throws.
            FileStream fileStream = File.create(file);
            try {
                save(fileStream);
            }
            finally {
                if (fileStream != null) {
                    fileStream.dispose();
                }
            }
        }
    }

    /**
     Saves images to the specified location.

     @param file The file.
     @param overwrite {@code true} to overwrite {@code file} if it exists.

    */
    public void save(String file, boolean overwrite) {
        verifyNotDisposed();
        // For the container's own file, overwrite rewinds to the start. Otherwise the data is
        // appended after the current end.
        if (isSameLocation(file)) {
            if (overwrite) {
                streamContainer.seekBegin();
            } else {
                // Move to the end of the file (origin 2 is the stream end).
                streamContainer.seek(0L, 2);
            }

            save(streamContainer.getStream());
        } else {
            // An existing file is opened rather than recreated only when overwrite is false. Every
            // other case goes through File.create.
            if (!overwrite && File.exists(file)) {
                // Open existing file for writing.
                FileStream fileStream = File.openWrite(file);
                try {
                    save(fileStream);
                }
                finally {
                    if (fileStream != null) {
                        fileStream.dispose();
                    }
                }
            } else {
                // Create new file.
                FileStream fileStream = File.create(file);
                try {
                    save(fileStream);
                }
                finally {
                    if (fileStream != null) {
                        fileStream.dispose();
                    }
                }
            }
        }
    }

    // Releases the managed resources.

    @Override
    protected void releaseManagedResources() {
        // Clear images represent stream source.
        if (streamContainer != null) {
            // The container is disposed and cleared before the base cleanup. DisposableObject runs
            // this at most once.
            streamContainer.dispose();
            streamContainer = null;
        }

        super.releaseManagedResources();
    }

    /**
     Occurs when underlying images container is changing.

     @param newContainer New images container.

    */
    protected void onDataStreamContainerChanging(StreamContainer newContainer) {

    }

    /**
     Determines whether specified path points at the same file of underlying stream.

     @param filePath The file path.
     @return {@code true} if specified path points at the same file of underlying stream; otherwise, {@code false}.

    */
    private boolean isSameLocation(String filePath) {
        boolean result = false;
        // Only file-backed containers can match. Both sides are compared as full paths, so
        // relative and absolute forms of one file are equal.
        if (streamContainer instanceof FileStreamContainer) {
            FileStreamContainer container = Operators.as(streamContainer, FileStreamContainer.class);
            FileInfo oldLocation = new FileInfo(container.getFilePath());
            FileInfo newLocation = new FileInfo(filePath);
            result = StringExtensions.equals(oldLocation.getFullName(), newLocation.getFullName());
        }
        return result;
    }
}
