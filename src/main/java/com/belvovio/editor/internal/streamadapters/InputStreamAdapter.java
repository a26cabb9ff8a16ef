package com.belvovio.editor.internal.streamadapters;

import com.belvovio.editor.internal.ported.runtime.dotnet.internal.util.StreamCopier;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper, implements C# MemoryStream interface using Java InputStream as source.
 * Used to load source InputStream into memory.
 * 
 */
public class InputStreamAdapter extends MemoryStream {
    InputStream source;

    /**
     * Returns wrapper of specified input stream
     * 
     * @param s - Input stream to wrap.
     * @return Wrapped stream, derived from MemoryStream
     */
    public static Stream wrap(InputStream s) {
        // A null input gives a null result.
        if (s == null) {
            return null;
        }
        
        // Do not wrap if already wrapped
        if (s instanceof StreamAsInputStream) {
            // Returns the existing Stream itself with no copy, so the caller shares its position.
            return ((StreamAsInputStream) s).getStream();
        } else {
            return new InputStreamAdapter(s);
        }
    }

    /**
     * Constructor.
     * Reads source stream into memory.
     * 
     * @param s - Input stream.
     */
    public InputStreamAdapter(InputStream s) {
        this.source = s;
        // The whole input is copied into this MemoryStream during construction; source is kept
        // only so close can release it.
        StreamCopier.copy(s, this);
    }

    @Override
    public void close() {
        try {
            this.source.close();
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(
                    "An I/O error occurs on closing stream", e);
        } finally {
            // super.close runs even when closing the source throws.
            super.close();
        }
    }
}
