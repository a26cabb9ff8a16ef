package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.CaptionDigestResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;

/**
 * Represents a loader of Caption digest image resource.
 */
public class CaptionDigestLoader implements ImageResourceLoader {
    public static final int MIN_LENGTH = 16;

    /// <inheritdoc/>

    @Override
    public int getId() {
        return 0x0425;
    }

    @Override
    public ResourceBlock load( byte[] data) {

        // the resource data must hold at least 16 bytes
        CaptionDigestResource result = new CaptionDigestResource();
        // Shorter data throws, and the still-empty record travels with the exception.
        if (data.length < MIN_LENGTH) {
            throw new ValidationException("The CaptionDigest resource data is corrupted.", result);
        }

        // Data is kept whole; bytes past the first 16 are not trimmed.
        result.setPacket(data);
        return result;
    }
}
