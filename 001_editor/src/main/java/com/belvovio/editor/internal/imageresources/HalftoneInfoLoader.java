package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.HalftoneInfoResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;

/**
 * Represents a loader of Color halftoning information image resource.
 */
public class HalftoneInfoLoader implements ImageResourceLoader {
    public static final int MIN_LENGTH = 72;

    /// <inheritdoc/>

    @Override
    public int getId() {
        return 0x03F5;
    }

    @Override
    public ResourceBlock load( byte[] data) {

        // the resource data must hold at least 72 bytes
        HalftoneInfoResource result = new HalftoneInfoResource();
        // Data under 72 bytes throws, carrying the empty record with the exception.
        if (data.length < MIN_LENGTH) {
            throw new ValidationException("The Color halfrone information resource data is corrupted.", result);
        }

        // The full array is stored as given, including any bytes past 72.
        result.setPacket(data);
        return result;
    }
}
