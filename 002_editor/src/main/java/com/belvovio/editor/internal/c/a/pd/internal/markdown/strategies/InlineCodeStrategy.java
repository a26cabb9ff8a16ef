/*
 * Writes an inline element as a Markdown code span, opening it with one backtick and completing
 * both fences only when the element closes. beginWrite pushes a fresh CodeSpanState onto the
 * output and keeps it in a field. endWrite reads that state's count to widen both fences and then
 * pops it, so the two calls must come in pairs. The content is written between the two calls, and
 * endWrite then edits the output buffer in place around it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.states.CodeSpanState;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Writing to MD Inline Code.
 */
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.InlineCodeStrategy")
@ApiType
public class InlineCodeStrategy extends MarkdownStrategy {

    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Markdown.Strategies.InlineCodeStrategy.strat")
    private CodeSpanState strat;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.InlineCodeStrategy.CanEncode")
    public boolean canEncode() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.InlineCodeStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return 512;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.InlineCodeStrategy.IsInline")
    public boolean isInline() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.InlineCodeStrategy.WrapOption")
    public int getWrapOption() {
        return 1;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.InlineCodeStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element element, MarkdownContext ctx) {
        ctx.addTag(3);
        ctx.getOutput().write(ctx, "`");
        strat = new CodeSpanState();
        ctx.getOutput().addState(strat);
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.InlineCodeStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element element, MarkdownContext ctx) {
        // The +1 skips one character past start plus length, matching the single backtick
        // beginWrite writes. str then holds the text from index to the end of the buffer, the
        // second argument being the buffer length minus index.
        int index = ctx.getStart() + ctx.getLength() + 1;
        String str = ctx.getOutput().getBuffer().substring(index, ctx.getOutput().getBuffer().length() - index);

        // A code span that starts or ends with a backtick is padded with a space inside the fence.
        if (Strings.startsWith(str, "`")) {
            // The space goes in before the extra backticks are inserted at the same index, so they
            // land ahead of it. With count 1 and content "`x", the buffer "``x" becomes "` `x",
            // then "`` `x", and after the closing fence "`` `x``".
            ctx.getOutput().getBuffer().insert(index, " ");
        }
        // Inserting at index places these backticks right after beginWrite's one, so the opener
        // grows to count plus one.
        ctx.getOutput().getBuffer().insertRepeated(index, "`", strat.getCount());
        if (Strings.endsWith(str, "`")) {
            ctx.getOutput().getBuffer().append(" ");
        }

        // The closing fence gets count plus one backticks so it matches the opener, which is
        // beginWrite's single backtick plus the count inserted above.
        ctx.getOutput().getBuffer().appendRepeated('`', strat.getCount() + 1);
        // Pops the CodeSpanState pushed in beginWrite, only after its count has been read.
        ctx.getOutput().popState();
        ctx.endElement();
        return false;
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
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.InlineCodeStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext ctx, MarkdownContext last) {
        // Masking with 0x200 and comparing to 512 tests that one bit, the same value
        // extendedSupportedFeature returns. The extra trailing space is given only when the
        // formatter setting is 1; otherwise the result is 0.
        if ((ctx.getElementInfo().getFlags() & 0x200) == 512 &&
                ctx.getSettings().getFormatter() == 1) {
            return 1;
        }
        return 0;
    }

}
