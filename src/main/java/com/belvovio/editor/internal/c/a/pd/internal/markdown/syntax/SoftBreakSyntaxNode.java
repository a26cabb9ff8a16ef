/*
 * Represents a soft line break as a leaf node of the Markdown syntax tree, holding its tree, its
 * source text and a span over that source. Instances come only from the static createInstance
 * factory, because the constructor is private. The factory copies the caller's span, then hands
 * the copy to the constructor, which copies it again before the base class receives it. Traversal
 * reaches this node through accept, which calls the visitor overload for soft breaks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

@PreservedMember
@ApiMember
@Constructed
@DocReference(
        matched = true,
        matchKinds = "origin",
        unmatchedName = "",
        orderedName = "",
        nameWithoutParams = "",
        truncatedName = "",
        memberId = "T:Aspose.Html.Toolkit.Markdown.Syntax.SoftBreakSyntaxNode"
)
public final class SoftBreakSyntaxNode extends LineBreakSyntaxNode {
    @ApiField
    @DocReference(
        memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.SoftBreakSyntaxNode.#ctor(MarkdownSyntaxTree,SourceText,TextSpan)"
    )
    private SoftBreakSyntaxNode(MarkdownSyntaxTree tree, SourceText source, TextSpan span) {
        // The base class receives the result of span.copy() rather than the span object the
        // constructor was given.
        super(tree, source, span.copy());
    }

    @ApiType
    @ApiStatic
    @DocReference(
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.SoftBreakSyntaxNode.CreateInstance(MarkdownSyntaxTree,SourceText,TextSpan)"
    )
    public static SoftBreakSyntaxNode createInstance(MarkdownSyntaxTree tree, SourceText source, TextSpan span) {
        // The span is copied here and again in the constructor. The caller's own span object is
        // therefore never the one passed up to the base class.
        return new SoftBreakSyntaxNode(tree, source, span.copy());
    }

    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(
            matched = true,
            matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            unmatchedName = "",
            orderedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.SoftBreakSyntaxNode.Accept(#1)",
            nameWithoutParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.SoftBreakSyntaxNode.Accept",
            truncatedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.SoftBreakSyntaxNode.Accept(MarkdownSyntaxVisitor)",
            memberId = "M:Aspose.Html.Toolkit.Markdown.Syntax.SoftBreakSyntaxNode.Accept(MarkdownSyntaxVisitor)"
    )
    @Override
    public void accept(MarkdownSyntaxVisitor visitor) {
        // Because the argument's static type is SoftBreakSyntaxNode, the call resolves to the
        // visitor overload for soft breaks, and the visitor needs no type test.
        visitor.visit(this);
    }
}
