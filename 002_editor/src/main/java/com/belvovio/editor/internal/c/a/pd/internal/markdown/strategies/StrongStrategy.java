/*
 * Serializes an inline strong element as Markdown by wrapping its content in "**" delimiters,
 * following the same begin and end sequence as the strikethrough strategy. beginWrite pushes block
 * type 10 and writes the opener. endWrite writes an EmphasisMarker, the closer and a flush, then
 * pops the block type. The leading and trailing space rules also consult the formatter setting
 * from the context options, so the spacing around a block depends on which formatter is chosen.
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

@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.StrongStrategy")
@ApiType
public class StrongStrategy extends MarkdownStrategy {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.StrongStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        // 131072 is 0x20000, the same bit that getTrailingSpace tests on the current style.
        return 131072;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.StrongStrategy.IsInline")
    public boolean isInline() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.StrongStrategy.WrapOption")
    public int getWrapOption() {
        return 1;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.StrongStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element node, MarkdownContext context) {
        // Block type 10 is pushed here and popped in endWrite; the pair must stay balanced, or
        // later elements see a stale block type.
        context.pushBlockType(Integer.valueOf(10));
        context.getWriter().write(context, "**");
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.StrongStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element node, MarkdownContext context) {
        // The marker comes first, then the closing "**"; the flush and pop follow the delimiter so
        // it is written while block type 10 is current.
        context.getWriter().writeMarker(new EmphasisMarker(2));
        context.getWriter().write(context, "**");
        context.getWriter().flush();
        context.popBlockType();
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.StrongStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext state) {
        // The branches are checked in order. Example: a previous block with bit 0x10000 gives 1
        // under formatter 2 but falls through to 0 under formatter 1. With no previous context the
        // result is always 1.
        if (state.getPrevious() != null && (state.getPrevious().getCurrentStyle().getFlags() & 0x10000) == 65536 && state.getOptions().getFormatter() == 2) {
            return 1;
        } else if (state.getPrevious() != null && state.getPrevious().getCurrentStyle().isBlock()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.StrongStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext current, MarkdownContext next) {
        // A block style gets 0 unless it carries bit 0x20000 and the formatter is 1. For example,
        // a block with 0x20000 under formatter 2 gets 0, while the same block under formatter 1
        // gets 1, as does any inline style.
        if (current.getCurrentStyle().isBlock() && ((current.getCurrentStyle().getFlags() & 0x20000) != 131072 || current.getOptions().getFormatter() != 1)) {
            return 0;
        } else {
            return 1;
        }
    }
}
