/*
 * Handles table cells by sending each cell's text into a fresh builder inside the context's table
 * model, which TableStrategy later lays out. beginWrite pushes block type 21, creates the builder
 * and adds it to the header list in header mode, otherwise to the last row. It then makes that
 * builder the writer's current one. endWrite only pops the block type; the writer is left on the
 * cell builder until TableStrategy restores the builder it kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;

@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.TDTHStrategy")
@ApiType
public class TdthStrategy extends MarkdownStrategy {
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.TDTHStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element node, MarkdownContext context) {
        context.pushBlockType(Integer.valueOf(21));
        // The header list gets one builder per cell, so header order follows the order in which
        // cells arrive.
        if (context.getTable().isInHeader()) {
            TextBuilder2 tb = new TextBuilder2();
            context.getTable().headers.addItem(tb);
            context.getWriter().setCurrentBuilder(tb);
        } else {
            TextBuilder2 tb = new TextBuilder2();
            // Outside header mode the cell joins the most recent row, so at least one row must
            // exist before a body cell begins.
            context.getTable().rows.get_Item(context.getTable().rows.size() - 1).addItem(tb);
            context.getWriter().setCurrentBuilder(tb);
        }
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.TDTHStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element node, MarkdownContext context) {
        // The writer's current builder is not restored here, so the next cell, or the table's
        // endWrite, has to reset it.
        context.popBlockType();
        return false;
    }
}
