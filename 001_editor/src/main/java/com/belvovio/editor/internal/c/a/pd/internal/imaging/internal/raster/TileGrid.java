package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster;

/**
 * Scales a raster of inputWidth x inputHeight pixels to one of outputWidth x outputHeight by the
 * ratios set with setStepX and setStepY (numer / denom output pixels per input pixel), area by
 * area: mapRegion tells which input area an output area needs, compose fills the output area from
 * it by bilinear interpolation.
 */
public class TileGrid {
    private final int inputWidth;
    private final int inputHeight;
    private final int outputWidth;
    private final int outputHeight;
    private int numerX = 1;
    private int denomX = 1;
    private int numerY = 1;
    private int denomY = 1;

    public TileGrid(int inputWidth, int inputHeight, int outputWidth, int outputHeight) {
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    /**
     * Horizontal ratio: numer output pixels for denom input pixels.
     */
    public void setStepX(int numer, int denom) {
        this.numerX = numer;
        this.denomX = denom;
    }

    /**
     * Vertical ratio: numer output pixels for denom input pixels.
     */
    public void setStepY(int numer, int denom) {
        this.numerY = numer;
        this.denomY = denom;
    }

    /**
     * The input area (within the input raster) that compose reads to fill the output area: the
     * input pixels under the output area plus one on each side for the interpolation.
     */
    public Block2 mapRegion(Block2 output) {
        Block2 input = new Block2();
        input.setLeft(Math.max(Math.floorDiv(output.getLeft() * denomX, numerX) - 1, 0));
        input.setTop(Math.max(Math.floorDiv(output.getTop() * denomY, numerY) - 1, 0));
        input.setRight(Math.min(-Math.floorDiv(-output.getRight() * denomX, numerX) + 1, inputWidth));
        input.setBottom(Math.min(-Math.floorDiv(-output.getBottom() * denomY, numerY) + 1, inputHeight));
        return input;
    }

    /**
     * Fills output, resized to the output area, from input, which holds the input area inputArea.
     * Each output pixel samples the input at its centre mapped back by the ratios; samples beyond
     * the input area take its edge pixels.
     */
    public void compose(Block2 inputArea, Rasterizer input, Block2 outputArea, Rasterizer output) {
        int width = Math.min(outputArea.getRight(), outputWidth) - outputArea.getLeft();
        int height = Math.min(outputArea.getBottom(), outputHeight) - outputArea.getTop();
        output.resize(Math.max(height, 0), Math.max(width, 0), null);
        int inputColumns = Math.min(inputArea.getWidth(), input.getWidth());
        int inputRows = Math.min(inputArea.getHeight(), input.getHeight());
        if (inputColumns <= 0 || inputRows <= 0) {
            return;
        }

        byte[] source = input.getPixels();
        byte[] target = output.getPixels();
        int pixelSize = input.getStride();
        int sourceRowSize = input.getWidth() * pixelSize;
        for (int row = 0; row < height; row++) {
            double y = (outputArea.getTop() + row + 0.5) * denomY / numerY - 0.5 - inputArea.getTop();
            int y0 = (int) Math.floor(y);
            double fy = y - y0;
            int row0 = Math.min(Math.max(y0, 0), inputRows - 1) * sourceRowSize;
            int row1 = Math.min(Math.max(y0 + 1, 0), inputRows - 1) * sourceRowSize;
            for (int column = 0; column < width; column++) {
                double x = (outputArea.getLeft() + column + 0.5) * denomX / numerX - 0.5 - inputArea.getLeft();
                int x0 = (int) Math.floor(x);
                double fx = x - x0;
                int column0 = Math.min(Math.max(x0, 0), inputColumns - 1) * pixelSize;
                int column1 = Math.min(Math.max(x0 + 1, 0), inputColumns - 1) * pixelSize;
                int index = (row * width + column) * pixelSize;
                for (int channel = 0; channel < pixelSize; channel++) {
                    double top = (source[row0 + column0 + channel] & 0xff) * (1 - fx)
                        + (source[row0 + column1 + channel] & 0xff) * fx;
                    double bottom = (source[row1 + column0 + channel] & 0xff) * (1 - fx)
                        + (source[row1 + column1 + channel] & 0xff) * fx;
                    target[index + channel] = (byte) (int) Math.round(top * (1 - fy) + bottom * fy);
                }
            }
        }
    }
}
