/*
 * Serializes an inline strikethrough element as Markdown by wrapping its content in "~~"
 * delimiters. The serializer calls beginWrite, which pushes block type 2 and writes the opening
 * delimiter. It later calls endWrite, which writes an EmphasisMarker, the closing delimiter and a
 * flush, then pops the block type. The spacing methods tell the serializer how many spaces to
 * place around the element, based on style flags and whether the style is a block.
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

@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.StrikethroughStrategy")
@ApiType
public class StrikethroughStrategy extends MarkdownStrategy {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.StrikethroughStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        // Feature bit for this strategy, 32768 (0x8000); StrongStrategy and TableStrategy each
        // return their own distinct bit.
        return 32768;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.StrikethroughStrategy.IsInline")
    public boolean isInline() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.StrikethroughStrategy.WrapOption")
    public int getWrapOption() {
        // Same wrap option as StrongStrategy, while TableStrategy returns 2.
        return 1;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.StrikethroughStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element node, MarkdownContext context) {
        // Block type 2 stays pushed until endWrite pops it, so text written between the two calls
        // sees this element as the current block type.
        context.pushBlockType(Integer.valueOf(2));
        // The opening delimiter goes out at once, so the element's content follows it directly in
        // the writer's current builder.
        context.getWriter().write(context, "~~");
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.StrikethroughStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element node, MarkdownContext context) {
        // The marker goes in ahead of the closing delimiter and with the same argument, 2, that
        // StrongStrategy uses.
        context.getWriter().writeMarker(new EmphasisMarker(2));
        context.getWriter().write(context, "~~");
        // Flush and pop come after the closing "~~", so the delimiter is still written while block
        // type 2 is current.
        context.getWriter().flush();
        context.popBlockType();
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.StrikethroughStrategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(MarkdownContext next, MarkdownContext current) {
        // Only bit 0x10000 of the current style's flags matters here; any other flag combination
        // gives 0.
        if ((current.getCurrentStyle().getFlags() & 0x10000) == 65536) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.StrikethroughStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext state) {
        // Yields 0 only when a previous context exists, its style is a block and it lacks bit
        // 0x10000. With no previous context the result is 1, and a previous block that carries
        // 0x10000 also gives 1.
        if (state.getPrevious() != null && state.getPrevious().getCurrentStyle().isBlock() && (state.getPrevious().getCurrentStyle().getFlags() & 0x10000) != 65536) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.StrikethroughStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext current, MarkdownContext next) {
        // Any block style gets no trailing space, whatever its flags; every inline style gets 1.
        if (current.getCurrentStyle().isBlock()) {
            return 0;
        } else {
            return 1;
        }
    }
}
