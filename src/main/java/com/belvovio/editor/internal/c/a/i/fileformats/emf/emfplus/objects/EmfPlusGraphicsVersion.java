package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ graphics version: the metafile signature (upper 20 bits of the stored 32-bit value,
 * 0xDBC01) and the graphics version (lower 12 bits).
 */
public final class EmfPlusGraphicsVersion {

    private int metafileSignature;
    private int graphicsVersion;

    public int getMetafileSignature() {
        return this.metafileSignature;
    }

    public void setMetafileSignature(int value) {
        this.metafileSignature = value;
    }

    public int getGraphicsVersion() {
        return this.graphicsVersion;
    }

    public void setGraphicsVersion(int value) {
        this.graphicsVersion = value;
    }
}
