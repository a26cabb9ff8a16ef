/*
 * Rule for a fenced range that also carries a start index, an end index and a delimiter character,
 * each set and read through its accessors. Entering offers the closing-fence handler before the
 * fence-content handler, and exiting uses the shared noOpRule.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodeRules;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.markdown.parser.TagHandler;

public class DelimitedRange extends RuleBase {
    /**
     * These fields hold 0, 0 and the null character until a setter is called, because the
     * constructor does not touch them.
     */
    private int startIndex;
    private int endIndex;
    private char delimiter;

    public final int getStartIndex() {
        return this.startIndex;
    }

    public final void setStartIndex(int value) {
        this.startIndex = value;
    }

    public final int getEndIndex() {
        return this.endIndex;
    }

    public final void setEndIndex(int value) {
        this.endIndex = value;
    }

    public final char getDelimiter() {
        return this.delimiter;
    }

    public final void setDelimiter(char value) {
        this.delimiter = value;
    }

    public DelimitedRange(Element node) {
        super(node);
    }

    @Override
    public TagHandler[] getEnterRules() {
        return new TagHandler[]
        {
                TagHandler.closingFence, TagHandler.fenceContent
        };
    }

    @Override
    public TagHandler[] getExitRules() {
        return new TagHandler[]
        {
                noOpRule
        };
    }
}
