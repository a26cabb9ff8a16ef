/*
 * Wraps a file stream as a section that remembers the file's path and whether the file may be
 * deleted when the stream is disposed. Both factory methods open the file through FileOperations
 * and pass ownership of it to the base section. Disposing the wrapper therefore disposes the file,
 * after which onBaseDisposed deletes it when both the temporary and deleteOnClose flags are set. A
 * copy to a file stream with the same path, ignoring case, is rejected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class LocalFileStream extends Section2 {
    private final boolean temporary;
    private final String filePath;
    private boolean deleteOnClose;

    private LocalFileStream(FileStream2 file, boolean temp, boolean delOnClose, boolean fileStreamOwnership) {
        super(file, fileStreamOwnership);

        temporary = temp;
        deleteOnClose = delOnClose;
        // The path is captured here so that onBaseDisposed can still use it after the wrapped
        // stream has been disposed.
        this.filePath = file.getPath();
    }

    public boolean getDeleteOnClose() {
        checkNotDisposed();

        return deleteOnClose;
    }

    /**
     * Sets deleteOnClose. This is allowed only when the temporary flag is set; otherwise
     * requireExplicit throws IllegalStateException.
     */
    public void disposeInternal(boolean value) {
        checkNotDisposed();
        requireExplicit();

        deleteOnClose = value;
    }

    public boolean isTemporary() {
        checkNotDisposed();

        return temporary;
    }

    public String getFilePath() {
        checkNotDisposed();

        return filePath;
    }

    public static Stream2 unwrapStream(LocalFileStream file) {
        return file != null ? file.getBaseStream() : null;
    }

    public static FileStream2 unwrapFile(LocalFileStream file) {
        return file != null ? (FileStream2) file.getBaseStream() : null;
    }

    static LocalFileStream openFile(String fileLocation, boolean deleteOnClose) {
        if (StringUtils.isNullOrEmpty(fileLocation)) {
            throw new ArgumentNullException("fileLocation");
        }

        // Built with the temporary flag set, so the deleteOnClose value given here takes effect on
        // dispose and can be changed later.
        return new LocalFileStream(FileOperations.createFile(fileLocation), true, deleteOnClose, true);
    }

    static LocalFileStream createTemporary(String fileLocation) {
        if (StringUtils.isNullOrEmpty(fileLocation)) {
            throw new ArgumentNullException("fileLocation");
        }

        // Built with the temporary flag clear, so the file is never deleted on dispose and
        // disposeInternal throws.
        return new LocalFileStream(FileOperations.openFile(fileLocation, 3), false, false, true);
    }

    @Override
    protected void onBaseDisposed() {
        // Clearing deleteOnClose after the delete keeps a repeated call from trying to delete the
        // file again.
        if (temporary && deleteOnClose) {
            FileOperations.deleteFile(filePath);
            deleteOnClose = false;
        }

        super.onBaseDisposed();
    }

    @Override
    public void checkDestination(Stream2 destinationStream) {
        FileStream2 file = TypeHelper.as(destinationStream, FileStream2.class);
        // Both paths are lower-cased before an ignore-case compare, so "A.png" and "a.PNG" count
        // as the same file.
        if (file != null && StringUtils.equalsIgnoreCase(StringUtils.toLowerCase(file.getPath()), StringUtils.toLowerCase(filePath))) {
            throw new ArgumentException("Saving to the same stream is not allowed.");
        }

        super.checkDestination(destinationStream);
    }

    private void requireExplicit() {
        if (!temporary) {
            throw new IllegalStateException("The stream was not created explicitly and cannot be marked as temporal or persistent.");
        }
    }
}
