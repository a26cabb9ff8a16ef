package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.IccUntaggedResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;

/**
 * Represents a loader of ICC Untagged Profile image resource.
 */
public class IccUntaggedLoader implements ImageResourceLoader {
    /// <inheritdoc/>

    @Override
    public int getId() {
        return 0x0409;
    }

    @Override
    public ResourceBlock load( byte[] data) {

        // the resource data must hold at least 1 byte
        IccUntaggedResource result = new IccUntaggedResource();
        // Empty data throws, attaching the unfilled record.
        if (data.length < 1) {
            throw new ValidationException("The IccUntagged resource data is corrupted.", result);
        }

        // Only the first byte is kept; any further bytes are ignored.
        result.setValue(data[0]);
        return result;
    }
}
