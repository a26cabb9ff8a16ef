/*
 * Writes emphasis as an inline span wrapped in single asterisks. beginWrite pushes mode 1 and
 * writes the opening asterisk. endWrite writes the closing asterisk with an EmphasisMarker(1) on
 * the output only for that write, then pops the mode, so begin and end must be paired. The spacing
 * methods mostly return 0 or 1. Formatter 2, together with tag flag bits 0x10000, 0x8000 and
 * 0x1000 on a neighbour, decides when a gap is kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;
import com.belvovio.editor.internal.c.a.pd.internal.markers.EmphasisMarker;

@DocReference(id = "T:Aspose.Html.Serialization.Markdown.Strategies.EmStrategy")
@ApiType
public class EmStrategy extends MarkdownStrategy {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Serialization.Markdown.Strategies.EmStrategy.IsInline")
    public boolean isInline() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Serialization.Markdown.Strategies.EmStrategy.WrapOption")
    public int getWrapOption() {
        return 1;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.EmStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(final Element element, final MarkdownContext context) {
        // The mode is pushed before the opening asterisk, so that asterisk is written under mode
        // 1.
        context.pushMode(Integer.valueOf(1));
        context.getOutput().write(context, "*");
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.EmStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(final Element element, final MarkdownContext context) {
        // The marker is scoped to the closing asterisk: it is pushed just before the write and
        // popped just after, so neither the opening asterisk nor later text is written with it.
        context.getOutput().pushMarker(new EmphasisMarker(1));
        context.getOutput().write(context, "*");
        context.getOutput().popMarker();
        context.popMode();
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.EmStrategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(final MarkdownContext previous, final MarkdownContext next) {
        // Both conditions must hold: bit 0x10000 on the next context and formatter 2. The
        // formatter is read from the previous context's options, not from the next one.
        if ((next.getElementInfo().getTagFlags() & 0x10000) == 65536 && previous.getOptions().getFormatter() == 2) {
            return 1;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.EmStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(final MarkdownContext context) {
        // The first rule wins over the rest: a previous context with bit 0x8000 gives 0, whether
        // or not it is inline and whatever the formatter.
        if (context.getPrevious() != null && (context.getPrevious().getElementInfo().getTagFlags() & 0x8000) == 32768) {
            return 0;
        }
        // An inline previous gives 0 when the formatter is not 2. With formatter 2 it gives 0 only
        // if the previous context also has bit 0x1000. For example, an inline previous with
        // formatter 2 and no 0x1000 falls through to 1, and so does no previous at all.
        if (context.getPrevious() != null && context.getPrevious().getElementInfo().isInline()
                && (context.getOptions().getFormatter() != 2 || (context.getPrevious().getElementInfo().getTagFlags() & 0x1000) == 4096)) {
            return 0;
        }
        return 1;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.EmStrategy.GetTrailingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingCloseSpace(final MarkdownContext previous, final MarkdownContext next) {
        // The same two-part test as getLeadingOpenSpace, yielding 1.
        if ((next.getElementInfo().getTagFlags() & 0x10000) == 65536 && previous.getOptions().getFormatter() == 2) {
            return 1;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Markdown.Strategies.EmStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(final MarkdownContext previous, final MarkdownContext next) {
        // Checked before the inline test, so bit 0x10000 with formatter 2 gives 1 even when the
        // previous element is inline.
        if ((previous.getElementInfo().getTagFlags() & 0x10000) == 65536 && previous.getOptions().getFormatter() == 2) {
            return 1;
        }
        // Otherwise an inline previous gives 0 and a block-level previous gives 1.
        if (previous.getElementInfo().isInline()) {
            return 0;
        }
        return 1;
    }
}
