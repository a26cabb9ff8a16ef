package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.TransferFunctionsResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;

/**
 * Represents a loader of color transfer functions image resource.
 */
public class TransferFunctionsLoader implements ImageResourceLoader {
    public static final int MIN_LENGTH = 112;

    /// <inheritdoc/>

    @Override
    public int getId() {
        return 0x03F8;
    }

    @Override
    public ResourceBlock load( byte[] data) {

        // the resource data must hold at least 112 bytes
        TransferFunctionsResource result = new TransferFunctionsResource();
        // Data under 112 bytes throws, and the empty record is attached to the exception.
        if (data.length < MIN_LENGTH) {
            throw new ValidationException("The Color transfer functions resource data is corrupted.", result);
        }

        // The packet keeps the whole array; nothing past 112 bytes is dropped.
        result.setPacket(data);
        return result;
    }
}
