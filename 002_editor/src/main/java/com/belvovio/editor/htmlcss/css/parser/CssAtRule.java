/*
 * Models a CSS at-rule node made of a required at-keyword token, a mutable component list that
 * callers fill through its getter, and an optional simple block attached through a validating
 * setter. getSourceSpan works out the rule's extent on demand. It always starts at the keyword and
 * ends at the furthest part present: the block first, else the last component, else the keyword
 * itself.
 */
package com.belvovio.editor.htmlcss.css.parser;

import com.belvovio.editor.htmlcss.css.tokens.AtKeywordToken;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.utils.SourceSpan;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * AtRule created from the parsed <code>AtKeywordToken</code>
 *
 */
public final class CssAtRule implements CssNode {
    /** at-keyword token */
    private final AtKeywordToken atKeywordToken;

    /** Collection of rule components */
    private final List<CssComponent> components = new List<CssComponent>();


    public CssAtRule(AtKeywordToken atKeywordToken) {
        if (atKeywordToken == null) {
            throw new NullPointerException("atKeywordToken");
        }

        this.atKeywordToken = atKeywordToken;
    }


    /** at-keyword token */
    public final AtKeywordToken getAtKeywordToken() {
        return atKeywordToken;
    }

    /** Collection of rule components */
    public final List<CssComponent> getComponents() {
        return components;
    }


    /** Optional simple block; its opening token should be of type 29 */
    public final CssBlock getSimpleBlock() {
        return simpleBlock;
    }

    public final void setSimpleBlock(CssBlock value) {
        if (value != null) {
            // Only blocks whose opening token type is 29 are accepted; passing null skips the
            // check and detaches any current block.
            if (value.getOpeningToken().getType() != 29) {
                throw new ArgumentException("Invalid SimpleBlock");
            }
        }

        simpleBlock = value;
    }

    private CssBlock simpleBlock;


    public final SourceSpan getSourceSpan() {
        int endIndex;
        // With a block set, its end wins even when components exist; with no block and no
        // components, the span covers the keyword alone.
        if (simpleBlock != null) {
            endIndex = simpleBlock.getSourceSpan().getEndIndex();
        } else if (!CollectionChecks.isEmpty(components)) {
            endIndex = components.get_Item(components.size() - 1).getSourceSpan().getEndIndex();
        } else {
            endIndex = atKeywordToken.getSourceSpan().getEndIndex();
        }

        return SourceSpan.create(atKeywordToken.getSourceSpan().getSourceText(), atKeywordToken.getSourceSpan().getStartIndex(), endIndex);
    }
}
