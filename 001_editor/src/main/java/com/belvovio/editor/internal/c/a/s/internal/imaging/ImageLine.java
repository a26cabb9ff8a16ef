/*
 * Holds a block of image rows, each a sample array of lineLength entries, stored as either bytes
 * or ints. Held lines map back to image rows through offset and step, so lineIndex turns an image
 * row into an array slot.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

/**
 * Holds one or more image lines in a various sample type.
 */
class ImageLine {
    public final ImageInfo info;
    public final int width;
    public final int height;
    public final ImageRow.SampleType sampleType;
    public final boolean packed;
    public final int lineLength;
    public final byte[][] byteLines;
    public final int[][] intLines;
    public final int offset;
    public final int lineCount;
    public final int step;

    public ImageLine(ImageInfo info, ImageRow.SampleType sampleType, boolean wideSamples, int offset, int lineCount, int step) {
        this.info = info;
        this.width = info.width;
        this.height = info.height;
        this.sampleType = sampleType;
        // Samples count as packed whenever wide samples are requested or the image is not indexed.
        this.packed = wideSamples || !info.indexed;
        this.lineLength = wideSamples ? info.lengthWide : info.lengthNarrow;
        this.offset = offset;
        this.lineCount = lineCount;
        this.step = step;

        // Exactly one of intLines and byteLines is allocated and the other stays null; any other
        // sample type throws.
        if (sampleType == ImageRow.SampleType.INT) {
            this.intLines = new int[lineCount][lineLength];
            this.byteLines = null;
        } else if (sampleType == ImageRow.SampleType.BYTE) {
            this.byteLines = new byte[lineCount][lineLength];
            this.intLines = null;
        } else {
            throw new ImageLineException("bad ImageLine initialization");
        }
    }

    /**
     * Returns the index of the held line for the given image row, -1 if not present.
     */
    public int lineIndex(int row) {
        row -= offset;
        // Example with offset 1, step 2 and lineCount 3: row 5 gives 4, so index 2; row 4 gives 3,
        // which is not a multiple of 2, so -1; row 7 gives index 3, which is not below lineCount,
        // so -1. Step must be nonzero for rows at or past offset.
        int index = (row >= 0 && row % step == 0) ? (row / step) : -1;
        return index < lineCount ? index : -1;
    }
}
