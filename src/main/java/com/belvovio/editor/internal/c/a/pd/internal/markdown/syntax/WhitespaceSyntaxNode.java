/*
 * Leaf syntax node for a run of whitespace in markdown source, built only through the static
 * factory, with the tree, source text and span kept by its text-node base. TextExtensions reads
 * the source over this node's span to count columns, with tabs advancing to the next multiple of
 * 4, and to strip code indentation. Visitors reach it through accept, which calls back into the
 * visitor with this node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

@DocReference(resolved = true, matches = "origin", note = "", paramTemplate = "", noParamTemplate = "", fullTemplate = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.WhitespaceSyntaxNode")
@PreservedMember
@ApiMember
@Constructed
public final class WhitespaceSyntaxNode extends TextSyntaxNode {

    /**
     * Private, so createWhitespaceInstance is the only way to build one; the base receives
     * span.copy(), not the caller's span object.
     */
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.WhitespaceSyntaxNode.#ctor(MarkdownSyntaxTree,SourceText,TextSpan)")
    @ApiField
    private WhitespaceSyntaxNode(MarkdownSyntaxTree tree, SourceText text, TextSpan span) {
        super(tree, text, span.copy());
    }

    /**
     * Calls copy() on the span before passing it on, so span must not be null; no other argument
     * is checked here.
     */
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.WhitespaceSyntaxNode.CreateWhitespaceInstance(MarkdownSyntaxTree,SourceText,TextSpan)")
    public static WhitespaceSyntaxNode createWhitespaceInstance(MarkdownSyntaxTree tree, SourceText text, TextSpan span) {
        return new WhitespaceSyntaxNode(tree, text, span.copy());
    }

    /**
     * Double dispatch: passing this picks, at compile time, the visit overload that best matches
     * WhitespaceSyntaxNode, so a visitor can handle whitespace apart from other node types.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(resolved = true, matches = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", paramTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.WhitespaceSyntaxNode.Accept(#1)", noParamTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.WhitespaceSyntaxNode.Accept", fullTemplate = "M:Aspose.Html.Toolkit.Markdown.Syntax.WhitespaceSyntaxNode.Accept(MarkdownSyntaxVisitor)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.WhitespaceSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }
}
