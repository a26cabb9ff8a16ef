/*
 * Maps YCbCr samples to BGRA bytes through a lookup table held by colorMatcher. Y, offset by the
 * table's length, is combined with per-chroma offsets from the inherited redFromCr, greenFromCb,
 * greenFromCr and blueFromCb arrays to pick each channel's byte. convertLine reads interleaved
 * three-byte samples and convertPlanarRegion reads three separate planes. Both write blue, green,
 * red, then 0xff.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class LookupCmykConverter extends YCbCrConverterBase {
    @Override
    protected void convertLine(byte[] data, int inputIndex, int stride, int width, int height, byte[] bytes, int outputIndex, int targetStride) {
        int count = 0;
        int tableBase = colorMatcher.getLength();
        byte[] tableRgb = colorMatcher.getBytes();
        // Walks the whole data array three bytes at a time from index 0 and writes from index 0 of
        // bytes, independent of inputIndex, outputIndex, width and height; bytes needs four
        // entries per three input bytes.
        for (int i = 0; i < data.length; i += 3) {
            int y = data[i] & 0xff;
            int cb = data[i + 1] & 0xff;
            int cr = data[i + 2] & 0xff;
            int index = tableBase + y;
            byte r = (byte) tableRgb[index + redFromCr[cr]];
            // The two green offsets are summed and shifted right 16 bits before use, while the red
            // and blue offsets are added directly.
            byte g = (byte) tableRgb[index + ((greenFromCb[cb] + greenFromCr[cr])
                    >> 16)];
            byte b = (byte) tableRgb[index + blueFromCb[cb]];
            bytes[count++] = b;
            bytes[count++] = g;
            bytes[count++] = r;
            bytes[count++] = (byte) 0xff;
        }
    }

    @Override
    protected void convertPlanarRegion(Rectangle2 region, byte[][] planes, int srcIndex, int
            dstIndex, int stride, int lines, byte[] data, int offset, int dstStride, int
            planeStep)
    {
        int outIndex = 0;
        // inStep is the jump from one row's right edge to the next row's left edge; with planeStep
        // 100 and region width 40 it is 60.
        int inStep = planeStep - region.getWidth();
        int left = region.getLeft();
        int firstRow = srcIndex + left + region.getTop() * planeStep;
        int tableBase = colorMatcher.getLength();
        byte[] tableRgb = colorMatcher.getBytes();
        byte[] yPlane = planes[0];
        byte[] cbPlane = planes[1];
        byte[] crPlane = planes[2];
        int right = region.getRight();
        int ptr = firstRow;
        for (int line = 0; line < lines; line++, ptr += inStep) {
            for (int x = left; x < right; x++, ptr++) {
                int y = yPlane[ptr] & 0xff;
                int cb = cbPlane[ptr] & 0xff;
                int cr = crPlane[ptr] & 0xff;
                int index = tableBase + y;
                byte r = (byte) tableRgb[index + redFromCr[cr]];
                byte g = (byte) tableRgb[index + ((greenFromCb[cb] +
                        greenFromCr[cr]) >> 16)];
                byte b = (byte) tableRgb[index + blueFromCb[cb]];
                data[outIndex++] = b;
                data[outIndex++] = g;
                data[outIndex++] = r;
                data[outIndex++] = (byte) 0xff;
            }
        }
    }
}
