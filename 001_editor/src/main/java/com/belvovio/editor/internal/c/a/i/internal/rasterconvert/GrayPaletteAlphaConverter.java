/*
 * Turns gray sample values into four-byte, alpha-first pixels by looking each sample up in a gray
 * table built for the header's bit depth. The metadata can mark one sample value as transparent.
 * The constructor reads the table, the transparent value and whether the depth is 16. convert then
 * reads each row's samples, and writeRow fills the BufferedImage byte buffer four bytes per pixel;
 * decodeRow gives the same results as packed ARGB ints. A transparent pixel at depth 16 keeps its
 * gray with alpha zero, while at other depths all four of its bytes are zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterconvert;

import com.belvovio.editor.internal.c.a.i.internal.pngread.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pngread.PixelRow;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat.ImageTypes;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class GrayPaletteAlphaConverter extends RowConverter {
    private byte[] grayTable;
    private boolean hasTransparency = false;
    private int transparentIndex = 0;
    private boolean is16Bit = false;
    private int bitDepth;

    public GrayPaletteAlphaConverter(FrameSource source, BufferedImage image) {
        super(source, image);

        // Samples index this table directly, so every sample must be below its length; the & 0xFF
        // on lookup turns the signed byte back into 0..255.
        grayTable = ImageTypes.createGrayscalePalette(source.headerInfo.bitDepth);
        hasTransparency = source.getMetadata().getTransparency() != null;

        if (hasTransparency)
            transparentIndex = source.getMetadata().getTransparency().getGrayIndex();

        bitDepth = source.getMetadata().getHeader().getBitDepth();
        // is16Bit only changes how a pixel matching the transparent value is written.
        is16Bit = bitDepth == 16;
    }

    @Override
    @Deprecated
    protected void decodeRow(PixelRow r, int[] output) {
        for (int i = 0; i < output.length; i++) {
            int pixelIndex = r.samples[i];
            int gray = grayTable[pixelIndex] & 0xFF;

            // If the table maps transparent value 3 to gray 85, then at depth 16 it gives
            // 0x00555555 and at other depths 0x00000000, while a non-matching pixel with gray 85
            // gives 0xFF555555.
            if (hasTransparency && pixelIndex == transparentIndex) {
                // apply alpha if color match transparent index
                if (is16Bit) {
                    output[i] = (gray << 16) | (gray << 8) | gray;
                }
                else
                    output[i] = 0;
            }
            else
                output[i] = (255 << 24) | (gray << 16) | (gray << 8) | gray;
        }
    }

    @Override
    public void convert() {
        int ymin = 0;
        int height = source.headerInfo.height;

        for (int y = ymin; y < height; y++)
            writeRow(source.readRow(y), image);
    }

    @Override
    protected void writeRow(PixelRow r, BufferedImage destination) {
        int startAddr = 0;
        int bufferWidth = source.headerInfo.width;
        int width = source.headerInfo.width;

        // Destination rows are packed at width*4 bytes with no padding.
        startAddr += r.getRowNumber() * (bufferWidth * 4);
        int index = startAddr;
        byte[] buffer = ((DataBufferByte) destination.getRaster().getDataBuffer()).getData();

        for (int i = 0; i < width; i++) {
            // One sample per pixel, so sample i is pixel i.
            int x = i;

            int pixelIndex = r.samples[x];
            int gray = grayTable[pixelIndex] & 0xFF;

            if (hasTransparency && pixelIndex == transparentIndex) {
                // apply alpha if color match transparent index
                if (is16Bit) {
                    buffer[index++] = 0;
                    buffer[index++] = (byte) gray;
                    buffer[index++] = (byte) gray;
                    buffer[index++] = (byte) gray;
                }
                else {
                    // Alpha and all three gray bytes are zeroed.
                    buffer[index++] = 0;
                    buffer[index++] = 0;
                    buffer[index++] = 0;
                    buffer[index++] = 0;
                }
            }
            else {
                // Opaque alpha followed by the looked-up gray in all three color bytes.
                buffer[index++] = (byte) 255;
                buffer[index++] = (byte) gray;
                buffer[index++] = (byte) gray;
                buffer[index++] = (byte) gray;
            }
        }
    }
}
