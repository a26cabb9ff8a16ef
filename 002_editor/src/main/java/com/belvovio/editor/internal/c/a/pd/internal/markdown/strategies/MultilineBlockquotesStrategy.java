/*
 * Writes a blockquote as a fenced block delimited by ">>>" lines. Only at quote depth 0 does
 * beginWrite start a fresh line if needed, write the opening fence and push a BlockSeparator
 * state; at any other depth it only raises the depth. endWrite ends the current line, pops that
 * state at depth 0, writes a closing fence and lowers a nonzero depth. Both spacing methods return
 * 2 in every case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.states.BlockSeparator;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/**
 * Writing to MD multiline blockquotes.
 */
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.MultilineBlockquotesStrategy")
@ApiType
public class MultilineBlockquotesStrategy extends MarkdownStrategy {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.MultilineBlockquotesStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element element, MarkdownContext ctx) {
        if (ctx.getQuoteDepth() == 0) {
            // A line break is written first when output is mid-line, so the fence starts on a line
            // of its own.
            if (!ctx.isLineStart()) {
                ctx.getOutput().write(ctx, "\r\n");
            }
            ctx.getOutput().write(ctx, ">>>\r\n");
            ctx.getOutput().addState(new BlockSeparator());
        } else {
            ctx.setQuoteDepth(ctx.getQuoteDepth() + 1);
        }
        ctx.addTag(9);
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.MultilineBlockquotesStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element element, MarkdownContext ctx) {
        // A break is also added at line start when the output already ends with a trailing break.
        if (!ctx.isLineStart() || ctx.getOutput().hasTrailingBreak()) {
            ctx.getOutput().write(ctx, "\r\n");
        }
        if (ctx.getQuoteDepth() == 0) {
            // The pop uses the same depth test that pushed the BlockSeparator in beginWrite, and
            // it happens before the closing fence is written.
            ctx.getOutput().popState();
        }
        // Unlike the opening fence, the closing fence is written at every depth.
        ctx.getOutput().write(ctx, ">>>\r\n");
        if (ctx.getQuoteDepth() != 0) {
            ctx.setQuoteDepth(ctx.getQuoteDepth() - 1);
        }

        ctx.endElement();

        return false;
    }

    /**
     * Gets leading space.
     *
     * @param ctx Markdown Context
     * @return Required Leading space
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.MultilineBlockquotesStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext ctx) {
        return 2;
    }

    /**
     * Gets trailing space.
     *
     * @param ctx  Markdown Context
     * @param last Markdown Context
     * @return Required Trailing space
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.MultilineBlockquotesStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext ctx, MarkdownContext last) {
        return 2;
    }

}
