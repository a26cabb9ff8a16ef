package com.belvovio.editor.internal.c.a.pd.internal.extensions3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxTree;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownWriter;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextSyntaxNode;

/**
 * Base class for Front Matter specific syntax nodes.
 */
@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(matched = true, matchKind = "origin", remarks = "", countedSignature = "", memberName = "", fullSignature = "", signature = "T:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode")
public abstract class HugoFrontMatterSyntaxNode extends BlockSyntaxNode2 {
    /**
     * Closing token.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.closing")
    private final MarkdownSyntaxToken closing;
    /**
     * Opening token.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.opening")
    private final MarkdownSyntaxToken opening;
    /**
     * Text node.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.text")
    private final TextSyntaxNode text;

    /**
     * Initializes a new instance of the HugoFrontMatterSyntaxNode class.
     *
     * @param syntaxTree Tree to which this node belongs.
     * @param opening    Opening token.
     * @param text       Text node.
     * @param closing    Closing token.
     */
    @PreservedMember
    @ConstructorMarker
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", countedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.#ctor(#4)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.#ctor", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)")
    protected HugoFrontMatterSyntaxNode(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken opening, TextSyntaxNode text, MarkdownSyntaxToken closing) {
        // The constructor makes no null checks, and writeComponentsTo dereferences opening and
        // closing directly. Callers must pass non-null tokens, and the object getText() returns
        // must also be non-null. The fields are final, so the three parts are fixed for the node's
        // lifetime.
        super(syntaxTree);
        this.opening = opening;
        this.text = text;
        this.closing = closing;
    }

    /**
     * Writes the opening token, the text node and the closing token
     * of the current syntax node to the supplied text writer.
     *
     * @param writer The text writer to which this syntax node will be flushed.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", countedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.WriteComponentsTo(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.WriteComponentsTo", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.WriteComponentsTo(MarkdownTextWriter)", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        // The write order is opening, text, closing, which rebuilds the block in its source order.
        // Reordering these calls changes the written Markdown.
        opening.writeTo(writer);
        // The text goes through getText() rather than the field, so a subclass that overrides
        // getText() changes what is written between the two tokens.
        getText().writeTo(writer);
        closing.writeTo(writer);
    }

    /**
     * Gets the text content node.
     */
    @PreservedMember
    @ConstructorMarker
    @ApiExposed
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", remarks = "", countedSignature = "", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.GetTextContent", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.GetTextContent", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.GetTextContent()")
    protected TextSyntaxNode getText() {
        return text;
    }

    /**
     * Each concrete front matter kind supplies its own root node. This base class never builds it
     * from the text node.
     */
    @PreservedMember
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(matched = true, matchKind = "origin", remarks = "", countedSignature = "", memberName = "", fullSignature = "", signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.FrontMatterRootNode")
    public abstract ChildFrontMatterSyntaxNode getFrontMatterRootNode();

    /**
     * Finds a Front Matter node by the specified names.
     *
     * @param names The names of the node to search for.
     * @return The found node.
     */
    @PreservedMember
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", countedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.Find(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.Find", fullSignature = "", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.Find(string[])")
    public final ChildFrontMatterSyntaxNode find(String... names) {
        // This delegates to findAs with T inferred as ChildFrontMatterSyntaxNode, so callers get
        // the base type and no cast of their own. The names array, including an empty one, is
        // passed on unchanged. What happens when no node matches is decided by the subclass's
        // findAs.
        return findAs(names);
    }

    /**
     * Finds a Front Matter node by the specified names, returned as {@code T}.
     *
     * @param <T>   The type of the returned Front Matter node.
     * @param names The names of the node to search for.
     * @return The found node.
     */
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", countedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.Find(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.Find", fullSignature = "", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoFrontMatterSyntaxNode.Find(string[])")
    public abstract <T extends ChildFrontMatterSyntaxNode> T findAs(String... names);
}
