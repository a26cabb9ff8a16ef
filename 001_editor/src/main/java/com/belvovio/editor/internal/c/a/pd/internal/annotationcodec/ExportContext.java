/*
 * Holds one export's output stream, a resource writer that is created on demand, and a pending
 * flag. getResourceWriter returns null until openWriter has run once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ExportContext extends ExportBase {
    private ImageWriter2 resourceWriter;
    private Stream stream;


    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    private boolean pending = false;

    public ExportContext(Stream stream) {
        this.stream = stream;
    }

    public ImageWriter2 getResourceWriter() {
        return this.resourceWriter;
    }

    /**
     * The resource writer is created on the first call and reused afterwards. Every call returns a
     * new ElementTreeWriter bound to this same context.
     */
    public ElementTreeWriter openWriter() {
        if (this.resourceWriter == null)
            this.resourceWriter = new ImageWriter2(this, this.stream);

        return new ElementTreeWriter(this);
    }
}
