/*
 * Counts how many characters fit into a maximum width, measured with the font of the current cell
 * style. Font measurers and digit widths are cached per style index. recalculateWidths sets the
 * unit width, which is the default font's digit width, and a maximum of 12 units. Callers pick a
 * style with setCurrentStyle before calling findIndex, matches, indexOfChars or measureText, and
 * each of these resolves the style lazily through resolveStyleIndex.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ColumnWidthCalculator extends TextFitter {
    private final StylePool worksheetCells;
    private final FontMeasurer[] fontCache;
    // per style index: -2 not measured yet, -1 shrink to fit, <= -10 refers to another index with the same font
    private final double[] widthCache;

    private final FontMeasurer defaultFont;
    private final boolean ignoreHidden;
    private final boolean ignoreHyperlinks;
    private final boolean useCharacterCount;

    private double unitWidth;
    private double maxWidth;
    private final boolean shrinkToFit;
    private int currentStyleIndex;
    private double scale = 1;

    public ColumnWidthCalculator(Workbook workbook, boolean useCharCount, boolean ignoreHidden, boolean ignoreHyperlinks) {
        this.worksheetCells = workbook.getWorksheets().getStylePool();
        this.ignoreHidden = ignoreHidden;
        this.ignoreHyperlinks = ignoreHyperlinks;
        this.useCharacterCount = useCharCount;
        Style defaultStyle = workbook.getDefaultStyle();
        this.shrinkToFit = defaultStyle.getShrinkToFit();
        Font dsFone = defaultStyle.getFont();
        this.defaultFont = new FontMeasurer(dsFone.getName(), dsFone.getSize(), dsFone.getStyleFlags(), true, null);

        this.fontCache = new FontMeasurer[this.worksheetCells.getCount()];
        // Style indexes 0 and 15 are seeded with the default font. The pool must hold at least 16
        // styles or this store fails.
        fontCache[0] = defaultFont;
        fontCache[15] = defaultFont;

        widthCache = new double[fontCache.length];
        // Every entry but index 0 starts as "not measured"; recalculateWidths then fills entries 0
        // and 15.
        ArrayFiller.fill(widthCache, 1, widthCache.length, -2.0);
        recalculateWidths();
    }

    @Override
    public boolean isReady() {
        return ignoreHidden;
    }

    void setScale(double scale) {
        // Changes smaller than 0.00001 are ignored so the caches are not reset needlessly.
        if (Math.abs(this.scale - scale) < 0.00001) {
            return;
        }
        this.scale = scale;
        recalculateWidths();
        //reset cache
        for (int syndrome = 0; syndrome < widthCache.length; syndrome++) {
            // Only measured entries (zero or more) are reset. Shrink markers (-1) and links (-10
            // or less) stay, and a linked target reset to -2 is measured again on its next lookup.
            if (widthCache[syndrome] >= 0) {
                widthCache[syndrome] = -2;
            }
        }
    }

    public void setCurrentStyle(int index) {
        // An index outside the cache falls back to style 0.
        if (index > -1 && index < fontCache.length) {
            currentStyleIndex = index;
        } else {
            currentStyleIndex = 0;
        }
    }

    public void setMaxWidth(double width) {
        maxWidth = width;
    }

    @Override
    public int findIndex(String textBefore, char symbol) {
        int tag = resolveStyleIndex();
        // A shrink-to-fit style gives 1 without any measuring.
        if (widthCache[tag] < -0.5) {
            return 1;
        }
        FontMeasurer font = fontCache[tag];
        double symbolWidth = font.measureCharScaled(symbol, ignoreHidden, ignoreHyperlinks, scale);
        if (symbolWidth <= 0) {
            return 0;
        }
        // In character-count mode maxWidth is already in measured units; otherwise it is in digit
        // units and is scaled by unitWidth.
        double effectiveWidth = useCharacterCount ? maxWidth : maxWidth * unitWidth;
        double prefixWidth = StringHelper.isNullOrEmpty(textBefore) ? 0
                : font.measureStringScaled(textBefore, ignoreHidden, ignoreHyperlinks, scale);
        // The result is truncated. With an available width of 84, a prefix of 21 and a symbol of 7
        // it is (84 - 21) / 7 = 9, and it turns negative when the prefix is wider than the
        // available width.
        int symbolCount = (int)((effectiveWidth - prefixWidth) / symbolWidth);
        return symbolCount;
    }

    @Override
    public int findIndex(String textBefore, String textAfter) {
        int tag = resolveStyleIndex();
        if (widthCache[tag] < -0.5) {
            return 1;
        }
        FontMeasurer font = fontCache[tag];
        double symbolWidth = font.measureStringScaled(textAfter, ignoreHidden, ignoreHyperlinks, scale);
        if (symbolWidth <= 0) {
            return 0;
        }
        double effectiveWidth = useCharacterCount ? maxWidth : maxWidth * unitWidth;
        double prefixWidth = StringHelper.isNullOrEmpty(textBefore) ? 0
                : font.measureStringScaled(textBefore, ignoreHidden, ignoreHyperlinks, scale);
        int symbolCount = (int)((effectiveWidth - prefixWidth) / symbolWidth);
        return symbolCount;
    }

    @Override
    public boolean matches(String text) {
        int tag = resolveStyleIndex();
        // Shrink-to-fit styles are measured with the default font instead of their own.
        FontMeasurer font = widthCache[tag] < -0.5 ? defaultFont : fontCache[tag];
        return font.measureStringScaled(text, ignoreHidden, ignoreHyperlinks, scale)
                <= (useCharacterCount ? maxWidth : maxWidth * unitWidth);
    }

    @Override
    public int indexOfChars(char[] chars) {
        int tag = resolveStyleIndex();
        FontMeasurer font = widthCache[tag] < -0.5 ? defaultFont : fontCache[tag];
        int symCount = font.countFittingChars(useCharacterCount ? maxWidth : maxWidth * unitWidth, chars,
                ignoreHidden, ignoreHyperlinks, scale);
        return symCount;
    }

    @Override
    protected int measureText(String str) {
        int tag = resolveStyleIndex();
        double symbolWidth = widthCache[tag];
        if (symbolWidth < -0.5) {
            // Shrink-to-fit styles get a fixed budget of 11 minus the text length, so "abc" gives
            // 8.
            int fallback = StringHelper.isNullOrEmpty(str) ? 11 : 11 - str.length();
            return fallback;
        }
        if (symbolWidth <= 0) {
            return 0;
        }
        if (StringHelper.isNullOrEmpty(str)) {
            // Empty text gives the whole maximum in digits of this font: maxWidth 12 with a ratio
            // of 1.0 gives 12.
            return (int)(maxWidth / symbolWidth);
        }
        // The measured text is taken off the maximum in the same units as maxWidth. In digit mode
        // a 35-unit string with a unitWidth of 7 leaves 12 - 5 = 7 digits.
        double availableWidth = maxWidth - (useCharacterCount
                ? fontCache[tag].measureStringScaled(str, ignoreHidden, ignoreHyperlinks, scale)
                : fontCache[tag].measureStringScaled(str, ignoreHidden, ignoreHyperlinks, scale) / unitWidth);
        int symbolCount = (int)(availableWidth / symbolWidth);
        return symbolCount;
    }

    private void recalculateWidths() {
        unitWidth = defaultFont.measureDigitWidth(ignoreHidden, ignoreHyperlinks, scale);
        if (useCharacterCount) {
            widthCache[0] = unitWidth;
            widthCache[15] = unitWidth;
            // Both modes allow 12 default digits: 12 * unitWidth in measured units, or 12 in digit
            // units with ratio 1.0.
            maxWidth = unitWidth * 12.0;
        } else {
            widthCache[0] = 1.0;
            widthCache[15] = 1.0;
            maxWidth = 12.0;
        }
    }

    /**
     * Returns the cache index whose font and width apply to the current style and fills the caches
     * on first use. A non-null own font is used first; when there is none, the font of the parent
     * style is used, unless the parent is 0 or 15. A font equal to the default shares the default
     * measurer. Another font reuses an index already measured with the same font, or gets a new
     * measurer that falls back to the default.
     */
    private int resolveStyleIndex() {
        int index = currentStyleIndex;
        double styledItemIdx = widthCache[index];
        if (styledItemIdx < -9.5) {
            // the entry links to the index that holds the same font
            int linked = -(int)styledItemIdx - 10;
            if (widthCache[linked] < -1.5) {
                widthCache[linked] = useCharacterCount
                        ? fontCache[linked].measureDigitWidth(ignoreHidden, ignoreHyperlinks, scale)
                        : fontCache[linked].measureDigitWidth(ignoreHidden, ignoreHyperlinks, scale) / unitWidth;
            }
            return linked;
        } else if (styledItemIdx > -1.5) {
            return index;
        }
        Style currentStyle = worksheetCells.getStyle(index);
        if (currentStyle == null) {
            fontCache[index] = defaultFont;
            // The shrink flag of the workbook default style, not of this cell, decides here.
            widthCache[index] = shrinkToFit ? -1
                    : (useCharacterCount ? unitWidth : 1);
            return index;
        }
        if (currentStyle.getShrinkToFit()) {
            widthCache[index] = -1;
            return index;
        }
        Font targetFont = currentStyle.getOwnFont();
        if (targetFont == null && currentStyle.parentIndex > 0 && currentStyle.parentIndex != 15) {
            Style previousStyle = worksheetCells.getStyle(currentStyle.parentIndex);
            targetFont = previousStyle.getOwnFont();
        }
        if (targetFont == null || defaultFont.matchesFont(targetFont.getName(), targetFont.getSize(), targetFont.getStyleFlags())) {
            fontCache[index] = defaultFont;
            widthCache[index] = shrinkToFit ? -1
                    : (useCharacterCount ? unitWidth : 1);
            return index;
        }
        for (int i = 0; i < widthCache.length; i++) {
            // Only measured entries (above -0.5) are candidates, so shrink markers, links and
            // unmeasured slots are skipped.
            if (widthCache[i] > -0.5 && fontCache[i].matchesFont(targetFont.getName(), targetFont.getSize(),
                    targetFont.getStyleFlags())) {
                // store a link to index i so the next lookup resolves directly
                widthCache[index] = -i - 10.5;
                return i;
            }
        }
        FontMeasurer font = new FontMeasurer(targetFont.getName(), targetFont.getSize(), targetFont.getStyleFlags(), true, defaultFont);
        fontCache[index] = font;
        widthCache[index] = useCharacterCount ? font.measureDigitWidth(ignoreHidden, ignoreHyperlinks, scale)
                : font.measureDigitWidth(ignoreHidden, ignoreHyperlinks, scale) / unitWidth;
        return index;
    }
}
