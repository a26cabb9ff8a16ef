package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

/**
 * Byte counterpart of Argb32Buffer: collects the raw pixels of one area in the pixel format of
 * the settings, as the loader hands them over part by part. As with the other raw data
 * processors, every row starts on a fresh byte, so a row of the area takes
 * (width * bitsPerPixel + 7) / 8 bytes; sub-byte pixels are copied bit by bit. The array is made
 * on the first part, so nothing handed over leaves getData() null.
 */
public class ByteRegionBuffer implements RegionProcessor {
    private final Rectangle2 bounds;
    private final int bitsPerPixel;
    private byte[] data;

    public ByteRegionBuffer(Rectangle2 bounds, RawDataSettings2 settings) {
        this.bounds = bounds.Clone();
        this.bitsPerPixel = settings.getPixelDataFormat().getBitsPerPixel();
    }

    public byte[] getData() {
        return this.data;
    }

    @Override
    public void process(Rectangle2 rectangle, byte[] pixels, Point2 start, Point2 end) {
        int targetStride = rowSize(this.bounds.getWidth());
        if (this.data == null) {
            this.data = new byte[targetStride * this.bounds.getHeight()];
        }
        // Only the part of the given rectangle that lies inside the collected area is kept.
        int left = Math.max(rectangle.getLeft(), this.bounds.getLeft());
        int top = Math.max(rectangle.getTop(), this.bounds.getTop());
        int right = Math.min(rectangle.getRight(), this.bounds.getRight());
        int bottom = Math.min(rectangle.getBottom(), this.bounds.getBottom());
        int count = right - left;
        if (count <= 0) {
            return;
        }
        int sourceStride = rowSize(rectangle.getWidth());
        for (int y = top; y < bottom; y++) {
            int source = (y - rectangle.getTop()) * sourceStride;
            int target = (y - this.bounds.getTop()) * targetStride;
            int sourceBit = (left - rectangle.getLeft()) * this.bitsPerPixel;
            int targetBit = (left - this.bounds.getLeft()) * this.bitsPerPixel;
            if (sourceBit % 8 == 0 && targetBit % 8 == 0 && (count * this.bitsPerPixel) % 8 == 0) {
                System.arraycopy(pixels, source + sourceBit / 8, this.data, target + targetBit / 8, count * this.bitsPerPixel / 8);
            } else {
                BitCopier.copyBits(pixels, source * 8 + sourceBit, this.data, target * 8 + targetBit, count * this.bitsPerPixel);
            }
        }
    }

    @Override
    public void process(Rectangle2 rectangle, byte[] pixels, Point2 start, Point2 end, ImageLoadOptions loadOptions) {
        this.process(rectangle, pixels, start, end);
    }

    private int rowSize(int width) {
        return (width * this.bitsPerPixel + 7) / 8;
    }
}
