package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Strip arithmetic of TIFF images.
 */
public final class TiffStripUtils {
    private TiffStripUtils() {
    }

    /**
     * The rows a strip really holds: RowsPerStrip, but never more than the image length. An absent
     * RowsPerStrip (2^32 - 1) means one strip for the whole image.
     */
    public static long getRowsPerStrip(ImageInfo imageInfo) {
        return Math.min(imageInfo.getRowsPerStrip(), imageInfo.getImageLength());
    }
}
