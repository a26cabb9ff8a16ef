/*
 * Reads every token up to the empty token, joins them into one string, HTML-escapes it and appends
 * it to the writer as text. A string token with a non-null value contributes that value. A quoted
 * string token without one contributes a backslash followed by its raw text. Every other token
 * contributes its raw text.
 */
package com.belvovio.editor.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.RuleRef;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Token;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.NodeStream;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.TextEscape;

/**
 * Класс-процессор для обработки текста.
 */
class TextProcessor extends TagHandler {

    public RuleRef<ParseContext> getOutputType() {
        return MarkupRule.AtxHeadingRule;
    }

    @Override
    public void process(ParseContext context) {
        ObjectPool.Lease lease = ObjectPool.shared().rent();
        try {
            ManagedStringBuilder builder = (ManagedStringBuilder) lease.get();
            TokenSource tokenSource = context.getTokenizer();
            // The loop stops at the empty token without consuming it.
            while (!NodeStream.isEmptyToken(tokenSource.peek())) {
                Node2 node = tokenSource.next();
                // тип 3 — строковый токен
                if (node.getType() == 3 && ((Token.StringToken) node).getValue() != null) {
                    builder.append(((Token.StringToken) node).getValue());
                } else if (node.getType() == 3 && ((Token.StringToken) node).isQuoted()) {
                    builder.append("\\");
                    builder.append(node.getText());
                } else {
                    builder.append(node.getText());
                }
            }
            // Escaping runs once over the whole joined string, after values and added backslashes
            // are in place.
            context.getWriter().appendText(TextEscape.escapeHtml(builder.toString()));
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }

    @Override
    public Rule getProcessor() {
        return getOutputType();
    }
}
