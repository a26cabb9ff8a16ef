package com.belvovio.editor.internal.layout4;

/**
 * Options of backward compatible TOC field.
 */
final class TocOptions implements TocFieldParams {

    /**
     * Indicates if tables should be skipped.
     */
    private boolean skipTables;

    /**
     * For TOC field does not support. Always false.
     */
    @Override
    public final boolean isBookmarkRangeSpecified() {
        return false;
    }

    /**
     * For TOC field does not support. Always false.
     */
    @Override
    public final boolean getIncludeTocEntryFields() {
        return false;
    }

    /**
     * For TOC field does not support. Always false.
     */
    @Override
    public final boolean isEntryLevelRangeSpecified() {
        return false;
    }

    /**
     * For TOC field does not support. Always false.
     */
    @Override
    public final boolean isTableOfFigures() {
        return false;
    }

    /**
     * For TOC backward compatible field heading level range is never specified.
     */
    @Override
    public final boolean isHeadingLevelRangeSpecified() {
        return false;
    }

    /**
     * For TOC field does not support. Always false.
     */
    @Override
    public final boolean getAreCustomStylesSpecified() {
        return false;
    }

    /**
     * For TOC field does not support. Always true.
     */
    @Override
    public final boolean getUseParagraphOutlineLevel() {
        // Entries are taken from paragraph outline levels, since custom styles and entry fields
        // are both reported absent.
        return true;
    }

    /**
     * For TOC field does not support. Always throws exception.
     */
    @Override
    public final String getTableOfFiguresLabel() {
        // Callers must check isTableOfFigures first, which is always false here.
        throw new IllegalStateException();
    }

    /**
     * For TOC field does not support. Always throws exception.
     */
    @Override
    public final DigitRange getTocEntryLevelRange() {
        // Matches isEntryLevelRangeSpecified, which always returns false.
        throw new IllegalStateException();
    }

    /**
     * For TOC field does not support. Always returns a new default range.
     */
    @Override
    public final DigitRange getHeadingLevelRangeParsed() {
        // Returns a fresh instance on every call, so changes to it are not kept.
        return new DigitRange();
    }

    /**
     * For TOC field does not support. Always throws exception.
     */
    @Override
    public final String getCaptionlessTableOfFiguresLabel() {
        throw new IllegalStateException();
    }

    /**
     * For TOC field does not support. Always throws exception.
     */
    @Override
    public final Bookmark getRangeBookmark() {
        // Matches isBookmarkRangeSpecified, which always returns false.
        throw new IllegalStateException();
    }

    /**
     * For TOC field does not support. Always throws exception.
     */
    @Override
    public final int getEntryTypeCore() {
        throw new IllegalStateException();
    }

    /**
     * For TOC field does not support. Always throws exception.
     */
    @Override
    public final int getLevelForCustomStyle(Paragraph paragraph, Style style) {
        // Matches getAreCustomStylesSpecified, which always returns false.
        throw new IllegalStateException();
    }

    /**
     * For TOC field does not support. Always returns null.
     */
    @Override
    public final FieldEnd getEnd() {
        // Callers must handle null here and in getStart.
        return null;
    }

    /**
     * For TOC field does not support. Always returns null.
     */
    @Override
    public final FieldStart getStart() {
        return null;
    }

    /**
     * Gets a value indicating if tables should be skipped.
     */
    @Override
    public final boolean getSkipTables() {
        // False until setSkipTables is called.
        return skipTables;
    }

    /**
     * Sets a value indicating if tables should be skipped.
     */
    public final void setSkipTables(boolean value) {
        skipTables = value;
    }

    /**
     * For TOC field does not support. Always false.
     */
    @Override
    public final boolean getIncludeRefDocFields() {
        return false;
    }
}
