/*
 * Writes a blockquote element as Markdown by tracking its nesting depth in the quote level kept on
 * the shared MarkdownContext. beginWrite raises that level and pushes mode 9, and endWrite lowers
 * it and pops the mode, so each begin needs exactly one matching end in element order. Only the
 * outermost quote pushes a BlockSeparator onto the output, and it is popped when that same quote
 * closes. The spacing methods return small fixed values chosen from the tag flag bits of the
 * neighbouring context and the formatter option.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;
import com.belvovio.editor.internal.c.a.pd.internal.markers.BlockSeparator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(id = "T:Aspose.Html.Serialization.Markdown.Strategies.BlockquotesStrategy")
@ApiType
public class BlockquotesStrategy extends MarkdownStrategy {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Serialization.Markdown.Strategies.BlockquotesStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return 8;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.BlockquotesStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(final Element element, final MarkdownContext context) {
        // Only the outermost quote opens a block separator
        if (context.getQuoteLevel() == 0) {
            context.getOutput().pushMarker(new BlockSeparator());
        }
        // The level is raised only after the check above, so the check sees 0 only for the
        // outermost quote. Trace: outer begin sees 0, pushes the separator and the level becomes
        // 1; inner begin sees 1, pushes nothing and the level becomes 2.
        context.setQuoteLevel(context.getQuoteLevel() + 1);
        // Mode 9 stays on the context while the quote's content is written, and endWrite pops it.
        context.pushMode(Integer.valueOf(9));
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.BlockquotesStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(final Element element, final MarkdownContext context) {
        // Compared by reference: the empty write runs only while the output's current block is
        // still the context's block, and is skipped once the output has moved to another block.
        if (context.getOutput().getCurrentBlock() == context.getBlock()) {
            context.getOutput().write(context, Strings.Empty);
        }
        // Checked before the decrement, so a level of 1 means the outermost quote is closing.
        // Trace: inner end sees 2, pops nothing and leaves 1; outer end sees 1, pops the separator
        // and leaves 0.
        if (context.getQuoteLevel() == 1) {
            context.getOutput().popMarker();
        }
        context.setQuoteLevel(context.getQuoteLevel() - 1);
        context.popMode();
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.BlockquotesStrategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(final MarkdownContext previous, final MarkdownContext next) {
        // Masking with 0x10000 and comparing to 65536 tests only that one bit of the next
        // context's flags: set gives 2, clear gives 0.
        if ((next.getElementInfo().getTagFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.BlockquotesStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(final MarkdownContext context) {
        // Constant for every context; none of its state is read.
        return 2;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.BlockquotesStrategy.GetTrailingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingCloseSpace(final MarkdownContext previous, final MarkdownContext next) {
        // Same bit test as getLeadingOpenSpace, but a set bit yields 3 instead of 2.
        if ((next.getElementInfo().getTagFlags() & 0x10000) == 65536) {
            return 3;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.BlockquotesStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(final MarkdownContext previous, final MarkdownContext next) {
        // Both early returns need formatter 1 on the previous context, with either bit 0x40 or bit
        // 0x1 set. Any other case gives 3; for example, flags 0x41 with formatter 2 still return
        // 3.
        if ((previous.getElementInfo().getTagFlags() & 0x40) == 64 && previous.getOptions().getFormatter() == 1) {
            return 2;
        }
        if ((previous.getElementInfo().getTagFlags() & 1) == 1 && previous.getOptions().getFormatter() == 1) {
            return 2;
        }
        return 3;
    }
}
