package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/// <summary>
/// Defines the strategy to render a code block as a fenced code block.
/// </summary>
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.FencedCodeblockStrategy")
@ApiType
public class FencedCodeblockStrategy extends MarkdownStrategy {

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
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.FencedCodeblockStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element e, MarkdownContext ctx) {
        // State 14 is set before any fence text is written, so the writer already sees it for the
        // opening backticks.
        ctx.setState(Integer.valueOf(14));
        ctx.getWriter().write(ctx, "```");
        // Only the presence of lang is tested. Its value follows the backticks directly, so
        // lang="java" gives "```java" and then CRLF.
        if (e.hasAttribute("lang")) {
            ctx.getWriter().write(ctx, e.getAttribute("lang"));
        }
        // The opening fence always ends with CRLF, so the content starts on a fresh line.
        ctx.getWriter().write(ctx, "\r\n");

        return false;
    }

    /// <summary>
    /// Closes the specified Markdown node after all children are written.
    /// </summary>
    /// <param name="e">The HTML element being rendered.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>
    /// <c>true</c> if it produced some content.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.FencedCodeblockStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element e, MarkdownContext ctx) {
        // Close code fence properly on new line
        if (!ctx.isAtLineStart()) {
            ctx.getWriter().write(ctx, "\r\n");
        }
        // No newline is written after the closing fence.
        ctx.getWriter().write(ctx, "```");

        // The state is reset only after the closing fence is written, so the fence is still
        // written under state 14.
        ctx.resetState();
        return false;
    }

    /// <summary>
    /// Get the space that should be put at the beginning of this context before appending its content.
    /// </summary>
    /// <param name="ctx">The context.</param>
    /// <returns>The required space.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.FencedCodeblockStrategy.GetLeadingSpace(MarkdownContext)")
    public int getLeadingSpace(MarkdownContext ctx) {
        // Fixed at 2, whatever the parent or neighbours are. getTrailingSpace does the same.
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
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.FencedCodeblockStrategy.GetTrailingSpace(MarkdownContext,MarkdownContext)")
    public int getTrailingSpace(MarkdownContext ctx, MarkdownContext nextCtx) {
        return 2;
    }
}
