/*
 * Lets a subclass write into a fresh MemoryStream through save, then copies everything written,
 * from position 0, into the output stream given at construction.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.streams;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

public abstract class SaveToStreamAspect {
    private OutputStream outputStream;

    public SaveToStreamAspect(OutputStream output) {
        outputStream = output;
    }

    public abstract void save(Stream stream);

    public void exec() {
        MemoryStream ms = new MemoryStream();
        try {
            save(ms);
            StreamUtil.copyStream(ms, outputStream);
        } finally {
            ms.close();
            // Cleared after one run, so a later exec fails with NullPointerException when copying.
            outputStream = null;
        }
    }
}
