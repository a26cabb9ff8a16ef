/*
 * Gives every subclass its own PackedHeader, created per instance; setHeader replaces it by
 * reference and does not reject null.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public abstract class GraphicsNode extends RecordBase {

    private PackedHeader header = new PackedHeader();

    protected GraphicsNode() {
    }

    public final PackedHeader getHeader() {
        return header;
    }

    public final void setHeader(PackedHeader header) {
        this.header = header;
    }
}
