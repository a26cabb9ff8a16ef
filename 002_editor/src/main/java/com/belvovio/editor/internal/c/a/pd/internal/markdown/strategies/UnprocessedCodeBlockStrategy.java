/*
 * Handles a code block written without processing. beginWrite pushes state 24 onto the context and
 * returns true, endWrite returns true, and the feature mask is 1. Leading spacing depends on the
 * parent context's strategy and on the formatter chosen in the save options, giving 2 or 3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

@DocReference(name = "T:Aspose.Html.Serialization.Markdown.Strategies.UnprocessedCodeBlockStrategy")
@ApiType
public class UnprocessedCodeBlockStrategy extends BaseWriterStrategy {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Serialization.Markdown.Strategies.UnprocessedCodeBlockStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return 1;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.UnprocessedCodeBlockStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element n, MarkdownContext context) {
        // The value is boxed to an Integer before it is pushed, and the method returns true after
        // the push.
        context.pushState(Integer.valueOf(24));
        return true;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.UnprocessedCodeBlockStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element n, MarkdownContext context) {
        return true;
    }

    /**
     * The null check comes first so that a context with no parent never reaches getStrategy; the
     * && chain short-circuits. Example: a parent strategy with mask 0x14 gives 0x14 & 0x10 = 16,
     * so with formatter 2 the result is 3. A parent mask of 0 (the base default) or any other
     * formatter gives 2.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Serialization.Markdown.Strategies.UnprocessedCodeBlockStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext context) {
        // One extra line when the parent's strategy has feature flag 0x10 and formatter 2 is used.
        if (!(context.getParent() == null) &&
            (context.getParent().getStrategy().extendedSupportedFeature() & 0x10) == 16
            && context.getSaveOptions().getFormatter() == 2) {
            return 3;
        }
        return 2;
    }
}
