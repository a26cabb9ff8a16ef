/*
 * Abstract base for block-level syntax nodes that adds no state of its own: it forwards the owning
 * tree to the superclass and supplies a default accept. Subclasses call the protected constructor
 * with their tree, and any subclass that does not override accept reaches the visitor through the
 * overload taking this base type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "T:Aspose.Html.Toolkit.Markdown.Syntax.BlockSyntaxNode")
public abstract class BlockSyntaxNode2 extends MarkdownSyntaxNode {

    /**
     * Protected so only subclasses can run it; it passes the tree straight up unchanged.
     */
    @PreservedMember
    @ConstructorMarker
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", placeholderSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockSyntaxNode.#ctor(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockSyntaxNode.#ctor", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockSyntaxNode.#ctor(MarkdownSyntaxTree)", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockSyntaxNode.#ctor(MarkdownSyntaxTree)")
    protected BlockSyntaxNode2(MarkdownSyntaxTree document) {
        super(document);
    }

    /**
     * The visit overload is fixed at compile time from the static type BlockSyntaxNode2, so a
     * subclass that needs its own visitor callback must override this method.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", placeholderSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockSyntaxNode.Accept(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockSyntaxNode.Accept", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockSyntaxNode.Accept(MarkdownSyntaxVisitor)", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.BlockSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }
}
