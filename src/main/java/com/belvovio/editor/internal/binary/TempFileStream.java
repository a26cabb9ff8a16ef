package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.filestream.RandomAccessFileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.support.internal.PathHelper;

import java.io.File;

public class TempFileStream extends RandomAccessFileStream {

    private final boolean deleteOnDispose;

    /**
     * Creates a uniquely named .tmp file in a fixed subfolder of the system temp directory,
     * creating the folder on demand, and deletes the file on dispose.
     */
    public TempFileStream() {
        super(createTempPath(), "rw");
        this.deleteOnDispose = true;
    }

    public TempFileStream(int access, boolean deleteOnDispose) {
        // Only FileAccess.Write opens for writing; every other value opens read-only.
        super(createTempPath(), access == FileAccess.Write ? "rw" : "r");
        this.deleteOnDispose = deleteOnDispose;
    }

    public TempFileStream(String path, int access, boolean deleteOnDispose) {
        super(path, access == FileAccess.Write ? "rw" : "r");
        this.deleteOnDispose = deleteOnDispose;
    }

    public TempFileStream(byte[] buffer) {
        this();
        write(buffer, 0, buffer.length);
    }

    @Override
    protected void dispose(boolean disposing) {
        // The base dispose runs first so the file is closed before deletion is attempted.
        super.dispose(disposing);

        if (deleteOnDispose && !this.path.isEmpty()) {
            try {
                File file = new File(this.path);
                if (file.isFile() && file.exists()) {
                    // If immediate deletion fails, deletion is deferred to JVM exit.
                    if (!file.delete()) {
                        file.deleteOnExit();
                    }
                }
            } catch (RuntimeException e) {
                // failures while deleting the temporary file are ignored
            }
        }
    }

    private static String createTempPath() {
        String basePath = PathHelper.combine(
                PathHelper.getTempPath(), "Aspose.Imaging");
        if (!Directory.exists(basePath)) {
            Directory.createDirectory(basePath);
        }

        return PathHelper.combine(
                basePath,
                Guid2.newGuid() + ".tmp");
    }
}
