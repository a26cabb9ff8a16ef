package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.GlobalAngleResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;

/**
 * Represents a loader of global angle image resource.
 */
public class GlobalAngleLoader implements ImageResourceLoader {
    public static final int MIN_LENGTH = 4;

    /// <inheritdoc/>

    @Override
    public int getId() {
        return 0x040D;
    }

    @Override
    public ResourceBlock load( byte[] data) {

        // the resource data must hold at least 4 bytes
        GlobalAngleResource result = new GlobalAngleResource();
        // Data under four bytes throws, with the empty record attached to the exception.
        if (data.length < MIN_LENGTH) {
            throw new ValidationException("The Global angle resource data is corrupted.", result);
        }

        // Only the first four bytes are read, as a 32-bit angle; extra bytes are ignored.
        result.setAngle(ByteConverter.toInt32(data, 0));
        return result;
    }
}
