/*
 * Handles the opening line of a fenced code block. It opens a code element marked as fenced, reads
 * the fence token, and collects the text after the fence as a language name. It then discards the
 * rest of the line and pushes a DelimitedRange rule onto the writer, so later lines are bounded by
 * that fence. A pooled string builder holds the language text and is returned to the pool in the
 * finally block. A non-empty language becomes a class attribute made of "language-" followed by
 * the text.
 */
package com.belvovio.editor.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.RuleRef;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.CodeElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.DelimitedRange;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.NodeStream;

/**
 * Парсинг и обработка элемента pre/code.
 */
class CodeBlockProcessor extends TagHandler {

    /**
     * Returns the same shared rule reference that getProcessor hands out, so both calls report one
     * rule.
     */
    public RuleRef<ParseContext> getOutputType() {
        return MarkupRule.NonBlankLineRule;
    }

    @Override
    public void process(ParseContext context) {
        ObjectPool.Lease lease = ObjectPool.shared().rent();
        try {
            CodeElement codeElement = (CodeElement) context.getWriter().pushElement(ElementTags.codeTag.create());
            codeElement.setFenced(true);
            DelimitedRange rule = new DelimitedRange(codeElement);
            ManagedStringBuilder builder = (ManagedStringBuilder) lease.get();
            TokenSource tokenSource = context.getTokenizer();
            Node2 node = tokenSource.next();
            // Start index defaults to 0 when the fence has no leading whitespace; a whitespace
            // token of text length 2 before the fence sets it to 2.
            rule.setStartIndex( 0);
            // тип 1 — пробельный токен перед ограничителем
            if (node.getType() == 1) {
                rule.setStartIndex( node.getText().length());
                node = tokenSource.next();
            }
            // The end index is the fence token's text length, for example 3 for a three-character
            // fence, and its first character becomes the delimiter, so that token's text must be
            // non-empty or charAt throws.
            rule.setEndIndex( node.getText().length());
            rule.setDelimiter(node.getText().charAt(0));
            // One whitespace token between the fence and the info text is dropped, so it does not
            // begin the language name.
            if (tokenSource.peek().getType() == 1) {
                tokenSource.next();
            }
            // Tokens up to the first inline token make up the language text.
            while (!NodeStream.isInlineToken(tokenSource.peek())) {
                builder.append(tokenSource.next().getText());
            }
            // Whatever remains on the line up to the empty token is consumed and discarded.
            while (!NodeStream.isEmptyToken(tokenSource.peek())) {
                tokenSource.next();

            }
            context.getWriter().pushRule(rule);
            String language = builder.toString();
            if (!StringUtil.isNullOrEmpty(language)) {
                // The attribute goes on the writer's current element at this point, after the rule
                // has been pushed.
                context.getWriter().currentElement().setAttribute("class", StringUtil.concat(new String[]{"language-", language}));
            }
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
