/*
 * Visitor node that, when visited, hands its stored text and number to the tracker's setWidth.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class KeywordNode extends NodeVisitor5
{
    private String text;
    private int number;

    KeywordNode(String text, int number)
    {

        // The text must be non-null; the number is stored unchecked.
        StringUtils.checkNotNull(text);

        this.text = text;
        this.number=number;
    }

    @Override
    final void visit(NamedScopeTracker x)
    {
        x.setWidth(this.text, this.number);
    }
}
