package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Represents images represent stream source as file location on a drive.
/// </summary>
public final class FileStreamContainer extends StreamContainer {
    // Flag for internally created stream.

    private final boolean isCreated;

    // The path of the underlying file.

    private final String filePath;

    private boolean isTemporal;

    // Initializes a new instance of the <see cref="FileStreamContainer" /> class.
    // 
    // <param name="stream">The stream.</param>
    // <param name="isCreated">if set to <c>true</c> then <paramref name="stream" /> is created internally.</param>
    // <param name="isTemporal">if set to <c>true</c> then marks underlying stream as temporal.</param>
    private FileStreamContainer(FileStream stream, boolean isCreated, boolean isTemporal, boolean ownStream) {
        // The path is taken from the stream's name once and stays fixed for the container's
        // lifetime.
        super(stream, ownStream);
        this.isCreated = isCreated;
        this.isTemporal = isTemporal;
        this.filePath = stream.getName();
    }

    /**
     Gets or sets a value indicating whether underlying stream is temporal.

     @value {@code true} if underlying stream is temporal; otherwise, {@code false}.

    */
    public boolean isTemporal() {
        verifyNotDisposed();
        return isTemporal;
    }

    /**
     * Only containers that created their own file may change this flag. Opened files throw
     * IllegalStateException.
     */
    public void isTemporal(boolean value) {
        verifyNotDisposed();
        checkStreamIsCreated();
        isTemporal = value;
    }

    /**
     Gets a value indicating whether underlying stream is created programmatically.

     @value {@code true} if underlying stream is created programmatically; otherwise, {@code false}.

    */
    public boolean isCreated() {
        verifyNotDisposed();
        return isCreated;
    }

    /**
     Gets the full file path.

     @value The full file path.

    */
    public String getFilePath() {
        verifyNotDisposed();
        return filePath;
    }

    /**
     * A null container yields null instead of throwing.
     */
    public static Stream to_Stream(FileStreamContainer container) {
        Stream returnValue = null;
        if (container != null) {
            returnValue = container.getStream();
        }

        return returnValue;
    }

    public static FileStream to_FileStream(FileStreamContainer container) {
        FileStream returnValue = null;
        if (container != null) {
            returnValue = (FileStream)container.getStream();
        }

        return returnValue;
    }

    // Creates a new file stream container.
    // 
    // <param name="fileLocation">File location on a drive.</param>
    // <param name="isTemporal"><c>true</c> if the file stream is temporal.</param>
    // <returns>New instance of <see cref="FileStreamContainer" />.</returns>
    public static FileStreamContainer createFileStream(String fileLocation, boolean isTemporal) {
        // An empty path is rejected with the same ArgumentNullException as null.
        if (StringExtensions.isNullOrEmpty(fileLocation)) {
            throw new ArgumentNullException("fileLocation");
        }

        // File.create gives a new or truncated file. The container owns the stream and is marked
        // as created, so it may later be made temporal.
        FileStream inputStream = File.create(fileLocation);
        return new FileStreamContainer(inputStream, true, isTemporal, true);
    }

    // Opens a file stream container.
    // 
    // <param name="fileLocation">File location on a drive.</param>
    // <returns>New instance of <see cref="FileStreamContainer" />.</returns>
    public static FileStreamContainer openFileStream(String fileLocation) {
        if (StringExtensions.isNullOrEmpty(fileLocation)) {
            throw new ArgumentNullException("fileLocation");
        }

        // Opened files are never marked created or temporal, so disposal never deletes them.
        FileStream inputStream = File.open(fileLocation, 3);
        return new FileStreamContainer(inputStream, false, false, true);
    }

    /**
     Performs additional custom processes before clearing the file stream.

    */
    @Override
    protected void afterStreamDisposed() {
        // If stream is created and is temporal then delete it.
        if (isCreated && this.isTemporal) {
            // The file is deleted only after its stream is disposed, and only when it was both
            // created here and temporal. Clearing the flag keeps a repeated call from deleting
            // again.
            File.delete(filePath);
            isTemporal = false;
        }

        super.afterStreamDisposed();
    }

    /**
     Performs checks before the stream saves.

     @param destination The stream to save to.
     @exception ArgumentException <paramref name="destination" /> is same stream.

    */
    @Override
    public void beforeSave(Stream destination) {
        // Ensure we are not writing to same stream
        FileStream fs = Operators.as(destination, FileStream.class);
        // Only FileStream destinations are checked, by case-insensitive comparison of the names as
        // given. Any other stream type passes.
        if ((fs != null) && StringExtensions.equals(StringExtensions.toLower(fs.getName()), StringExtensions.toLower(this.filePath))) {
            throw new ArgumentException("Saving to the same stream is not allowed.");
        }

        super.beforeSave(destination);
    }

    /**
     Checks if underlying stream is created and throws an error when streams marked as not created.

     @exception IllegalStateException The underlying stream was not created explicitly.

    */
    private void checkStreamIsCreated() {
        if (!isCreated) {
            throw new IllegalStateException("The stream was not created explicitly and cannot be marked as temporal or persistent.");
        }
    }
}
