package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Only explicit streams may be marked temporary. A temporary explicit stream deletes its file when
 * disposed.
 */
public final class ManagedFileStream extends OffsetStream {
    private final String fileName;
    private final boolean explicit;
    private boolean temporary;

    private ManagedFileStream(FileStream stream, boolean explicitStream, boolean temporaryStream, boolean ownsStream) {
        super(stream, ownsStream);

        explicit = explicitStream;
        temporary = temporaryStream;
        // The name is captured once here. It drives both the delete on dispose and the same-file
        // check on save.
        fileName = stream.getName();
    }

    /**
     * Tells whether the file stream is marked as temporary.
     *
     * @return true if the stream is temporary.
     */
    public boolean releaseStream() {
        throwIfDisposed();

        return temporary;
    }

    /**
     * Marks file stream as temporary.
     * It will be automatically deleted as soon as it will be disposed.
     *
     * @param isTemporary temporary or not?
     * @throws IllegalStateException the stream is created implicitly, it cannot be marked.
     */
    public void setTemporary(boolean isTemporary) {
        throwIfDisposed();
        requireExplicit();

        temporary = isTemporary;
    }

    public boolean isExplicit() {
        throwIfDisposed();
        return explicit;
    }

    public String getFileName() {
        throwIfDisposed();
        return fileName;
    }

    /**
     * Returns null for a null argument instead of throwing.
     */
    public static Stream getBaseStream(ManagedFileStream stream) {
        Stream result = null;
        if (stream != null) {
            result = stream.getBaseStream();
        }
        return result;
    }

    /**
     * The cast holds because both factories wrap a FileStream.
     */
    public static FileStream getFileStream(ManagedFileStream stream) {
        FileStream result = null;
        if (stream != null) {
            result = (FileStream) stream.getBaseStream();
        }
        return result;
    }

    static ManagedFileStream createExplicit(String fileLocation, boolean temporary) {
        // An empty path is rejected with the null-argument exception too.
        if (StringHelper.isNullOrEmpty(fileLocation)) {
            throw new ArgumentNullException("fileLocation");
        }

        // Explicit streams create the file. Implicit ones open an existing file and can never be
        // marked temporary.
        return new ManagedFileStream(File.create(fileLocation), true, temporary, true);
    }

    static ManagedFileStream createImplicit(String fileLocation) {
        if (StringHelper.isNullOrEmpty(fileLocation)) {
            throw new ArgumentNullException("fileLocation");
        }

        return new ManagedFileStream(File.open(fileLocation, 3), false, false, true);
    }

    @Override
    protected void onDisposed() {
        // The file is deleted before base disposal runs. Clearing temporary makes a second call
        // skip the delete.
        if (explicit && temporary) {
            File.delete(fileName);
            temporary = false;
        }
        super.onDisposed();
    }

    @Override
    public void prepareDestination(Stream destinationStream) {
        FileStream fileStream = TypeHelper.castOrNull(destinationStream, FileStream.class);
        if (fileStream != null) {
            // Only FileStream destinations are checked, by normalized name. Other stream types
            // pass straight through.
            if (StringHelper.areEqual(StringHelper.normalize(fileStream.getName()), StringHelper.normalize(fileName))) {
                throw new ArgumentException("Saving to the same stream is not allowed.");
            }
        }
        super.prepareDestination(destinationStream);
    }

    /**
     * Guard for setTemporary: implicit streams throw IllegalStateException.
     */
    private void requireExplicit() {
        if (!explicit) {
            throw new IllegalStateException("The stream was not created explicitly and cannot be marked as temporal or persistent.");
        }
    }
}
