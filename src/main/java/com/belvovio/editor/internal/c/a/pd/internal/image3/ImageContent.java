package com.belvovio.editor.internal.c.a.pd.internal.image3;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;

/**
 * An image XObject of a PDF document (ImageObjectBase implements it): its size, decode array and
 * stream data, as the page resources, decode readers and image sources read them.
 */
public interface ImageContent {
    /** The /Width entry. */
    GlyphProperty getWidth();

    /** The /Height entry. */
    GlyphProperty getHeight();

    /** The /Decode entry, or null when the image has none. */
    PdfArray2 getDecodeArray();

    /** The image's stream data, or null when it has no stream. */
    Stream getStream();
}
