/*
 * Text processor over a document range, passing 7 to its base, that turns every character ListUtil
 * counts as whitespace into a plain space. canMerge returns false when the second node is excluded
 * or an InlineStory, and appendNode just defers to the base.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

class FilteredTextFormatter extends FieldAwareTextProcessor {
    FilteredTextFormatter(final DocumentRange documentRange) {
        super(documentRange, 7);
    }

    @Override
    protected boolean canMerge(final Node node, final Node node2) {
        return !StyleResolver2.isExcludedNode(node2) && !(node2 instanceof InlineStory);
    }

    @Override
    protected StringBuilder appendChar(final StringBuilder sb, final char c, final int n) {
        return super.appendChar(sb, ListUtil.isWhiteSpace(c) ? ' ' : c, n);
    }

    @Override
    protected TextRunBuilder appendNode(final TextRunBuilder textRunBuilder, final CasedCharacter casedCharacter, final int n) {
        return super.appendNode(textRunBuilder, casedCharacter, n);
    }
}
