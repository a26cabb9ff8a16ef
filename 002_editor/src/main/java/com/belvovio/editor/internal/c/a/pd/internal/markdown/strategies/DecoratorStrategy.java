package com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Entity;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.EntityReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Notation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/// <summary>
/// An abstract class to build decorator rendering strategies, that wrap another strategy.
/// </summary>
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy")
@ApiType
public abstract class DecoratorStrategy extends MarkdownStrategy {
    /**
     * This may be null, and it is null until setStrategy is called. Each forwarding method then
     * falls back to MarkdownStrategy. Only beginWrite, endWrite and the node write overloads are
     * forwarded. isInline, the spacing queries and extendedSupportedFeature still come from
     * MarkdownStrategy unless a subclass overrides them, as EmptyListStrategy does.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.wrappedStrategy")
    private MarkdownStrategy wrappedStrategy;

    /// <summary>
    /// Called before any children of the Markdown element are written.
    /// </summary>
    /// <param name="e">The HTML element being rendered.</param>
    /// <param name="ctx">The current rendering state.</param>
    /// <returns>
    /// <c>true</c> if it start writing its content
    /// <c>false</c> if it wants to prevent parent content to be written.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.BeginWrite(Element,MarkdownContext)")
    public boolean beginWrite(Element e, MarkdownContext ctx) {
        // The wrapped result is returned unchanged, so the wrapped strategy alone decides what
        // beginWrite reports.
        if (null != wrappedStrategy) {
            return wrappedStrategy.beginWrite(e, ctx);
        }

        // With no wrapped strategy, the decorator behaves like a plain MarkdownStrategy.
        return super.beginWrite(e, ctx);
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
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.EndWrite(Element,MarkdownContext)")
    public boolean endWrite(Element e, MarkdownContext ctx) {
        // The null test is repeated on every call. If the strategy is replaced between beginWrite
        // and endWrite, the two calls go to different strategies.
        if (null != wrappedStrategy) {
            return wrappedStrategy.endWrite(e, ctx);
        }

        return super.endWrite(e, ctx);
    }

    /// <summary>
    /// Wraps and sets the specified strategy.
    /// </summary>
    /// <param name="strategy">The strategy.</param>
    /// <returns>Current strategy.</returns>
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.SetStrategy(Strategy)")
    public final DecoratorStrategy setStrategy(MarkdownStrategy strategy) {
        // Replaces any earlier strategy. Passing null removes the wrapping and restores base
        // behaviour.
        wrappedStrategy = strategy;
        // Returns this so the call can be chained right after construction.
        return this;
    }

    /// <summary>
    /// Handles rendering of a CDATASection node.
    /// </summary>
    /// <param name="node">The node to render.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>The result of the wrapped strategy, or of the base implementation when none is set.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.Write(CDATASection,MarkdownContext)")
    public boolean write(CDATASection node, MarkdownContext ctx) {
        // Every node-type overload repeats this forwarding. A write overload for another node type
        // must be added here too, or such nodes bypass the wrapped strategy.
        if (null != wrappedStrategy) {
            return wrappedStrategy.write(node, ctx);
        }

        return super.write(node, ctx);
    }

    /// <summary>
    /// Handles rendering of a Comment node.
    /// </summary>
    /// <param name="node">The node to render.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>The result of the wrapped strategy, or of the base implementation when none is set.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.Write(Comment,MarkdownContext)")
    public boolean write(Comment node, MarkdownContext ctx) {
        if (null != wrappedStrategy) {
            return wrappedStrategy.write(node, ctx);
        }

        return super.write(node, ctx);
    }

    /// <summary>
    /// Handles rendering of a DocumentType node.
    /// </summary>
    /// <param name="node">The node to render.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>The result of the wrapped strategy, or of the base implementation when none is set.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.Write(DocumentType,MarkdownContext)")
    public boolean write(DocumentType node, MarkdownContext ctx) {
        if (null != wrappedStrategy) {
            return wrappedStrategy.write(node, ctx);
        }

        return super.write(node, ctx);
    }

    /// <summary>
    /// Handles rendering of an Entity node.
    /// </summary>
    /// <param name="node">The node to render.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>The result of the wrapped strategy, or of the base implementation when none is set.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.Write(Entity,MarkdownContext)")
    public boolean write(Entity node, MarkdownContext ctx) {
        if (null != wrappedStrategy) {
            return wrappedStrategy.write(node, ctx);
        }

        return super.write(node, ctx);
    }

    /// <summary>
    /// Handles rendering of a EntityReference node.
    /// </summary>
    /// <param name="node">The node to render.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>The result of the wrapped strategy, or of the base implementation when none is set.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.Write(EntityReference,MarkdownContext)")
    public boolean write(EntityReference node, MarkdownContext ctx) {
        if (null != wrappedStrategy) {
            return wrappedStrategy.write(node, ctx);
        }

        return super.write(node, ctx);
    }

    /// <summary>
    /// Handles rendering of a Notation node.
    /// </summary>
    /// <param name="node">The node to render.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>The result of the wrapped strategy, or of the base implementation when none is set.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.Write(Notation,MarkdownContext)")
    public boolean write(Notation node, MarkdownContext ctx) {
        if (null != wrappedStrategy) {
            return wrappedStrategy.write(node, ctx);
        }

        return super.write(node, ctx);
    }

    /// <summary>
    /// Handles rendering of a ProcessingInstruction node.
    /// </summary>
    /// <param name="node">The node to render.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>The result of the wrapped strategy, or of the base implementation when none is set.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.Write(ProcessingInstruction,MarkdownContext)")
    public boolean write(ProcessingInstruction node, MarkdownContext ctx) {
        if (null != wrappedStrategy) {
            return wrappedStrategy.write(node, ctx);
        }

        return super.write(node, ctx);
    }

    /// <summary>
    /// Handles rendering of a Text node.
    /// </summary>
    /// <param name="node">The node to render.</param>
    /// <param name="ctx">The current Markdown state.</param>
    /// <returns>The result of the wrapped strategy, or of the base implementation when none is set.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Markdown.Strategies.DecoratorStrategy.Write(Text,MarkdownContext)")
    public boolean write(Text node, MarkdownContext ctx) {
        if (null != wrappedStrategy) {
            return wrappedStrategy.write(node, ctx);
        }

        return super.write(node, ctx);
    }
}
