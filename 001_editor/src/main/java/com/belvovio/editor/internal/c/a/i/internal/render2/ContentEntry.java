/*
 * Immutable holder pairing a name with an ImageBounds value kept as its content type and a byte
 * array of data.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ImageBounds;

public class ContentEntry {
    private final String name;
    private final ImageBounds contentType;
    private final byte[] data;

    public ContentEntry(String name, ImageBounds contentType, byte[] data) {
        this.name = name;
        this.contentType = contentType;
        // The array is stored as passed and getData returns that same reference, so later changes
        // by either side show through.
        this.data = data;
    }

    public String getName() {
        return this.name;
    }

    public ImageBounds getContentType() {
        return this.contentType;
    }

    public byte[] getData() {
        return this.data;
    }
}
