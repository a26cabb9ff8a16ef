/*
 * Holds two package-visible fields and a helper that reads a package part's whole content into an
 * array sized from the part's reported length, disposing the stream afterwards.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.packaging.PartSource;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartStream;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;

class DdeConnectionField {
    ConditionalTextField dataSource;

    Object tag;

    DdeConnectionField() {
    }

    static byte[] readAllBytes(ZipTarget zipTarget, PartSource partSource) {
        byte[] buffer = new byte[(int) partSource.getLength()];
        PartStream openStream = partSource.openStream();
        try {
            int i = 0;
            int read;
            // Fill the buffer; stop early if the stream ends before it is full
            while (i < buffer.length && (read = openStream.read(buffer, i, buffer.length - i)) > 0) {
                i += read;
            }
        } finally {
            if (openStream != null) {
                openStream.dispose();
            }
        }
        // If the stream ends early, the tail stays zero, so the array length is always the
        // reported length.
        return buffer;
    }
}
