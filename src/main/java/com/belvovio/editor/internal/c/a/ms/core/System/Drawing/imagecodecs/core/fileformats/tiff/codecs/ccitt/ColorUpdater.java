package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Represents updater for colors drawings
 */

public class ColorUpdater extends ColorChanger {
    private final int width;
    private final int top;
    private final int left;
    private final int right;
    private int lineIndex;
    private int lineShiftIndex;
    private int[] currentPixels;
    private Rectangle currentPixelsArea = new Rectangle();
    private int currentPixelsIndex;
    private int skipStripIndex;
    private int skipColor;

    /**
     * Initializes a new instance of the ColorUpdater class
     *
     * @param imageArea Reconstructing image's area
     * @param width     Reconstructing image's width
     */
    public ColorUpdater(Rectangle imageArea, int width, int imageStartRow, boolean whiteIsZero) {
        super(width, whiteIsZero);
        this.width = width;
        this.top = imageArea.getTop();
        this.left = imageArea.getLeft();
        this.right = imageArea.getRight();
        this.lineIndex = imageStartRow;
        // Skipped rows default to the colour a line starts with.
        this.skipColor = this.ReferenceColors[0];

    }

    /**
     * Gets a value indicating whether current line is fully filled
     */
    public boolean isNewLine() {
        return lineShiftIndex == 0;
    }

    /**
     * Gets a value indicating whether working with current image is done
     */
    public boolean isEof() {
        return lineShiftIndex >= width;
    }

    /**
     * Gets a value indicating whether color array can be filled
     */
    public boolean canFill() {
        return this.currentPixelsIndex < this.currentPixels.length;
    }

    /**
     * Gets index of current line
     */
    public int getCurrentLineIndex() {
        return lineIndex;
    }

    /**
     * Sets current array with image being constructed
     *
     * @param currentArea   array with image being constructed
     * @param currentRegion image's part being currently constructed
     */
    public void setColorArea(int[] currentArea, Rectangle currentRegion) {
        // Fills the region's buffer from index 0. Pending skipped rows are written first. Then, if
        // the region starts on the current line and decoding has already passed its left edge, the
        // runs decoded so far are replayed from changes.
        currentPixels = currentArea;
        currentRegion.CloneTo(currentPixelsArea);
        currentPixelsIndex = 0;

        // skip pixels before current

        skipPixels();

        if (lineIndex != currentRegion.getTop() || lineShiftIndex <= currentRegion.getLeft())
            return;

        // skip pixels are before area of interest
        int borderMax = currentRegion.getLeft();
        int borderMin = 0;
        int remains = (currentPixels.length - currentPixelsIndex);
        int passed = 0;
        int colorIndex = 0;
        // Runs ending at or before the left border only toggle the colour. A run that crosses the
        // border contributes only its part to the right of it. For example, with left at 5 and
        // runs of 3 and 4, 2 pixels are written. Replay stops when the buffer is full or when the
        // replayed length reaches lineShiftIndex.
        for (int i = 0; i < changes.length; i++) {
            int length = changes[i];
            borderMin += length;
            if (length <= 0 || borderMin <= borderMax) {
                if (++colorIndex == 2)
                    colorIndex = 0;
                passed += length;
                if (passed == lineShiftIndex)
                    return;

                continue;
            }
            int newLength = msMath.min(borderMin - borderMax, remains);
            int color = ReferenceColors[colorIndex];
            for (int j = 0; j < newLength; j++) {
                currentPixels[currentPixelsIndex++] = color;
            }
            remains -= newLength;
            if (remains <= 0)
                return;

            borderMax = borderMin;

            if (++colorIndex == 2)
                colorIndex = 0;
            passed += length;
            if (passed == lineShiftIndex)
                return;
        }
    }

    /**
     * Changes pointers to next line
     */
    public void skipToNextLine() {
        lineIndex++;
        lineShiftIndex = 0;
        referenceColorIndex = 0;
        // A new array, because setColorArea may still replay from the old runs.
        changes = new int[changes.length];
        changeIndex = 0;
    }

    /**
     * Changes lines index in order to skip rows of result buffer
     *
     * @param rowsCount rows's count
     * @param skipColor new skip color
     */
    public void skipRows(int rowsCount, int skipColor) {
        // The rest of the line is recorded as one run in the current slot. For a width of 100 at
        // position 40, that adds 60.
        changes[changeIndex] += (width - lineShiftIndex);
        this.skipColor = skipColor;
        skipStripIndex = rowsCount;
        skipPixels();
    }

    /**
     * Updates colors at current position
     *
     * @param length length of color
     */
    public void updateColors(int length) {
        // The recorded run is clipped at the line end, but lineShiftIndex advances by the full
        // length.
        changes[changeIndex] += msMath.min(length, width - lineShiftIndex);

        if (length > 0) {
            // Rows above top are not stored, but they still advance the position.
            if (lineIndex >= top) {
                int shiftRight = lineShiftIndex + length;
                // Clips the run to the columns from left to right. A run lying fully outside gives
                // a length of 0 or less, which the maxLength check skips.
                shiftRight = msMath.min(shiftRight, right);
                int shiftLeft = lineShiftIndex;
                shiftLeft = msMath.max(shiftLeft, left);
                int newLength = (shiftRight - shiftLeft);

                int maxLength = msMath.min((currentPixels.length - currentPixelsIndex), newLength);
                if (maxLength > 0) {
                    int color = ReferenceColors[referenceColorIndex];
                    int endIndex = currentPixelsIndex + maxLength;
                    while (currentPixelsIndex < endIndex) {
                        currentPixels[currentPixelsIndex] = color;
                        currentPixelsIndex++;
                    }
                }
            }
            lineShiftIndex += length;
        }
    }

    /**
     * Calculates current position's index in color array and line's index
     */
    private void skipPixels() {
        // Fills skipColor up to, but not including, row skipStripIndex, limited by the buffer.
        // Then it rebuilds the line and column from the pixel count. With left 0, right 10 and top
        // 0, 25 pixels give line 2, position 5.
        if (lineIndex < skipStripIndex) {
            int saveIndex = currentPixelsArea.getTop();

            int pixelsCount = msMath.min((skipStripIndex - saveIndex) * (right - left) - currentPixelsIndex,
                    currentPixels.length - currentPixelsIndex);
            for (int i = 0; i < pixelsCount; i++)
                currentPixels[currentPixelsIndex++] = skipColor;
            lineIndex = (currentPixelsIndex / (right - left) + saveIndex);
            lineShiftIndex = (currentPixelsIndex % (right - left) + currentPixelsArea.getLeft());

            // Filling stopped exactly at the start of the target row. The position is set to the
            // end of the previous line so that isEof holds and skipToNextLine lands on that row.
            if (lineShiftIndex == 0 && skipStripIndex == lineIndex) {
                lineIndex--;
                lineShiftIndex = width;
                skipColor = ReferenceColors[0];
            }
        }
    }
}
