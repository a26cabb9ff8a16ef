/*
 * Holds the name, raw bytes, alternative name, path and handle of one embedded font, all set by
 * the constructor; only the path can be replaced later, through setPath.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.fonts.FontHandle;

final class EmbeddedFont {
    private String name;
    private byte[] data;
    private String altName;
    private String path;
    private FontHandle handle;

    public final String getName() {
        return this.name;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it also changes this font's
     * data.
     */
    public final byte[] getData() {
        return this.data;
    }

    public final String getAltName() {
        return this.altName;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String value) {
        this.path = value;
    }

    public final FontHandle getHandle() {
        return this.handle;
    }

    public EmbeddedFont(String name, byte[] data, String altName, String path, FontHandle handle) {
        this.name = name;
        this.data = data;
        this.altName = altName;
        this.path = path;
        this.handle = handle;
    }
}
