/*
 * Wraps a TocFieldOptionsProvider and passes most calls through unchanged to the wrapped provider.
 * It always reports no bookmark range, no field start or end, and no RD fields, so code reading
 * these options sees a TOC that is not bounded by a bookmark and not tied to field nodes.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Wraps TOC field options, ignoring the bookmark range, the field nodes and RD fields.
 */
final class TocFieldOptionsWrapper implements TocFieldOptionsProvider {

    /**
     * The wrapped provider that receives every call not overridden below.
     */
    private TocFieldOptionsProvider m_Base;

    /**
     * Creates a wrapper around the given options.
     *
     * @param baseOptions The base options instance.
     */
    TocFieldOptionsWrapper(TocFieldOptionsProvider baseOptions) {
        m_Base = baseOptions;
    }

    /**
     * Always null, paired with isBookmarkRangeSpecified returning false, so no bookmark range is
     * applied.
     */
    @Override
    public final Bookmark getRangeBookmark() {
        return null;
    }

    @Override
    public final boolean isBookmarkRangeSpecified() {
        return false;
    }

    @Override
    public final int getEntryTypeCore() {
        return m_Base.getEntryTypeCore();
    }

    @Override
    public final boolean getIncludeTocEntryFields() throws Exception {
        return m_Base.getIncludeTocEntryFields();
    }

    @Override
    public final DigitRange getTocEntryLevelRange() {
        return m_Base.getTocEntryLevelRange();
    }

    @Override
    public final boolean isTableOfFigures() throws Exception {
        return m_Base.isTableOfFigures();
    }

    @Override
    public final boolean isEntryLevelRangeSpecified() throws Exception {
        return m_Base.isEntryLevelRangeSpecified();
    }

    @Override
    public final boolean isHeadingLevelRangeSpecified() throws Exception {
        return m_Base.isHeadingLevelRangeSpecified();
    }

    @Override
    public final boolean getAreCustomStylesSpecified() throws Exception {
        return m_Base.getAreCustomStylesSpecified();
    }

    @Override
    public final DigitRange getHeadingLevelRangeParsed() {
        return m_Base.getHeadingLevelRangeParsed();
    }

    @Override
    public final boolean getUseParagraphOutlineLevel() throws Exception {
        return m_Base.getUseParagraphOutlineLevel();
    }

    @Override
    public final String getTableOfFiguresLabel() throws Exception {
        return m_Base.getTableOfFiguresLabel();
    }

    @Override
    public final String getCaptionlessTableOfFiguresLabel() throws Exception {
        return m_Base.getCaptionlessTableOfFiguresLabel();
    }

    @Override
    public final boolean getSkipTables() {
        return m_Base.getSkipTables();
    }

    /**
     * Always false, regardless of the wrapped provider's setting.
     */
    @Override
    public final boolean getIncludeRefDocFields() {
        return false;
    }

    @Override
    public final int getLevelForCustomStyle(Paragraph paragraph, Style customStyle) throws Exception {
        return m_Base.getLevelForCustomStyle(paragraph, customStyle);
    }

    /**
     * getEnd and getStart both return null, so callers get no field nodes through this wrapper.
     */
    @Override
    public final FieldEnd getEnd() {
        return null;
    }

    @Override
    public final FieldStart getStart() {
        return null;
    }
}
