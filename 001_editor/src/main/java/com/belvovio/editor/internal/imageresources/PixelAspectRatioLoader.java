package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.IntDoubleRecord;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;

/**
 * Represents a loader of Pixel aspect ratio image resource.
 */
public class PixelAspectRatioLoader implements ImageResourceLoader {
    public static final int MIN_LENGTH = 12;

    /// <inheritdoc/>

    @Override
    public int getId() {
        return 0x0420;
    }

    @Override
    public ResourceBlock load( byte[] data) {

        // the resource data must hold at least 12 bytes
        IntDoubleRecord result = new IntDoubleRecord();
        // A 4-byte int plus an 8-byte double fill exactly the 12-byte minimum; shorter data throws
        // with the empty record.
        if (data.length < MIN_LENGTH) {
            throw new ValidationException("The PixelAspectRatio resource data is corrupted.", result);
        }

        result.setIntValue(ByteConverter.toInt32(data, 0));
        // The double is read from offset 4, right after the int.
        result.setDoubleValue(ByteConverter.readDouble(data, 4));
        return result;
    }
}
