/*
 * Copies each row's packed bytes unchanged into a BufferedImage's byte buffer, so the image's own
 * layout must match the source bytes exactly. convert switches the FrameSource out of unpacked
 * mode before reading, then writeRow places row y at y * bytesPerRow. decodeRow is empty, and the
 * overriding convert never calls it.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterconvert;

import com.belvovio.editor.internal.c.a.i.internal.pngread.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pngread.PixelRow;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RawCopyConverter extends RowConverter {
    private boolean hasTransparency;
    /**
     * Holds the per-index alpha table from the transparency metadata when one is present.
     */
    private int[] colorKey;

    public RawCopyConverter(FrameSource source, BufferedImage image) {
        super(source, image);
        hasTransparency = source.getMetadata().getTransparency() != null;

        if (hasTransparency)
            colorKey = source.getMetadata().getTransparency().getPaletteAlpha();
    }

    @Override
    @Deprecated
    protected void decodeRow(PixelRow r, int[] output) {
    }

    @Override
    public void convert() {
        int ymin = 0;
        int height = source.headerInfo.height;
        // Switched off before any row is read, so every row comes back in its packed byte form.
        source.setUnpackedMode(false);
        for (int y = ymin; y < height; y++) {
            writeRow(source.readRowBytes(y), image);
        }
    }

    @Override
    protected void writeRow(PixelRow r, BufferedImage destination) {
        int startAddr = 0;
        byte[] buffer = ((DataBufferByte) destination.getRaster().getDataBuffer()).getData();
        startAddr += r.getRowNumber() * source.headerInfo.bytesPerRow;
        // Copies exactly bytesPerRow bytes per row, so destination rows must have that length with
        // no padding between them.
        System.arraycopy(r.getBytes(), 0, buffer, startAddr, source.headerInfo.bytesPerRow);
    }
}
