/*
 * Exposes the settings that a table-of-contents field supplies to code building its entries. These
 * cover which bookmark, entry-level and heading-level ranges are set and their parsed values,
 * figure labels, levels for custom styles, the field's start and end nodes, and flags for skipping
 * tables and for referenced documents.
 */
package com.belvovio.editor.internal.layout4;

interface TocFieldParams
{
    boolean isBookmarkRangeSpecified() throws Exception;
    
    boolean getIncludeTocEntryFields() throws Exception;
    
    boolean isEntryLevelRangeSpecified() throws Exception;
    
    boolean isTableOfFigures() throws Exception;
    
    boolean isHeadingLevelRangeSpecified() throws Exception;
    
    boolean getAreCustomStylesSpecified() throws Exception;
    
    boolean getUseParagraphOutlineLevel() throws Exception;
    
    String getTableOfFiguresLabel() throws Exception;
    
    DigitRange getTocEntryLevelRange();
    
    DigitRange getHeadingLevelRangeParsed();
    
    String getCaptionlessTableOfFiguresLabel() throws Exception;
    
    Bookmark getRangeBookmark() throws Exception;
    
    int getEntryTypeCore();
    
    int getLevelForCustomStyle(Paragraph para, Style style) throws Exception;
    
    FieldEnd getEnd();
    
    FieldStart getStart();
    
    boolean getSkipTables();
    
    boolean getIncludeRefDocFields();
}
