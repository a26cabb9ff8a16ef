package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/// <summary>
/// Defines the strategy to render an empty list.
/// </summary>
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.EmptyListStrategy")
@ApiType
public class EmptyListStrategy extends DecoratorStrategy {
    /**
     * A private ListStrategy used only for flags and spacing. It is separate from the wrapped
     * strategy, so setStrategy never changes these answers.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Markdown.Strategies.EmptyListStrategy.strat")
    private ListStrategy strat;

    /// <summary>
    /// Initializes a new instance of the <see cref="EmptyListStrategy" /> class.
    /// </summary>
    public EmptyListStrategy() {
        // Created once per instance, so each EmptyListStrategy answers from its own ListStrategy.
        strat = new ListStrategy();
    }

    /// <summary>
    /// Gets a set of flags indicating which behaviors custom strategies supports.
    /// </summary>
    /// <value>The extended supported feature.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.EmptyListStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        return strat.extendedSupportedFeature();
    }

    /// <summary>
    /// Initializes the specified Markdown node before any children are written.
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
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.EmptyListStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element e, MarkdownContext ctx) {
        // Both flags are set before delegating. The wrapped or base beginWrite already sees them
        // and can still change them.
        ctx.setSkipEmpty(false);
        ctx.setKeepEmpty(true);

        return super.beginWrite(e, ctx);
    }

    /// <summary>
    /// Get the space that should be put at the beginning of this context before appending its content.
    /// </summary>
    /// <param name="ctx">The context.</param>
    /// <returns>The required space.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.EmptyListStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext ctx) {
        // Spacing comes from ListStrategy, with this context passed on unchanged. It does not
        // depend on the wrapped strategy.
        return strat.getLeadingSpace(ctx);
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
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.EmptyListStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext ctx, MarkdownContext nextCtx) {
        return strat.getTrailingSpace(ctx, nextCtx);
    }
}
