package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.SizedRaster;

/**
 * Colour raster of the DjVu page renderer: rows x columns pixels of three bytes (blue, green,
 * red), row 0 first. As in the DjVu layers (IW44 and JB2), row 0 is the bottom row of the image;
 * readRegion turns that into top-down image coordinates. Masks are painted onto it with their gray
 * level as coverage.
 */
public class Rasterizer implements RasterSource, RasterRegion {
    private static final int PIXEL_SIZE = 3;
    private static final int BLUE = 0;
    private static final int GREEN = 1;
    private static final int RED = 2;

    private int rows;
    private int columns;
    private byte[] pixels = new byte[0];

    public Rasterizer() {
    }

    /**
     * Reallocates the raster to rows x columns. A non-null filler (an ARGB colour, so -1 is white)
     * is written to every pixel; otherwise the pixels are 0 (black). Returns this raster.
     */
    public Rasterizer resize(int rows, int columns, Integer filler) {
        this.rows = Math.max(rows, 0);
        this.columns = Math.max(columns, 0);
        this.pixels = new byte[this.rows * this.columns * PIXEL_SIZE];
        if (filler != null) {
            int color = filler;
            for (int i = 0; i < pixels.length; i += PIXEL_SIZE) {
                pixels[i + RED] = (byte) (color >> 16);
                pixels[i + GREEN] = (byte) (color >> 8);
                pixels[i + BLUE] = (byte) color;
            }
        }
        return this;
    }

    public int getWidth() {
        return columns;
    }

    public int getHeight() {
        return rows;
    }

    @Override
    public byte[] getPixels() {
        return pixels;
    }

    @Override
    public int getRedOffset() {
        return RED;
    }

    @Override
    public int getGreenOffset() {
        return GREEN;
    }

    @Override
    public int getBlueOffset() {
        return BLUE;
    }

    @Override
    public int getStride() {
        return PIXEL_SIZE;
    }

    @Override
    public int getBytesPerPixel() {
        return PIXEL_SIZE;
    }

    /**
     * Gamma-corrects every pixel by the correction factor gamma (0.1..10): each byte v becomes
     * 255 * (v / 255) ^ (1 / gamma), so factors above 1 lighten. A factor of 1 changes nothing.
     */
    public void setScale(double gamma) {
        byte[] table = gammaTable(gamma);
        if (table == null) {
            return;
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = table[pixels[i] & 0xff];
        }
    }

    /**
     * Paints color (ARGB, alpha ignored) through mask, whose first column and row land at column x
     * and row y of this raster. A mask pixel covers its raster pixel by its value over the mask's
     * highest gray level (depth - 1): the highest level paints the colour, 0 leaves the pixel.
     */
    public void paintMask(Bitmap2 mask, int x, int y, int color) {
        int max = mask.getDepth() - 1;
        int red = (color >> 16) & 0xff;
        int green = (color >> 8) & 0xff;
        int blue = color & 0xff;
        for (int row = 0; row < mask.getHeight(); row++) {
            int targetRow = y + row;
            if (targetRow < 0 || targetRow >= rows) {
                continue;
            }
            int source = mask.getRowStride(row);
            for (int column = 0; column < mask.getWidth(); column++) {
                int targetColumn = x + column;
                if (targetColumn < 0 || targetColumn >= columns) {
                    continue;
                }
                int level = Math.min(mask.getBit(source + column), max);
                if (level != 0) {
                    blend((targetRow * columns + targetColumn) * PIXEL_SIZE, red, green, blue, level, max);
                }
            }
        }
    }

    /**
     * Paints the foreground colours through mask over this raster, which (like the mask) holds the
     * area region of the page reduced by subsample. foreground holds the whole page reduced by
     * foregroundSubsample; each pixel takes the foreground pixel under its centre, gamma-corrected by
     * gamma, with the mask value as coverage (see paintMask).
     */
    public void paintBitmap(Bitmap2 mask, Rasterizer foreground, int foregroundSubsample, int subsample, Block2 region, double gamma) {
        if (foreground.rows == 0 || foreground.columns == 0) {
            return;
        }
        byte[] table = gammaTable(gamma);
        int max = mask.getDepth() - 1;
        int height = Math.min(mask.getHeight(), rows);
        int width = Math.min(mask.getWidth(), columns);
        for (int row = 0; row < height; row++) {
            int source = mask.getRowStride(row);
            int pageRow = (region.getTop() + row) * subsample + subsample / 2;
            int foregroundRow = Math.min(Math.max(pageRow / foregroundSubsample, 0), foreground.rows - 1);
            for (int column = 0; column < width; column++) {
                int level = Math.min(mask.getBit(source + column), max);
                if (level == 0) {
                    continue;
                }
                int pageColumn = (region.getLeft() + column) * subsample + subsample / 2;
                int foregroundColumn = Math.min(Math.max(pageColumn / foregroundSubsample, 0), foreground.columns - 1);
                int index = (foregroundRow * foreground.columns + foregroundColumn) * PIXEL_SIZE;
                int red = foreground.pixels[index + RED] & 0xff;
                int green = foreground.pixels[index + GREEN] & 0xff;
                int blue = foreground.pixels[index + BLUE] & 0xff;
                if (table != null) {
                    red = table[red] & 0xff;
                    green = table[green] & 0xff;
                    blue = table[blue] & 0xff;
                }
                blend((row * columns + column) * PIXEL_SIZE, red, green, blue, level, max);
            }
        }
    }

    /**
     * The raster as an image of its size whose pixels are read from this raster (top-down).
     */
    public SizedRaster toSizedRaster() {
        return new SizedRaster(columns, rows, new RasterDataLoader(this));
    }

    @Override
    public void readRegion(int x, int y, int width, int height, int[] argb, int offset, int stride) {
        for (int row = 0; row < height; row++) {
            int sourceRow = rows - 1 - (y + row);
            if (sourceRow < 0 || sourceRow >= rows) {
                continue;
            }
            for (int column = 0; column < width; column++) {
                int sourceColumn = x + column;
                if (sourceColumn < 0 || sourceColumn >= columns) {
                    continue;
                }
                int index = (sourceRow * columns + sourceColumn) * PIXEL_SIZE;
                argb[offset + row * stride + column] = 0xff000000
                    | ((pixels[index + RED] & 0xff) << 16)
                    | ((pixels[index + GREEN] & 0xff) << 8)
                    | (pixels[index + BLUE] & 0xff);
            }
        }
    }

    private void blend(int index, int red, int green, int blue, int level, int max) {
        pixels[index + RED] = mix(pixels[index + RED], red, level, max);
        pixels[index + GREEN] = mix(pixels[index + GREEN], green, level, max);
        pixels[index + BLUE] = mix(pixels[index + BLUE], blue, level, max);
    }

    private static byte mix(byte target, int value, int level, int max) {
        int old = target & 0xff;
        return (byte) (old + Math.floorDiv((value - old) * level + max / 2, max));
    }

    /**
     * The byte map of the gamma correction, or null when the factor is 1 (no change).
     */
    private static byte[] gammaTable(double gamma) {
        if (gamma > 0.999 && gamma < 1.001) {
            return null;
        }
        byte[] table = new byte[256];
        for (int i = 0; i < 256; i++) {
            table[i] = (byte) (int) Math.floor(255.0 * Math.pow(i / 255.0, 1.0 / gamma) + 0.5);
        }
        return table;
    }
}
