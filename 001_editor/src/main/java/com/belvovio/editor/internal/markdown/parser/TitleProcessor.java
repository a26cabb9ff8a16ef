/*
 * Handles the indent at the start of a line. If the next token is text it is consumed, and when
 * its text is longer than four characters, the width beyond four is passed to repeat to build a
 * string. That string, or an empty one, is created as a text node and added to the writer's
 * current rule.
 */
package com.belvovio.editor.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Token;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.TextRunBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.NodeStream;

/**
 * Переносит в текст отступ сверх четырёх пробелов.
 */
class TitleProcessor extends TagHandler {

    @Override
    public Rule<ParseContext> getProcessor() {
        // The processor rule is HtmlBlockStartRule combined through of with DeclarationStartRule.
        return MarkupRule.HtmlBlockStartRule
                .of(MarkupRule.DeclarationStartRule);
    }

    @Override
    public void process(ParseContext context) {
        ObjectPool.Lease lease = ObjectPool.shared().rent();
        try {
            ManagedStringBuilder builder = (ManagedStringBuilder) lease.get();
            TokenSource tokenSource = context.getTokenizer();
            if (NodeStream.isText(tokenSource.peek())) {
                Node2 node = tokenSource.next();
                // Length is checked on the text but the count uses the width: a whitespace token
                // of width 6 and text length 6 passes 2 to repeat. The cast requires that token to
                // be a Token.Whitespace.
                if (node.getText().length() > 4)
                    builder.append(repeat(((Token.Whitespace) node).getWidth() - 4));
            }
            ((TextRunBuffer) context
                    .getWriter()
                    .currentRule())
                    .addText(context.getWriter().createText(builder.toString()));
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }
}
