/*
 * Wraps another MarkdownStrategy, passed to the constructor, and supplies spacing rules for inline
 * HTML elements. beginWrite records tag 22 and, like endWrite, returns true instead of writing
 * anything itself. Unlike the other strategies here, endWrite does not call endElement. Each
 * spacing method answers 0 or 2 from single bits in the element-info flags of the context or its
 * parent, and in one case also from the formatter setting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/**
 * Writing to MD Inline HTML.
 */
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.InlineHTMLStrategy")
@ApiType
public class InlineHTMLStrategy extends DecoratorStrategy {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.InlineHTMLStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return 1;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.InlineHTMLStrategy.#ctor(Strategy)")
    public InlineHTMLStrategy(MarkdownStrategy baseStrategy) {
        // Keeps the wrapped strategy through setStrategy from the decorator base class.
        setStrategy(baseStrategy);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.InlineHTMLStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element element, MarkdownContext ctx) {
        ctx.addTag(22);
        return true;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.InlineHTMLStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element element, MarkdownContext ctx) {
        return true;
    }

    /**
     * Gets leading open space.
     *
     * @param ctx    Markdown Context
     * @param parent Markdown Context
     * @return Required Leading space
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.InlineHTMLStrategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(MarkdownContext ctx, MarkdownContext parent) {
        // Tests the single 0x10000 bit (65536) in the parent's flags, the same test
        // getTrailingCloseSpace makes, so opening and closing spacing stay symmetric.
        if ((parent.getElementInfo().getFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.InlineHTMLStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext ctx) {
        // With no parent the null check falls through and the result is 2; 0 is returned only when
        // a parent exists and has flag bit 1 set.
        if (ctx.getParent() != null && (ctx.getParent().getElementInfo().getFlags() & 1) == 1) {
            return 0;
        }
        return 2;
    }

    /**
     * Gets trailing close space.
     *
     * @param ctx    Markdown Context
     * @param parent Markdown Context
     * @return Required Trailing space
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.InlineHTMLStrategy.GetTrailingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingCloseSpace(MarkdownContext ctx, MarkdownContext parent) {
        if ((parent.getElementInfo().getFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    /**
     * Gets trailing space.
     *
     * @param ctx    Markdown Context
     * @param parent Markdown Context
     * @return Required Trailing space
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.InlineHTMLStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext ctx, MarkdownContext parent) {
        // Since && binds tighter than ||, the formatter setting matters only for the 0x800 bit.
        // Bit 1 alone is enough for 0, while bit 0x800 gives 0 only with formatter 1, and every
        // other case gives 2.
        if ((ctx.getElementInfo().getFlags() & 1) == 1 ||
                (ctx.getElementInfo().getFlags() & 0x800) == 2048 && ctx.getSettings().getFormatter() == 1) {
            return 0;
        }
        return 2;
    }

}
