/*
 * Stores page print settings: scaling, first page number, page counts across and down, paper size
 * id and orientation. getPaperSize maps any id that isCustomPaperSize treats as custom to
 * PageSize.Ledger and returns every other id unchanged. Setters store values without checks.
 */
package com.belvovio.editor.internal.c.a.t;

public class PageSettings {
    private boolean adjustToPercentOfNormalSize;
    private short firstPageNumber;
    private int pagesInHeight;
    private int pagesInWidth;
    private int paperSizeId;
    private int percentOfNormalSize;
    private boolean portrait;

    public PageSettings() {
        // A new instance gets a first page number of -32766 and paper size id 9. Id 9 is not
        // custom, so getPaperSize returns 9.
        setFirstPageNumber((short) -32766);
        setPaperSize(9);
    }

    public final boolean getAdjustToPercentOfNormalSize() {
        return adjustToPercentOfNormalSize;
    }

    public final void setAdjustToPercentOfNormalSize(boolean value) {
        adjustToPercentOfNormalSize = value;
    }

    public final short getFirstPageNumber() {
        return firstPageNumber;
    }

    public final void setFirstPageNumber(short value) {
        firstPageNumber = value;
    }

    public final int getPagesInHeight() {
        return pagesInHeight;
    }

    public final void setPagesInHeight(int value) {
        pagesInHeight = value;
    }

    public final int getPagesInWidth() {
        return pagesInWidth;
    }

    public final void setPagesInWidth(int value) {
        pagesInWidth = value;
    }

    public final int getPaperSize() {
        // Setting and getting do not round-trip for custom ids. After setPaperSize(48),
        // getPaperSizeId() returns 48 but getPaperSize() returns Ledger, which is 1.
        return isCustomPaperSize() ? PageSize.Ledger : getPaperSizeId();
    }

    public final void setPaperSize(int value) {
        setPaperSizeId(value);
    }

    public final int getPaperSizeId() {
        return paperSizeId;
    }

    public final void setPaperSizeId(int value) {
        paperSizeId = value;
    }

    public final int getPercentOfNormalSize() {
        return percentOfNormalSize;
    }

    public final void setPercentOfNormalSize(int value) {
        percentOfNormalSize = value;
    }

    final boolean isCustomPaperSize() {
        // Ids 48 and 49 and every id above 118 are custom. For example, 118 is not custom, while
        // 119 is.
        return getPaperSizeId() == 0x0030 || getPaperSizeId() == 0x0031 ||
                getPaperSizeId() > 118;
    }

    public final boolean isPortrait() {
        return portrait;
    }

    public final void setPortrait(boolean value) {
        portrait = value;
    }
}
