package com.belvovio.editor.internal.c.a.c;

/**
 * Represent the options to be taken into account during replace.
 */
public class ReplaceOptions {
    /**
     * The defaults are case-sensitive, whole-cell, non-regex matching.
     */
    private boolean caseSensitive = true;
    private boolean matchEntireCellContents = true;
    private boolean regexKey = false;
    private boolean wholeWord = false;    
    private boolean preserveFormat = true;
    
    /**
     * These fields are visible to the package and null until set. The setters store the arrays by
     * reference without copying and accept null.
     */
    FontSetting[] fontSettings;
    StyleFlag[] styleFlags;

    /**
     * Returns true if case-sensitive search is enabled (default).
     */
    public boolean getCaseSensitive() {
        return caseSensitive;
    }

    /**
     * Performs case-sensitive search.
     */
    public void setCaseSensitive(boolean value) {
        caseSensitive = value;
    }

    /**
     * True if the whole content should be matched (default). When this property is set to false, it perform
     * partial comparison of cell contents.
     */
    public boolean getMatchEntireCellContents() {
        return matchEntireCellContents;
    }

    /**
     * Value indicating whether the whole content should be matched (default). When this property is set to false, it perform
     * partial comparison of cell contents.
     */
    public void setMatchEntireCellContents(boolean value) {
        matchEntireCellContents = value;
    }

    /**
     * Indicates that the value to be matched is a Regular Expression.
     */
    public boolean getRegexKey() {
        return regexKey;
    }

    /**
     * When false, the search key is not treated as a regular expression.
     */
    public void setRegexKey(boolean value) {
        regexKey = value;
    }

    public FontSetting[] getFontSettings() {
        return fontSettings;
    }

    public void setFontSettings(FontSetting[] value) {
        fontSettings = value;
    }

    public StyleFlag[] getStyleFlags() {
        return styleFlags;
    }

    public void setStyleFlags(StyleFlag[] styleFlags) {
        this.styleFlags = styleFlags;
    }
}
