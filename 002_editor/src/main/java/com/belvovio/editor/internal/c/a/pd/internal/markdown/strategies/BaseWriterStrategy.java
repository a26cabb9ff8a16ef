package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/// <summary>
/// Basic writer strategy.
/// </summary>
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.BaseWriterStrategy")
@ApiType
public class BaseWriterStrategy extends MarkdownStrategy {
    public BaseWriterStrategy() {
    }

    /// <summary>
    /// Gets a set of flags indicating which behaviors custom strategies supports.
    /// </summary>
    /// <value>The extended supported feature.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.BaseWriterStrategy.ExtendedSupportedFeature")
    public int extendedSupportedFeature() {
        // Only bit 0x10000 is set. AutomaticParagraphsStrategy tests this bit on its neighbours
        // and returns 3 next to this strategy.
        return 0x10000;
    }

    /// <summary>
    /// Gets a value indicating whether this strategy is inline.
    /// </summary>
    /// <value><c>true</c> if this element is inline; otherwise, <c>false</c>.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Markdown.Strategies.BaseWriterStrategy.IsInline")
    public boolean isInline() {
        return true;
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
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.BaseWriterStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element e, MarkdownContext ctx) {
        // Sets state 23 and lets the children be written. endWrite here does not reset the state.
        ctx.setState(Integer.valueOf(23));
        return true;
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
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.BaseWriterStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element e, MarkdownContext ctx) {
        // Always true, whether or not any child wrote text.
        return true;
    }

    /// <summary>
    /// Handles rendering of a Text node.
    /// </summary>
    /// <param name="node">The node to render.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>Always <c>true</c>.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.BaseWriterStrategy.Write(Text,MarkdownContext)")
    public boolean write(Text node, MarkdownContext ctx) {
        // State 23 is set again for every text node, so it is restored even if a child changed it
        // in between. No text is written here, and the result is true even for an empty node.
        ctx.setState(Integer.valueOf(23));
        return true;
    }
}
