/*
 * Holds one cached image: its data string (the location, or a data URI when ImageCache falls
 * back), its MIME type, its computed size and its decoded surface. ImageCache sets size and
 * surface right after construction and before caching; until then both are null.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ImageEntry {
    public static final Object typeKey;
    private String data;
    private String mimeType;
    private ImageSize2 size;
    private ImageBase surface;
    private final Dictionary<Object, ImageBase> surfacesByType;

    public ImageEntry(String data, String mimeType) {
        this.surfacesByType = new Dictionary<>();
        this.data = data;
        this.mimeType = mimeType;
    }

    public final String getData() {
        return this.data;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final ImageSize2 getSize() {
        return this.size;
    }

    public final void setSize(ImageSize2 size) {
        this.size = size;
    }

    public final ImageBase getSurface() {
        return this.surface;
    }

    public final void setSurface(ImageBase surface) {
        this.surface = surface;
    }

    @Override
    public String toString() {
        // Formats as the data followed by the MIME type in parentheses, e.g. logo.png (image/png).
        return StringHelper.concat(new String[]{this.getData(), " (", this.getMimeType(), ")"});
    }

    static {
        typeKey = TypeHelper.getTypeInfo(ImageBase.class);
    }
}
