package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/// <summary>
/// Automatic strategy used to wrap text in paragraphs.
/// </summary>
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.AutomaticParagraphsStrategy")
@ApiType
public class AutomaticParagraphsStrategy extends MarkdownStrategy {

    /**
     * No fields are held, so one instance can serve any number of elements.
     */
    public AutomaticParagraphsStrategy() {
    }

    /// <summary>
    /// Gets a value indicating whether this strategy is inline.
    /// </summary>
    /// <value><c>true</c> if this instance is inline; otherwise, <c>false</c>.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.AutomaticParagraphsStrategy.IsInline")
    public boolean isInline() {
        return true;
    }

    /// <summary>
    /// Gets a value indicating how to wrap text inside this element.
    /// </summary>
    /// <value>The wrap option.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.AutomaticParagraphsStrategy.WrapOption")
    public int getWrapOption() {
        return 0x1;
    }

    /// <summary>
    /// Called before any children of the Markdown element are written.
    /// </summary>
    /// <param name="e">The HTML element being rendered.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>
    /// <c>true</c> if it start writing its content
    /// <c>false</c> if it wants to prevent parent content to be written.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.AutomaticParagraphsStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element e, MarkdownContext ctx) {
        // Sets state 15 for the children. endWrite calls resetState, so the two calls must stay
        // paired.
        ctx.setState(Integer.valueOf(15));

        return false;
    }

    /// <summary>
    /// Called after any children of the Markdown element were been written.
    /// </summary>
    /// <param name="e">The HTML element being rendered.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>
    /// <c>true</c> if it produced some content.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.AutomaticParagraphsStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element e, MarkdownContext ctx) {
        // Undoes the state set in beginWrite. Returning false reports that this strategy produced
        // no content itself.
        ctx.resetState();

        return false;
    }

    /// <summary>
    /// Get the space that should be put at the end of previous context before appending this one.
    /// </summary>
    /// <param name="ctx">The context.</param>
    /// <param name="prevCtx">The previous context.</param>
    /// <returns>The required space.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.AutomaticParagraphsStrategy.GetLeadingOpenSpace(MarkdownContext,MarkdownContext)")
    public int getLeadingOpenSpace(MarkdownContext ctx, MarkdownContext prevCtx) {
        // Only bit 0x10000 of the previous strategy's flags matters. BaseWriterStrategy reports
        // exactly 0x10000, so it gives 3, and 0x10010 also gives 3. 0x10 alone gives 0. prevCtx
        // and its strategy are read without a null check.
        if ((prevCtx.getStrategy().extendedSupportedFeature() & 0x10000) == 0x10000) {
            return 3;
        }

        return 0;
    }

    /// <summary>
    /// Get the space that should be put at the beginning of this context before appending its content.
    /// </summary>
    /// <param name="ctx">The context.</param>
    /// <returns>The required space.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.AutomaticParagraphsStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext ctx) {
        // A context with no parent gets 2. The null test comes first, so getParent is never
        // dereferenced when it is absent. A parent of this same type is inline, which gives 3.
        if ((null != ctx.getParent()) && ctx.getParent().getStrategy().isInline()) {
            return 3;
        }
        return 2;
    }

    /// <summary>
    /// Get the space that should be put at the end of this context before appending next context.
    /// </summary>
    /// <param name="ctx">The context.</param>
    /// <param name="nextCtx">The next context.</param>
    /// <returns>The required space.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.AutomaticParagraphsStrategy.GetTrailingCloseSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingCloseSpace(MarkdownContext ctx, MarkdownContext nextCtx) {
        // This is the mirror of getLeadingOpenSpace. It applies the same 0x10000 test to the next
        // context instead of the previous one.
        if ((nextCtx.getStrategy().extendedSupportedFeature() & 0x10000) == 0x10000) {
            return 3;
        }

        return 0;
    }

    /// <summary>
    /// Get the space that should be put at the end of this context before appending next context.
    /// </summary>
    /// <param name="ctx">The context.</param>
    /// <param name="nextCtx">The next context.</param>
    /// <returns>The required space.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.AutomaticParagraphsStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext ctx, MarkdownContext nextCtx) {
        // Both this strategy and the next one support feature 0x10
        if ((ctx.getStrategy().extendedSupportedFeature() & 0x10) == 0x10 && (nextCtx.getFirstChild().getStrategy().extendedSupportedFeature() & 0x10) == 0x10) {
            // Bit 0x10 is read from the first child of nextCtx, not from nextCtx itself.
            return 3;
        }

        // Inline strategy without feature 0x1000
        if (ctx.getStrategy().isInline() && (ctx.getStrategy().extendedSupportedFeature() & 0x1000) != 0x1000) {
            // This is reached only when the 0x10 rule fails. An inline strategy with flags 0x10000
            // gets 3, while one with 0x11000 falls through to 2.
            return 3;
        }

        // Block strategies, and inline ones that carry bit 0x1000, end with 2.
        return 2;
    }
}
