/*
 * Gathers the raw tokens of a line into one token element under the builder's current node, so
 * content is collected line by line for later inline handling. Its condition always holds, so any
 * line offered to it is accepted. The current node's first child element is reused when it is a
 * MarkdownTokenElement; otherwise a new one is created and appended. Each line after the first is
 * preceded by a new-line token, and tokens are then taken from the shared cursor up to the end of
 * the line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownTokenElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The inline processor.
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.InlineProcessor")
@ApiType
class InlineProcessor2 extends Processor {
    /**
     * Gets the condition.
     *
     * @return The condition.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.InlineProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.alwaysTrue;
    }

    /**
     * Processes the specified context.
     *
     * @param context Context of compilation.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.InlineProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        // tryCast gives null when the first child element is not a MarkdownTokenElement. Reusing
        // an existing one is what lets several lines share a single token list.
        MarkdownTokenElement tokens = TypeHelper.tryCast(context.getBuilder().getCurrent().getFirstElementChild(), MarkdownTokenElement.class);
        if (tokens == null) {
            tokens = (MarkdownTokenElement) context.getBuilder().createElement(HtmlTag.fromName(MarkdownElement.TOKEN));
            context.getBuilder().appendNode((Node) tokens);
        }

        // separate the new line from tokens already collected
        if (tokens.getTokens().size() != 0) {
            // The separator carries the platform line separator and zeros for its numeric
            // arguments. Example: with tokens [a, b] stored and a new line holding c, the list
            // becomes [a, b, newline, c].
            tokens.getTokens().addItem(MarkdownToken.createNewLineToken(Environment.getNewLine(), 0, 0, 0, 0));
        }

        TokenCursor cursor = context.getSource();
        // The end-of-line token is only peeked, never taken, so it is still on the cursor when
        // this method returns. An empty line therefore adds nothing but the separator.
        while (!TokenHelper.isEndOfLine(cursor.peek())) {
            tokens.getTokens().addItem(cursor.next());
        }
    }
}
