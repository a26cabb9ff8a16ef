/*
 * Writes a horizontal rule as the fixed text "- - -" when an element begins, and reports 64 as its
 * extended supported feature. It asks for 2 units of leading and trailing space. On the open and
 * close sides it asks for 2 only when bit 0x10000 of the current element-info flags is set, and 0
 * otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.HorizontalRulesStrategy")
@ApiType
public class HorizontalRulesStrategy extends MarkdownStrategy {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.HorizontalRulesStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        // Value reported as the extended supported feature; it is a constant that does not depend
        // on the element.
        return 64;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HorizontalRulesStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element element, MarkdownContext context) {
        // The spaced dashes are written as one fixed string, so the rule text never depends on the
        // element's attributes or content.
        context.getWriter().write(context, "- - -");
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HorizontalRulesStrategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(MarkdownContext previous, MarkdownContext current) {
        // Tests the single bit 0x10000 (65536): flags 0x10000 or 0x30000 give 2, while flags
        // 0x20000 give 0.
        if ((current.getElementInfo().getFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HorizontalRulesStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext context) {
        // Always 2 whatever the context, unlike the flag-dependent open-side value above.
        return 2;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HorizontalRulesStrategy.GetTrailingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingCloseSpace(MarkdownContext previous, MarkdownContext current) {
        // Uses the same bit test as the leading open side, so both sides of the rule get equal
        // space.
        if ((current.getElementInfo().getFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.HorizontalRulesStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext previous, MarkdownContext current) {
        // Always 2; neither the previous nor the current context is read.
        return 2;
    }
}
