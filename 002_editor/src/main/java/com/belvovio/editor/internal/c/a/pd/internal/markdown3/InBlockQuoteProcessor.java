/*
 * Strips the block-quote marker from the start of a line so that later processors see only the
 * quoted content. After the marker, a following white-space token of size 1 is consumed. A wider
 * white-space token stays in the cursor, with its column set to 1.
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
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;

/**
 * A processor for lines inside a block quote.
 *
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.InBlockQuoteProcessor")
@ApiType
class InBlockQuoteProcessor extends Processor {

    /**
     * Gets the condition that must be met.
     *
     * @return The condition that must be met.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.InBlockQuoteProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        // process reads the marker without checking it, so it depends on
        // ConditionFactory.blockQuote having matched.
        return ConditionFactory.blockQuote;
    }


    /**
     * Processes the unit.
     *
     * @param context The compiler context for the unit
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.InBlockQuoteProcessor.Process(UnitCompilationContext)")
    public void process(final UnitCompilationContext context) {

        final TokenCursor tokens = context.getSource();
        // The marker token's value is discarded; only the cursor advance matters.
        TokenHelper.readMarker(tokens);
        final IToken ws = tokens.peek();
        if (ws.getType() == 1) {
            final MarkdownToken.WhitespaceToken wsToken = (MarkdownToken.WhitespaceToken) ws;
            // A single space belongs to the marker and is dropped. After ">" followed by several
            // spaces, the wider token is kept instead, so that indentation reaches the processors
            // that follow.
            if (wsToken.getSize() == 1) {
                tokens.next();
            } else {
                wsToken.setColumn(1);
            }
        }
    }

}
