/*
 * Copies a region of four-byte pixels from the image's byte buffer into a row buffer. It copies in
 * one call when the region covers the whole image, and row by row otherwise, with paddedStride
 * bytes after each destination row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.DataBufferByte;

public class Rgba32PixelWriter extends RawRowWriter {

    public Rgba32PixelWriter(Bitmap2 image, LockedRegion area) {
        super(image, area);
    }

    @Override
    protected void fillRow(final byte[] buffer) {
        byte[] buff = ((DataBufferByte) getDataBuffer5()).getData();

        if (left == 0 && top == 0 && width == getImage().getWidth() && height == getImage().getHeight()) {
            System.arraycopy(buff, 0, buffer, 0, buff.length);
        } else {
            int stride = getImage().getWidth() * 4;
            int scan = width * 4;

            // Example: left 5 and top 1 on a 50-pixel-wide image give stride 200 and a start
            // offset of 20 + 200 = 220.
            int pos1 = left * 4 + top * stride;
            int pos2 = 0;

            for (int dy = 0; dy < height; dy++) {
                System.arraycopy(buff, pos1, buffer, pos2, scan);

                pos1 += stride;
                pos2 += paddedStride + scan;
            }
        }
    }

    /**
     * fillRow copies bytes directly, and no per-pixel visitor is provided, so calling this throws
     * InvalidOperationException.
     */
    @Override
    protected RegionPixelIterator.PixelVisitor createVisitor() {
        throw new InvalidOperationException("This method must not be called!");
    }
}
