package com.belvovio.editor.internal.shared.vendor.lib.internal.tempfiles;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;

import java.io.File;

/**
 * Read/write stream over a new temporary file, for data too large to keep in memory. The file is
 * removed when the stream is disposed, or at the latest when the JVM exits.
 */
public class TempFileStream extends FileStream2 {
    private final File file;

    public TempFileStream() {
        this(createTempFile());
    }

    private TempFileStream(File file) {
        super(file.getPath(), true, true);
        this.file = file;
    }

    @Override
    protected void dispose(boolean disposing) {
        // The file is closed by the base class first, so that it can be deleted.
        super.dispose(disposing);
        if (file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
    }

    private static File createTempFile() {
        try {
            File file = File.createTempFile("stream", ".tmp");
            file.deleteOnExit();
            return file;
        } catch (java.io.IOException e) {
            throw new IOException("Can't create a temporary file.", e);
        }
    }
}
