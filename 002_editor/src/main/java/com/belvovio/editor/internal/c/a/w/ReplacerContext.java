package com.belvovio.editor.internal.c.a.w;

import java.util.regex.Pattern;

/**
 * Settings and result of one replacement run. It holds either find text or a find pattern, plus
 * the replacement string, the options, and the count that Replacer writes back after execution.
 */
public class ReplacerContext extends ProcessorContext {
    private String findText;
    private com.belvovio.editor.internal.cmap.RegexPattern findPattern;
    private FindReplaceOptions findReplaceOptions;
    private int replacementCount;
    private String replacement;

    /**
     * Initializes new instance
     */
    public ReplacerContext() {
        // Starts with default options so that Replacer can read the replacement format without a
        // null check.
        this.findReplaceOptions = new FindReplaceOptions();
    }

    /**
     * Gets options for search by string setup
     */
    public FindReplaceOptions getFindReplaceOptions() {
        return findReplaceOptions;
    }

    /**
     * Sets options for search by string setup
     *
     * @param findReplaceOptions The options.
     */
    final void setFindReplaceOptions(FindReplaceOptions findReplaceOptions) {
        // Replacer calls getReplacementFormat on these options during execution, so a null set
        // here would fail at that point.
        this.findReplaceOptions = findReplaceOptions;
    }

    /**
     * Sets a string replacement for replacer
     *
     * @param searchText   The text to find.
     * @param replacementText The replacement.
     */
    public void setReplacement(String searchText, String replacementText) {
        // The pattern must be cleared because Replacer checks the pattern first. A leftover
        // pattern would take precedence over this text.
        this.findPattern = null;
        this.findText = searchText;
        this.replacement = replacementText;
    }

    /**
     * Sets a regular expression pattern replacement for replacer
     *
     * @param findPattern   The pattern to find.
     * @param replacementText The replacement.
     */
    final void setMatcherReplacement(com.belvovio.editor.internal.cmap.RegexPattern findPattern, String replacementText) {
        // The text is set to "" when switching to a pattern, so no earlier find text remains.
        this.findText = "";
        this.findPattern = findPattern;
        this.replacement = replacementText;
    }

    /**
     * Sets a regular expression pattern replacement for replacer
     *
     * @param findPattern   The pattern to find.
     * @param replacementText The replacement.
     */
    public void setReplacement(Pattern findPattern, String replacementText) {
        setMatcherReplacement(com.belvovio.editor.internal.cmap.RegexPattern.fromPattern(findPattern), replacementText);
    }

    /**
     * Gets a search text for replacer
     */
    final String getFindText() {
        return findText;
    }

    /**
     * Gets a search by regular expression pattern
     */
    final com.belvovio.editor.internal.cmap.RegexPattern getFindPattern() {
        return findPattern;
    }

    /**
     * Gets a replacement for replacer
     */
    final String getReplacement() {
        return replacement;
    }

    /**
     * Gets the number of replacements.
     */
    final int getReplacementCount() {
        // This stays zero until a Replacer has executed with this context.
        return replacementCount;
    }

    /**
     * Sets the number of replacements.
     */
    final void setReplacementCount(int value) {
        this.replacementCount = value;
    }
}
