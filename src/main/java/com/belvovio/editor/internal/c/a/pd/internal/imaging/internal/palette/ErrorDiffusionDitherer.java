package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelProcessor;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

import java.awt.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Resamples with a 7x7 Lanczos kernel. A target row can only be produced once the 3 source rows
 * below it have arrived.
 */
class ErrorDiffusionDitherer extends Resampler {
    private final static int kernelRadius = 3;
    private final double[][] sincKernel;
    private final int width;
    private final int height;
    private DiffusionKernel kernel;


    public ErrorDiffusionDitherer(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, PixelProcessor inner) {
        super(sourceWidth, sourceHeight, targetWidth, targetHeight, inner);
        this.width = sourceWidth;
        this.height = sourceHeight;
        this.sincKernel = createSincKernel(this.getScaleX(), this.getScaleY());
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        // A rectangle covering the whole source is sampled in place from the caller's array, with
        // no ring buffer.
        if (rectangle.getWidth() == this.width && rectangle.getHeight() == this.height & rectangle.getX() == 0 & rectangle.getY() == 0) {
            ArrayDiffusionKernel kernel = new ArrayDiffusionKernel(this.width, this.height, this.sincKernel);
            kernel.setPixels(pixels);

            for (int i = 0; i < rectangle.getHeight(); i++) {
                this.processRow(kernel, i);
            }
        } else {
            // The ring buffer is created once and reused across calls, because strips arrive in
            // order and rows from earlier calls are still needed. It holds 7 rows, one per kernel
            // row.
            if (this.kernel == null) {
                int length = 7 * this.width;
                this.kernel = new ArrayDiffusionKernel(this.width, this.height, this.sincKernel);
                boolean canAllocate = false;

                try {
                    this.kernel.allocate(length);
                    canAllocate = true;
                } catch (OutOfMemoryError ignored) {
                }

                // fall back to a stream-backed buffer when the array cannot be allocated
                if (!canAllocate) {
                    this.kernel = new StreamDiffusionKernel(this.width, this.height, this.sincKernel);
                    this.kernel.allocate(length);
                }
            }

            for (int i = 0; i < rectangle.getHeight(); i++) {
                this.kernel.writeRow(pixels, i * rectangle.getWidth(), rectangle.getWidth(), rectangle.getY() + i);
                // Work happens only once a strip reaches the right edge, i.e. the row is complete.
                // Output lags 3 rows so every row in the kernel's reach below is present; negative
                // rows are skipped in processRow.
                if (rectangle.getRight() % this.width == 0) {
                    if (rectangle.getBottom() != this.height || i != rectangle.getHeight() - 1) {
                        this.processRow(this.kernel, rectangle.getY() + i - 3);
                    } else {
                        // On the image's last row, the 3 rows still pending are flushed along with
                        // the current one.
                        for (int num = 0; num <= 3; ++num) {
                            this.processRow(this.kernel, rectangle.getY() + i + num - 3);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void releaseResources() {
        // The in-place kernel built for a full-image call wraps the caller's array and is never
        // stored, so only the buffered one is disposed.
        if (this.kernel != null) {
            this.kernel.dispose();
        }

        super.releaseResources();
    }

    // 7x7 Lanczos (a = 3) weights; the NaN produced at zero is replaced by 1
    private static double[][] createSincKernel(double scaleX, double scaleY) {
        double[][] matrix = new double[7][7];

        for (int y = -3; y <= 3; ++y) {
            double yy = y * scaleY;
            // The divisor is π², so this is a·sin(πx)·sin(πx/a)/(π²x²) with a = 3. For example, at
            // scale 0.5 and x = 1: 3·1·0.5/(π²·0.25) ≈ 0.608.
            double coeffY = 3.0 * ExtendedMath.sin(yy * Math.PI) * ExtendedMath.sin(yy * Math.PI / 3.0) / (9.869604401089358 * yy * yy);
            if (DoubleUtils.isNaN(coeffY)) {
                coeffY = 1.0;
            }

            for (int x = -3; x <= 3; ++x) {
                double xx = x * scaleX;
                double coeffX = 3.0 * ExtendedMath.sin(xx * Math.PI) * ExtendedMath.sin(xx * Math.PI / 3.0) / (9.869604401089358 * xx * xx);
                if (DoubleUtils.isNaN(coeffX)) {
                    coeffX = 1.0;
                }

                // The matrix is indexed [x + 3][y + 3]; sampleColor must use the same order.
                matrix[x + 3][y + 3] = coeffX * coeffY;
            }
        }

        return matrix;
    }

    private void processRow(DiffusionKernel kernel, int row) {
        if (row >= 0) {
            // One source row maps to a target band that may be empty (skipped) or several rows
            // tall.
            Rectangle2 rect = this.mapRectangle(new Rectangle2(0, row, this.width, 1));
            if (rect.getWidth() > 0 && rect.getHeight() > 0) {
                int left = rect.getX();
                int top = rect.getY();
                PixelBuffer tile = ColorConverter2.createBuffer(rect.copy());
                int rowSize = tile.getBounds().getWidth();
                int remainingPixels = 0;
                int totalPixels = rect.getWidth() * rect.getHeight();
                int tileWidth = tile.getBounds().getWidth();
                int tileHeight = tile.getBounds().getHeight();
                int xOffset = 0;
                int yOffset = 0;
                double inverseScaleX = this.getInverseScaleX();
                double inverseScaleY = this.getInverseScaleY();
                PixelProcessor inner = this.getInner();

                while (remainingPixels < totalPixels) {
                    int adjustedRight = left + xOffset + tileWidth;
                    // Tiles are trimmed at the band's right and bottom edges. remainingPixels
                    // counts delivered pixels, so the loop stops once the band is covered.
                    if (adjustedRight > rect.getRight()) {
                        tileWidth -= adjustedRight - rect.getRight();
                    }

                    int adjustedBottom = top + yOffset + tileHeight;
                    if (adjustedBottom > rect.getBottom()) {
                        tileHeight -= adjustedBottom - rect.getBottom();
                    }

                    for (int y = 0; y < tileHeight; ++y) {
                        for (int x = 0; x < tileWidth; ++x) {
                            // Each target pixel samples the source at its centre. With inverse
                            // scale 2, target x = 3 reads source x = (int)(2·3.5) = 7.
                            int sourceX = (int) (inverseScaleX * (x + left + xOffset + 0.5));
                            int sourceY = (int) (inverseScaleY * (y + top + yOffset + 0.5));
                            Color color = kernel.sampleColor(sourceX, sourceY);
                            tile.getPixels()[x + y * rowSize] = ColorConverter2.toPixel(color);
                        }
                    }

                    Rectangle2 tileRect = new Rectangle2(left + xOffset, top + yOffset, tileWidth, tileHeight);
                    inner.process(tileRect.copy(), tile.getPixels(), new Point2(tileRect.getX(), tileRect.getY()), new Point2(tileRect.getRight(), tileRect.getBottom()));
                    remainingPixels += tileWidth * tileHeight;
                    // Tiles taller than one row advance downward. One-row tiles walk across, then
                    // move to the next row at full tile width.
                    if (tileHeight > 1) {
                        yOffset += tileHeight;
                    } else {
                        xOffset += tileWidth;
                        if (xOffset >= rect.getWidth()) {
                            xOffset = 0;
                            ++yOffset;
                            tileWidth = tile.getBounds().getWidth();
                        }
                    }
                }

            }
        }
    }

    private abstract static class DiffusionKernel extends DisposableBase {
        protected final double[][] weights;
        protected final int width;
        protected final int height;

        protected DiffusionKernel(int width, int height, double[][] weights) {
            this.weights = weights;
            this.width = width;
            this.height = height;
        }

        public abstract void allocate(int length);

        public abstract void writeRow(int[] data, int offset, int width, int y);

        public abstract Color sampleColor(int x, int y);
    }

    private static class StreamDiffusionKernel extends DiffusionKernel {
        private Section2 buffer;
        private int position;
        private int lastRow;


        public StreamDiffusionKernel(int width, int height, double[][] weights) {
            super(width, height, weights);
        }

        @Override
        public void allocate(int length) {
            // Four bytes per pixel. Pixel indices are multiplied by 4 for every seek.
            this.buffer = MemoryStreamFactory.create(length * 4);
        }

        @Override
        public void writeRow(int[] data, int offset, int width, int y) {
            if (this.position == this.buffer.getLength()) {
                this.position = 0;
            }

            this.buffer.seekTo(this.position * 4, 0);
            byte[] bytes = new byte[4];

            for (int i = 0; i < width; ++i) {
                int value = data[offset++];
                // Stored big-endian as A, R, G, B, matching the reads in sampleColor.
                bytes[0] = (byte) (value >> 24);
                bytes[1] = (byte) (value >> 16 & 255);
                bytes[2] = (byte) (value >> 8 & 255);
                bytes[3] = (byte) (value & 255);
                this.buffer.writeBytes(bytes);
                ++this.position;
            }

            this.lastRow = y;
        }

        @Override
        public Color sampleColor(int x, int y) {
            int startX = ExtendedMath.max(0, x - 3);
            int endX = ExtendedMath.min(this.width - 1, x + 3);
            int startY = ExtendedMath.max(0, y - 3);
            int endY = ExtendedMath.min(this.height - 1, y + 3);
            // This points just past row endY. Each loop step moves back one row, and a negative
            // offset wraps to the last row slot of the ring.
            long offset = this.position - (this.lastRow - endY) * this.width;
            double redTotal = 0.0;
            double greenTotal = 0.0;
            double blueTotal = 0.0;
            double alphaTotal = 0.0;
            double weightSum = 0.0;

            for (int row = endY; row >= startY; --row) {
                offset -= this.width;
                if (offset < 0L) {
                    offset = this.buffer.getLength() - this.width;
                }

                this.buffer.seekTo((offset + startX) * 4, 0);
                byte[] bytes = new byte[4];

                for (int col = startX; col <= endX; ++col) {
                    double weight = this.weights[col - x + 3][row - y + 3];
                    this.buffer.readInto(bytes);
                    byte a = bytes[0];
                    byte r = bytes[1];
                    byte g = bytes[2];
                    byte b = bytes[3];
                    redTotal += weight * (r & 255);
                    greenTotal += weight * (g & 255);
                    blueTotal += weight * (b & 255);
                    alphaTotal += weight * (a & 255);
                    weightSum += weight;
                }
            }

            // The sum is normalised by the actual weights, which also covers edge windows cut
            // short by the image bounds. Lanczos lobes are negative, so the results are clamped to
            // 0..255.
            int red = (int) (redTotal / weightSum + 0.5);
            int green = (int) (greenTotal / weightSum + 0.5);
            int blue = (int) (blueTotal / weightSum + 0.5);
            int alpha = (int) (alphaTotal / weightSum + 0.5);
            if (red < 0) {
                red = 0;
            }

            if (green < 0) {
                green = 0;
            }

            if (blue < 0) {
                blue = 0;
            }

            if (alpha < 0) {
                alpha = 0;
            }

            if (red > 255) {
                red = 255;
            }

            if (green > 255) {
                green = 255;
            }

            if (blue > 255) {
                blue = 255;
            }

            if (alpha > 255) {
                alpha = 255;
            }

            return ColorConverter2.fromArgb(alpha, red, green, blue);
        }

        @Override
        protected void releaseResources() {
            this.buffer.dispose();
            super.releaseResources();
        }
    }

    private static class ArrayDiffusionKernel extends DiffusionKernel {
        private int[] pixels;
        private int position;
        private int lastRow;

        public ArrayDiffusionKernel(int width, int height, double[][] weights) {
            super(width, height, weights);
        }

        public void setPixels(int[] pixels) {
            this.pixels = pixels;
            // For a whole image passed in directly, lastRow is the final row and position is one
            // past the end. That puts the index math in sampleColor on the same footing as the
            // ring buffer.
            this.lastRow = pixels.length / this.width - 1;
            this.position = this.pixels.length;
        }

        @Override
        public void allocate(int length) {
            this.pixels = ArrayUtils.newIntArray(length);
        }

        @Override
        public void writeRow(int[] data, int offset, int width, int y) {
            // The wrap is checked only at the start of a row, so the buffer length must be a whole
            // number of rows (7·width).
            if (this.position == this.pixels.length) {
                this.position = 0;
            }

            for (int i = 0; i < width; ++i) {
                int value = data[offset++];
                this.pixels[this.position++] = value;
            }

            this.lastRow = y;
        }

        @Override
        public Color sampleColor(int x, int y) {
            int startX = ExtendedMath.max(0, x - 3);
            int endX = ExtendedMath.min(this.width - 1, x + 3);
            int startY = ExtendedMath.max(0, y - 3);
            int endY = ExtendedMath.min(this.height - 1, y + 3);
            // For example, with width 10 and a 70-slot ring after rows 0..9: position is 30 and
            // row 9 sits at 20. Stepping back reaches rows 8 and 7 at 10 and 0, then wraps to row
            // 6 at 60.
            int index = this.position - (this.lastRow - endY) * this.width;
            double redTotal = 0.0;
            double greenTotal = 0.0;
            double blueTotal = 0.0;
            double alphaTotal = 0.0;
            double weightSum = 0.0;

            for (int row = endY; row >= startY; --row) {
                index -= this.width;
                if (index < 0) {
                    index = this.pixels.length - this.width;
                }

                for (int col = startX; col <= endX; ++col) {
                    double weight = this.weights[col - x + 3][row - y + 3];
                    int pixel = this.pixels[col + index];
                    // The pixel is packed ARGB with alpha in the top byte. The & 255 masks in the
                    // sums undo sign extension.
                    byte a = (byte) (pixel >> 24);
                    byte r = (byte) (pixel >> 16 & 255);
                    byte g = (byte) (pixel >> 8 & 255);
                    byte b = (byte) (pixel & 255);
                    redTotal += weight * (r & 255);
                    greenTotal += weight * (g & 255);
                    blueTotal += weight * (b & 255);
                    alphaTotal += weight * (a & 255);
                    weightSum += weight;
                }
            }

            int red = (int) (redTotal / weightSum + 0.5);
            int green = (int) (greenTotal / weightSum + 0.5);
            int blue = (int) (blueTotal / weightSum + 0.5);
            int alpha = (int) (alphaTotal / weightSum + 0.5);
            if (red < 0) {
                red = 0;
            }

            if (green < 0) {
                green = 0;
            }

            if (blue < 0) {
                blue = 0;
            }

            if (alpha < 0) {
                alpha = 0;
            }

            if (red > 255) {
                red = 255;
            }

            if (green > 255) {
                green = 255;
            }

            if (blue > 255) {
                blue = 255;
            }

            if (alpha > 255) {
                alpha = 255;
            }

            return ColorConverter2.fromArgb(alpha, red, green, blue);
        }
    }
}
