/*
 * Resamples a source image to the target's size by area averaging and writes the result into the
 * target's byte buffer as four bytes per pixel, in A, B, G, R order. convert picks a PixelReader
 * subclass by source image type. Each subclass only fetches one source pixel as floats in the
 * order alpha, red, green, blue. PixelReader builds the row and column maps in its constructor and
 * runs the averaging in resample. The target raster must be backed by a DataBufferByte whose rows
 * are width times four bytes, as with TYPE_4BYTE_ABGR; otherwise the cast in resample fails.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging2;

import com.belvovio.editor.internal.c.a.s.internal.raster.RasterConverter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.util.ArrayList;
import java.util.List;

public class ImageConverter {
    public void convert(BufferedImage src, BufferedImage dst) {
        // The reader and its maps are built fresh for each call, so the same converter can be used
        // for images of any size.
        createReader(src, dst).resample();
    }

    private PixelReader createReader(BufferedImage src, BufferedImage dst) {
        // The four known packed layouts are read directly from the raster array. Any other type
        // goes through GenericReader, which fetches a whole row at a time.
        switch (src.getType()) {
            case BufferedImage.TYPE_INT_RGB:
                return new RgbReader(src, dst);
            case BufferedImage.TYPE_INT_ARGB:
                return new ArgbReader(src, dst);
            case BufferedImage.TYPE_3BYTE_BGR:
                return new Bgr24Reader(src, dst);
            case BufferedImage.TYPE_4BYTE_ABGR:
                return new Abgr32Reader(src, dst);
            default:
                return new GenericReader(src, dst);
        }
    }

    private static class Abgr32Reader extends PixelReader {
        private final byte[] bytes;

        Abgr32Reader(BufferedImage src, BufferedImage dst) {
            super(src, dst);
            bytes = ((DataBufferByte) src.getRaster().getDataBuffer()).getData();
        }

        @Override
        protected void loadRow(int y) {
        }

        @Override
        protected void readPixel(int x, int y, float[] result) {
            // Assumes four bytes per pixel with rows stored back to back from element 0. Memory
            // order is A, B, G, R, so offset 3 is red and offset 1 is blue.
            int index = 4 * (y * sourceWidth + x);
            result[0] = bytes[index] & 0xFF;
            result[1] = bytes[index + 3] & 0xFF;
            result[2] = bytes[index + 2] & 0xFF;
            result[3] = bytes[index + 1] & 0xFF;
        }
    }

    private static class Bgr24Reader extends PixelReader {
        private final byte[] bytes;

        Bgr24Reader(BufferedImage src, BufferedImage dst) {
            super(src, dst);
            bytes = ((DataBufferByte) src.getRaster().getDataBuffer()).getData();
        }

        @Override
        protected void loadRow(int y) {
        }

        @Override
        protected void readPixel(int x, int y, float[] result) {
            int index = 3 * (y * sourceWidth + x);
            // The source has no alpha, so every pixel is opaque. Memory order is B, G, R, which
            // puts red at offset 2.
            result[0] = 255;
            result[1] = bytes[index + 2] & 0xFF;
            result[2] = bytes[index + 1] & 0xFF;
            result[3] = bytes[index] & 0xFF;
        }
    }

    private static class ArgbReader extends PixelReader {
        private final int[] pixels;

        protected ArgbReader(BufferedImage src, BufferedImage dst) {
            super(src, dst);
            pixels = ((DataBufferInt) src.getRaster().getDataBuffer()).getData();
        }

        @Override
        protected void loadRow(int y) {
        }

        @Override
        protected void readPixel(int x, int y, float[] result) {
            // Each int holds alpha in bits 24 to 31, then red, green and blue; the masks pull out
            // one byte each.
            int index = y * sourceWidth + x;
            int pixel = pixels[index];
            result[0] = (pixel >> 24) & 0xFF;
            result[1] = (pixel >> 16) & 0xFF;
            result[2] = (pixel >> 8) & 0xFF;
            result[3] = pixel & 0xFF;
        }
    }

    private static class RgbReader extends PixelReader {
        private final int[] pixels;

        protected RgbReader(BufferedImage src, BufferedImage dst) {
            super(src, dst);
            pixels = ((DataBufferInt) src.getRaster().getDataBuffer()).getData();
        }

        @Override
        protected void loadRow(int y) {
        }

        @Override
        protected void readPixel(int x, int y, float[] result) {
            int idx = y * sourceWidth + x;
            int pixel = pixels[idx];
            // The top byte of the int is ignored and alpha is forced to opaque.
            result[0] = 255;
            result[1] = (pixel >> 16) & 0xFF;
            result[2] = (pixel >> 8) & 0xFF;
            result[3] = pixel & 0xFF;
        }
    }

    private static class GenericReader extends PixelReader {
        /**
         * Holds the packed pixels of the source row most recently loaded. readPixel indexes it by
         * x only, so the row for y must already be loaded.
         */
        private int[] palette;

        public GenericReader(BufferedImage src, BufferedImage dst) {
            super(src, dst);
        }

        @Override
        protected void loadRow(int y) {
            // The previous array is passed back in, and the returned array becomes the current
            // row.
            palette = RasterConverter.readRowPixels(source, y, palette);
        }

        @Override
        protected void readPixel(int x, int y, float[] result) {
            int v = palette[x];
            // The value is unpacked as ARGB. When the colour model has no alpha, the top byte is
            // not trusted and the pixel is opaque.
            result[0] = hasAlpha ? (v >> 24) & 0xFF : 255;
            result[1] = (v >> 16) & 0xFF;
            result[2] = (v >> 8) & 0xFF;
            result[3] = v & 0xFF;
        }
    }

    private static abstract class PixelReader {
        protected final BufferedImage source;
        protected final boolean hasAlpha;
        protected final int sourceWidth;
        private final BufferedImage target;
        private final int sourceHeight;
        private final int targetWidth;
        private final int targetHeight;
        /**
         * Parallel lists, one entry per overlap between a source row and a target row. Each entry
         * holds the overlap's weight, the source row and the target row. The column lists below
         * work the same way for columns.
         */
        List<Integer> targetRowSpan;
        List<Integer> sourceRow;
        List<Integer> targetRow;
        List<Integer> targetColSpan;
        List<Integer> sourceCol;
        List<Integer> targetCol;

        protected PixelReader(BufferedImage src, BufferedImage dst) {
            hasAlpha = src.getColorModel().hasAlpha();
            source = src;
            target = dst;
            sourceWidth = src.getWidth();
            sourceHeight = src.getHeight();
            targetWidth = dst.getWidth();
            targetHeight = dst.getHeight();
            buildRowMap();
            buildColumnMap();
        }

        protected abstract void loadRow(int y);

        protected abstract void readPixel(int x, int y, float[] result);

        /**
         * Premultiplies red, green and blue by alpha/255, so transparent pixels add little colour
         * to the averages. Opaque pixels are left untouched.
         */
        protected final void readPixelAlpha(int x, int y, float[] alphaColor) {
            readPixel(x, y, alphaColor);

            if (hasAlpha && alphaColor[0] != 255) {
                float factor = alphaColor[0] / 255;
                alphaColor[1] *= factor;
                alphaColor[2] *= factor;
                alphaColor[3] *= factor;
            }
        }

        public void resample() {
            // Row weights for one target row add up to the source height, and column weights to
            // the source width. Each target pixel therefore collects a total weight of width times
            // height; a 3x3 to 2x2 reduction gives 9.
            int div = sourceWidth * sourceHeight;
            float[] alpha = new float[targetWidth];
            float[] red = new float[targetWidth];
            float[] green = new float[targetWidth];
            float[] blue = new float[targetWidth];
            // Output is written straight into the target's byte array at four bytes per pixel.
            byte[] bytes = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
            int idx;
            float[] alphaColor = new float[4];
            int rowSize = sourceRow.size();
            int colSize = sourceCol.size();
            for (int row = 0; row < rowSize; row++) {
                int rowScale = targetRowSpan.get(row);
                int sy = sourceRow.get(row);
                int dy = targetRow.get(row);
                // For the last entry, nextDy is taken as 0.
                int nextDy = row < rowSize - 1 ? targetRow.get(row + 1) : 0;
                // A source row is loaded only when it differs from the previous entry's row,
                // because consecutive entries often share a source row.
                if (row < 1 || sy != sourceRow.get(row - 1)) {
                    loadRow(sy);
                }

                for (int col = 0; col < colSize; col++) {
                    int colScale = targetColSpan.get(col);
                    int sx = sourceCol.get(col);
                    int dx = targetCol.get(col);
                    // The weight of a contribution is the area where the source pixel and the
                    // target pixel overlap, in grid units.
                    int scale = colScale * rowScale;

                    this.readPixelAlpha(sx, sy, alphaColor);
                    alpha[dx] += alphaColor[0] * scale;
                    red[dx] += alphaColor[1] * scale;
                    green[dx] += alphaColor[2] * scale;
                    blue[dx] += alphaColor[3] * scale;
                }

                // A target row is complete once the next entry moves to another target row. Only
                // then is it divided out and written, and the accumulators are cleared.
                if (dy != nextDy) {
                    // Assumes target rows are exactly targetWidth * 4 bytes with no padding.
                    idx = dy * targetWidth * 4;
                    for (int x = 0; x < targetWidth; x++) {
                        float d = div;
                        // Average alpha is the alpha sum divided by the total weight.
                        int a = Math.round(alpha[x] / d);

                        if (hasAlpha) {
                            if (a <= 0) {
                                a = 0;
                            } else if (a >= 255) {
                                a = 255;
                            } else {
                                // For partly transparent results, the colour sums are divided by
                                // the alpha sum / 255 instead of the weight. This undoes the
                                // premultiplication and gives an alpha-weighted mean colour. At
                                // fully clear or fully opaque, the divisor stays at the total
                                // weight.
                                d = alpha[x] / 255.0f;
                            }
                        }

                        int r = Math.round(red[x] / d);
                        int g = Math.round(green[x] / d);
                        int b = Math.round(blue[x] / d);

                        // Rounding can push a channel just outside 0..255, so each channel is
                        // clamped before it is stored as a byte.
                        if (r < 0) {
                            r = 0;
                        } else if (r > 255) {
                            r = 255;
                        }

                        if (g < 0) {
                            g = 0;
                        } else if (g > 255) {
                            g = 255;
                        }

                        if (b < 0) {
                            b = 0;
                        } else if (b > 255) {
                            b = 255;
                        }

                        // Byte order A, B, G, R, matching the TYPE_4BYTE_ABGR memory layout.
                        bytes[idx++] = (byte) a;
                        bytes[idx++] = (byte) b;
                        bytes[idx++] = (byte) g;
                        bytes[idx++] = (byte) r;
                    }

                    // Accumulators are reset so the next target row starts from zero.
                    for (int x = 0; x < targetWidth; x++) {
                        blue[x] = 0;
                        green[x] = 0;
                        red[x] = 0;
                        alpha[x] = 0;
                    }
                }
            }
        }

        /**
         * Lays source rows and target rows on a common grid of sourceHeight * targetHeight units.
         * Each source row covers targetHeight units and each target row covers sourceHeight units.
         * One entry is emitted for each overlap. For heights 3 to 2 the entries (weight, source,
         * target) are (2,0,0), (1,1,0), (1,1,1), (2,2,1), so each target row's weights sum to 3.
         */
        private void buildRowMap() {
            int sx = 0, sw = sourceHeight, dx = 0, dw = targetHeight;
            targetRowSpan = new ArrayList<>();
            sourceRow = new ArrayList<>();
            targetRow = new ArrayList<>();
            while (sx < sourceHeight) {
                // Takes the smaller of the two remaining lengths, so the overlap ends where the
                // current source row or the current target row ends.
                int x = dw < sw ? dw : sw;
                targetRowSpan.add(x);
                sourceRow.add(sx);
                targetRow.add(dx);
                dw -= x;
                sw -= x;
                // The current source row is used up, so the next source row starts.
                if (dw == 0) {
                    dw = targetHeight;
                    sx += 1;
                }
                // The current target row is full, so the next target row starts. Both counters can
                // advance on the same step when the boundaries line up.
                if (sw == 0) {
                    dx += 1;
                    sw = sourceHeight;
                }
            }
        }

        /**
         * Same walk as buildRowMap, across columns. For widths 2 to 3 it gives (2,0,0), (1,0,1),
         * (1,1,1), (2,1,2), so each target column's weights sum to 2.
         */
        private void buildColumnMap() {
            int sx = 0, sw = sourceWidth, dx = 0, dw = targetWidth;
            targetColSpan = new ArrayList<>();
            sourceCol = new ArrayList<>();
            targetCol = new ArrayList<>();
            while (sx < sourceWidth) {
                int x = dw < sw ? dw : sw;
                targetColSpan.add(x);
                sourceCol.add(sx);
                targetCol.add(dx);
                dw -= x;
                sw -= x;
                if (dw == 0) {
                    sx += 1;
                    dw = targetWidth;
                }
                if (sw == 0) {
                    dx += 1;
                    sw = sourceWidth;
                }
            }
        }
    }
}
