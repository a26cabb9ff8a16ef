/*
 * Opens a block-quote element, pushes an InlineElementRule bound to it and appends a break tag,
 * then reads past the marker. A following whitespace token of width 1 is consumed. A wider one
 * stays in the stream with its line set to 1, so later processors still see the extra indent.
 */
package com.belvovio.editor.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.RuleRef;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Token;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.InlineElementRule;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.NodeStream;

/**
 * Открывает блочный элемент и пропускает одиночный пробел после маркера.
 */
class ParagraphProcessor extends TagHandler {

    public RuleRef<ParseContext> getOutputType() {
        return MarkupRule.SetextUnderlineRule;
    }

    @Override
    public void process(ParseContext context) {
        InlineElementRule rule = new InlineElementRule(context
                .getWriter()
                .pushElement(ElementTags.blockQuoteTag.create()));
        // The rule is pushed right after the element it wraps, before any token is read.
        context.getWriter().pushRule(rule);
        context.getWriter().appendTag(ElementTags.breakTag);
        TokenSource tokenSource = context.getTokenizer();
        // Tokens taken here come before the whitespace check, so that check looks at the token
        // after them.
        NodeStream.takeNonText(tokenSource);
        Node2 node = tokenSource.peek();
        // тип 1 — пробельный токен
        if (node.getType() == 1) {
            // The cast relies on every type-1 token being a Token.Whitespace; for "> x" the one
            // space is consumed, while a width of 3 is left in place.
            Token.Whitespace whitespace = (Token.Whitespace) node;
            if (whitespace.getWidth() == 1)
                tokenSource.next();
            else
                whitespace.setLine(1);
        }
    }

    @Override
    public Rule getProcessor() {
        return getOutputType();
    }
}
