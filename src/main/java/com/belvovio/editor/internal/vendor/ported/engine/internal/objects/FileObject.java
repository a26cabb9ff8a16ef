/*
 * Pairs a ContentReader over PostScript data with a flag saying whether that data is
 * eexec-encoded; both are fixed at construction and exposed read-only.
 */
package com.belvovio.editor.internal.vendor.ported.engine.internal.objects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.epsrender.ContentReader;

/**
 * PostScript file object.
 */
public class FileObject extends PsObject {
    private final ContentReader reader;
    private final boolean eexecEncoded;

    public FileObject(ContentReader tokenReader)
    {
        // Data is treated as not eexec-encoded unless the two-argument constructor says otherwise.
        this(tokenReader, false);
    }

    public FileObject(ContentReader tokenReader, boolean isEexecEncoded)
    {
        // A null reader is refused so getReader never returns null.
        if (tokenReader == null)
        {
            throw new ArgumentNullException("tokenReader");
        }

        this.reader = tokenReader;
        this.eexecEncoded = isEexecEncoded;
    }

    /**
     * Gets reader for reading data from the PostScript file.
     */
    public final ContentReader getReader() {
        return reader;
    }

    /**
     * Determines whether the file data is eexec-encoded.
     */
    public final boolean isEexecEncoded() {
        return eexecEncoded;
    }
}
