/*
 * Holds the backing file for paged data under a random file name in a resolved directory. The file
 * is only opened on demand, by the accessor factories or when it is the target of copy. The length
 * field is tracked separately, so setLength can be called before the file exists, and openFile
 * then applies it. Reads and writes go through memory-mapped regions from mapRegion, and I/O
 * failures are converted into WmfRasterException by handleIoError. Disposal closes the file and
 * deletes it, with deletion on exit as a fallback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagestorage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.Win32Exception;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.SerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.errors2.WmfRasterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.util.concurrent.atomic.AtomicReference;

public class TempFileStorage extends DisposableObject2 {
    /**
     * File track chunk size.
     */
    public static final int BLOCK_SIZE = 65536; // in bytes

    /**
     * Full path of the backing file, made of the resolved directory plus a new GUID string. It is
     * fixed for the life of the object.
     */
    private final String path;

    /**
     * Empty until openFile succeeds. Using an atomic reference lets release take the handle with
     * getAndSet, so it is closed only once.
     */
    private final AtomicReference<RandomAccessFile> file = new AtomicReference<>(null);
    /**
     * Logical file size in bytes. It checks the bounds in copy and sets the file's size when it is
     * opened.
     */
    private long length;

    public final long getLength() {
        return length;
    }

    /**
     * The storage construction. Chooses a new random file name in specified directory.
     *
     * @param directory      The temporary files directory path. If directory does not exists method will create new directory with specified path. If directory is null or empty,
     *                       file will stored at path that contains temporary files of the operating system.
     * @param initialLength  The initial file length.
     */
    public TempFileStorage(String directory, long initialLength) {
        // Construction only resolves the path and makes sure the directory exists. No file is
        // created until openFile runs.
        String directoryPath = resolvePath(directory);

        ensureDirectory(directoryPath);

        path = PathUtils.combine(directoryPath, Guid2.newGuid().toString());

        length = initialLength;
    }

    /**
     * Copy data between storages.
     *
     * @param sourceStorage  Source temp storage.
     * @param sourcePosition Copy from position.
     * @param destStorage    Destination storage.
     * @param destPosition   Copy to position.
     * @param length         Length of copying data.
     * @exception ArgumentOutOfRangeException <paramref name="sourcePosition" />,
     * <paramref name="length" /> or <paramref name="destPosition" /> is illegal.
     * @exception ArgumentNullException <paramref name="sourceStorage" /> or
     * <paramref name="destStorage" /> is <see langword="null" />.
     */
    public static void copy(TempFileStorage sourceStorage, long sourcePosition, TempFileStorage destStorage, long destPosition, long length) {
        // Check arguments at first.
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        if (sourceStorage == null) {
            throw new ArgumentNullException("sourceStorage", "source storage is null.");
        }
        if (destStorage == null) {
            throw new ArgumentNullException("destStorage", "destination storage is null.");
        }
        if (sourcePosition < 0 || sourcePosition >= sourceStorage.length) {
            throw new ArgumentOutOfRangeException("sourcePosition", "source position is outside the range of valid indexes for source storage.");
        }
        if (destPosition < 0 || destPosition >= destStorage.length) {
            throw new ArgumentOutOfRangeException("destPosition", "destination position is outside the range of valid indexes for destination storage.");
        }
        if (sourcePosition + length > sourceStorage.length) {
            throw new ArgumentOutOfRangeException("sourcePosition", "source position and length do not specify a valid section in source storage.");
        }

        if (destPosition + length > destStorage.length) {
            throw new ArgumentOutOfRangeException("destPosition", "destination position and length do not specify a valid section in destination storage.");
        }

        // All argument checks run before this early exit, so even a zero-length copy still needs
        // valid positions.
        if (length == 0)
            return;

        // A source that was never opened has no file on disk, so nothing is copied.
        if (sourceStorage.file.get() == null)
            return;

        // The destination is opened on demand, which creates the file at its current length before
        // regions are mapped.
        if (destStorage.file.get() == null)
            destStorage.openFile();

        byte[] buffer = new byte[BLOCK_SIZE];
        while (length > 0) {
            // Copies in chunks of at most 64 KiB. For example, 150000 bytes go as chunks of 65536,
            // 65536 and 18928. length then drops to -46608, which ends the loop.
            int copyCount = (int) ExtendedMath.min(length, BLOCK_SIZE);

            ByteBuffer sourceBuffer = sourceStorage.mapRegion(FileChannel.MapMode.READ_ONLY, sourcePosition, copyCount);
            ByteBuffer destBuffer = destStorage.mapRegion(FileChannel.MapMode.READ_WRITE, destPosition, copyCount);

            sourceBuffer.get(buffer, 0, copyCount);
            destBuffer.put(buffer, 0, copyCount);

            sourcePosition += BLOCK_SIZE;
            destPosition += BLOCK_SIZE;
            length -= BLOCK_SIZE;
        }
    }

    /**
     * Opens the file first if needed, because the returned accessor maps regions of it right away.
     */
    public final PageAccessor createArrayAccessor(Class elementType, int size) {
        if (file.get() == null)
            openFile();

        return new MappedPageStream(elementType, this, size);
    }

    /**
     * Creates a binary serialized page accessor. Module uses managed serialization for paged objects.
     *
     * @param serializationSettings Managed serialization options.
     * @return Returns created serialized page accessor.
     */
    public final <T> PageAccessor createSerializedAccessor(Class elementType, SerializationSettings serializationSettings, long growthReserve) {
        if (file.get() == null)
            openFile();

        return new SerializedPageAccessor<T>(elementType, this, serializationSettings, growthReserve);
    }

    /**
     * The field is updated even when no file is open yet, so openFile can later use the new size.
     */
    public final void setLength(long value) {
        length = value;
        RandomAccessFile randomAccessFile;
        if ((randomAccessFile = file.get()) == null)
            return;

        try {
            randomAccessFile.setLength(value);
        } catch (IOException ex) {
            throw new com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException(ex.getMessage(), ex);
        }
    }

    @Override
    protected void releaseManagedResources() {
        RandomAccessFile randomAccessFile;
        // getAndSet(null) makes sure a second release finds nothing to close.
        if ((randomAccessFile = file.getAndSet(null)) != null) {
            // close file
            try {
                randomAccessFile.close();
            } catch (IOException ignored) {
            }

            Thread.yield();
        }

        // delete temp file
        if (FileOperations.fileExists(path)) {
            File file = new File(path);
            // If the file cannot be deleted right away, for example while a handle still holds it,
            // deletion is left to the JVM at exit.
            if (!file.delete()) {
                Thread.yield();

                file.deleteOnExit();
            }
        }
    }

    private static void ensureDirectory(String directory) {
        if (!Directory.directoryExists(directory)) {
            try {
                Directory.createDirectory(directory);
            } catch (DirectoryNotFoundException ex) {
                // A missing parent path gets error code 1 and a message naming the directory. Any
                // other failure is wrapped unchanged.
                throw new WmfRasterException(1,
                        StringUtils.format("The following path is invalid: \"{0}\"", new Object[]{directory}),
                        ex);
            } catch (Throwable throwable) {
                throw WmfRasterException.fromThrowable(throwable);
            }
        }
    }

    private static String resolvePath(String directory) {
        // Fallback order for an empty directory: the platform temp path, then the "temp"
        // environment variable, then the current working directory. A relative directory is
        // resolved against the working directory.
        if (StringUtils.isNullOrEmpty(directory)) {
            String systemTemp = PathUtils.getTempPath();

            if (StringUtils.isNullOrEmpty(systemTemp)) {
                systemTemp = System.getenv("temp");
            }

            if (StringUtils.isNullOrEmpty(systemTemp)) {
                return new File(".").getAbsoluteFile().getParent();
            } else {
                return new File(systemTemp).getAbsolutePath();
            }
        } else {
            if (PathUtils.isPathRooted(directory)) {
                return directory;
            } else {
                return new File(directory).getAbsolutePath();
            }
        }
    }

    private void openFile() {
        // Stays true until setLength succeeds, so the finally block can tell whether to discard
        // the new handle or install it.
        boolean disposeStream = true;

        RandomAccessFile randomAccessFile = null;

        try {
            // Mode "rw" creates the file if it is missing. handleIoError always throws, so the
            // return after it is never reached.
            randomAccessFile = new RandomAccessFile(path, "rw");
        } catch (FileNotFoundException e) {
            handleIoError(e);
            return;
        }

        try {
            randomAccessFile.setLength(length);
            disposeStream = false;
        } catch (IOException ex) {
            throw new com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException(ex.getMessage(), ex);
        } finally {
            if (disposeStream) {
                if (randomAccessFile != null)
                    try {
                        randomAccessFile.close();
                    } catch (IOException ignored) {
                    }

                // After a failure the reference is cleared, so a later call tries to open the file
                // again.
                file.set(null);
            } else {
                // Installs the new handle and closes any handle it replaces.
                RandomAccessFile oldValue = file.getAndSet(randomAccessFile);

                if (oldValue != null)
                    try {
                        oldValue.close();
                    } catch (IOException ignored) {
                    }
            }
        }

    }

    ByteBuffer mapRegion(FileChannel.MapMode mapMode, long offset, long size) {
        MappedByteBuffer byteBuffer = null;
        try {
            // The size is masked to its low 32 bits. Calling this before openFile makes file.get()
            // null, and the resulting NullPointerException is caught below and rethrown as a
            // WmfRasterException.
            byteBuffer = file.get().getChannel().map(mapMode, offset, size & 0xFFFFFFFFL);
        } catch (IOException ex) {
            handleIoError(ex);
        } catch (RuntimeException ex) {
            handleIoError(ex);
        }

        return byteBuffer;
    }

    private void handleIoError(Throwable ex) {
        // Channels that cannot be read or written, and files that cannot be opened, are treated as
        // access-denied errors and reported with the containing directory.
        int errorCode = -1;
        // 5 is the Win32 "access denied" error code
        if (ex instanceof NonReadableChannelException || ex instanceof NonWritableChannelException)
            errorCode = 5;
        if (ex instanceof FileNotFoundException)
            errorCode = 5;

        Win32Exception innerException = new Win32Exception(errorCode);
        // Code 5 gets a WmfRasterException with code 4 and the directory name. Every other error
        // gets the generic wrapper, so this method never returns normally.
        if (errorCode == 5)
            throw new WmfRasterException(4,
                    StringUtils.format("Access denied to directory \"{0}\"", new Object[]{PathUtils.getDirectoryName(path)}),
                    innerException);

        throw WmfRasterException.fromThrowable(innerException);
    }
}
