/*
 * Copies the whole input stream into a MemoryStream, hands that copy to the subclass's load method
 * and returns what load builds.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.streams;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

public abstract class LoadFromStreamAspect<T> {
    private InputStream inputStream;

    public LoadFromStreamAspect(InputStream input) {
        inputStream = input;
    }

    public abstract T load(Stream stream);

    public T exec() {
        MemoryStream ms = StreamUtil.copyStream(inputStream);
        try {
            return load(ms);
        } finally {
            ms.close();
            // Cleared after one run, so a second exec passes null to copyStream and fails with
            // NullPointerException.
            inputStream = null;
        }
    }
}
