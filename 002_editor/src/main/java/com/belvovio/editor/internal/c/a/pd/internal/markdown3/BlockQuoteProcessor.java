/*
 * Opens a block quote. It pushes a BlockQuoteContext built from the block-quote tag the builder
 * finds, adds a BREAK element, and then handles the whitespace after the marker on the source
 * line. The builder keeps the pushed context, so later processors write into it until the builder
 * pops it. Its condition is ConditionFactory.blockQuote.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.contexts.BlockQuoteContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;

@DocReference(id = "T:Aspose.Html.Markdown.Compiler.Processors.BlockQuoteProcessor")
@ApiType
class BlockQuoteProcessor
    extends Processor {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.BlockQuoteProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.blockQuote;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.BlockQuoteProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        BlockQuoteContext blockContext = new BlockQuoteContext(context.getBuilder().findTag(HtmlTag.fromName(MarkdownElement.BLOCK_QUOTE)));
        context.getBuilder().add(blockContext);
        context.getBuilder().add(MarkdownElement.BREAK);

        TokenCursor cursor = context.getSource();
        TokenHelper.skipWhitespace(cursor);
        IToken token = cursor.peek();
        // After skipWhitespace, a peeked token of type 1 is cast to a whitespace token. If its
        // size is 1 it is consumed here, so a single separating space never reaches the quote's
        // content.
        if (token.getType() == 1) {
            MarkdownToken.WhitespaceToken whitespace = (MarkdownToken.WhitespaceToken) token;
            if (whitespace.getSize() == 1) {
                cursor.next(); // skip whitespace
            } else {
                // Wider whitespace stays on the cursor, but its column is reset to 1. Three
                // spaces, for example, remain as one size-3 token, and later column checks see it
                // at column 1.
                whitespace.setColumn(1);
            }
        }
    }
}
