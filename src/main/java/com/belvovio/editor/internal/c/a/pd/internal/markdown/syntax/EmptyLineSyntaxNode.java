/*
 * Represents a blank line in the block structure of a Markdown document. It holds no data beyond
 * the owning tree passed to its superclass, and instances are created only through createInstance
 * because the constructor is private. Its one behavior is accept, which hands the node to a
 * visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "T:Aspose.Html.Toolkit.Markdown.Syntax.EmptyLineSyntaxNode")
public class EmptyLineSyntaxNode extends BlockSyntaxNode {

    /**
     * Private so that createInstance is the only way to build a node; the tree is passed up
     * unchanged.
     */
    @ApiField
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmptyLineSyntaxNode.#ctor(MarkdownSyntaxTree)")
    private EmptyLineSyntaxNode(MarkdownSyntaxTree document) {
        super(document);
    }

    @ApiType
    @ApiStatic
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmptyLineSyntaxNode.CreateInstance(MarkdownSyntaxTree)")
    public static EmptyLineSyntaxNode createInstance(MarkdownSyntaxTree document) {
        return new EmptyLineSyntaxNode(document);
    }

    /**
     * The visit overload is chosen at compile time from the static type EmptyLineSyntaxNode, so
     * visitors get the most specific callback they declare for blank lines.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", placeholderSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmptyLineSyntaxNode.Accept(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmptyLineSyntaxNode.Accept", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmptyLineSyntaxNode.Accept(MarkdownSyntaxVisitor)", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmptyLineSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }
}
