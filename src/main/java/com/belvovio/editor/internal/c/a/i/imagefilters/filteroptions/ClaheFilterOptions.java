/*
 * Holds the immutable settings for a CLAHE filter: a grayscale flag, horizontal and vertical tile
 * counts and a clip limit. Each shorter constructor supplies defaults for the omitted trailing
 * arguments and delegates to the four-argument constructor.
 */
package com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions;

import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;

public class ClaheFilterOptions extends FilterOptionsBase {
    private final boolean grayscale;
    private final int tilesNumberHorizontal;
    private final int tilesNumberVertical;
    private final double clipLimit;

    public ClaheFilterOptions() {
        // The defaults are a non-grayscale image, an 8 by 8 tile grid and a clip limit of 4.0.
        this(false, 8, 8, 4.0D);
    }

    public ClaheFilterOptions(boolean grayscale) {
        this(grayscale, 8, 8, 4.0D);
    }

    public ClaheFilterOptions(boolean grayscale, int tilesNumberHorizontal) {
        this(grayscale, tilesNumberHorizontal, 8, 4.0D);
    }

    public ClaheFilterOptions(boolean grayscale, int tilesNumberHorizontal, int tilesNumberVertical) {
        this(grayscale, tilesNumberHorizontal, tilesNumberVertical, 4.0D);
    }

    /**
     * The tile counts and clip limit are stored unchecked, so zero or negative values pass through
     * unchanged.
     */
    public ClaheFilterOptions(boolean grayscale, int tilesNumberHorizontal, int tilesNumberVertical, double clipLimit) {
        this.grayscale = grayscale;
        this.tilesNumberHorizontal = tilesNumberHorizontal;
        this.tilesNumberVertical = tilesNumberVertical;
        this.clipLimit = clipLimit;
    }

    public final boolean isGrayscale() {
        return this.grayscale;
    }

    public final int getTilesNumberHorizontal() {
        return this.tilesNumberHorizontal;
    }

    public final int getTilesNumberVertical() {
        return this.tilesNumberVertical;
    }

    public final double getClipLimit() {
        return this.clipLimit;
    }
}
