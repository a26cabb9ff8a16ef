/*
 * Models a markdown paragraph node whose content is its child nodes. Instances come from the
 * static createInstance factory, and accept sends visitors to their paragraph overload. getContent
 * hands out the children through the inherited getChildren.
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

/**
 * Represents paragraph.
 */
@PreservedMember
@ApiMember
@Constructed
@DocReference(ported = true, matching = "origin", note = "", ctorRef = "", ctorSig = "", ctorSigFull = "", docId =
        "T:Aspose.Html.Toolkit.Markdown.Syntax.ParagraphSyntaxNode")
public final class ParagraphNode extends BlockSyntaxNode {

    /**
     * Private, so code outside this class creates paragraphs through createInstance.
     */
    @ApiField
    @DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.ParagraphSyntaxNode.#ctor(MarkdownSyntaxTree)")
    private ParagraphNode(MarkdownSyntaxTree tree) {
        super(tree);
    }

    @ApiType
    @ApiStatic
    @DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.ParagraphSyntaxNode.CreateInstance(MarkdownSyntaxTree)")
    public static ParagraphNode createInstance(MarkdownSyntaxTree tree) {
        // Each call returns a new paragraph bound to the given tree.
        return new ParagraphNode(tree);
    }

    /**
     * Dispatches a specific form of visitor.
     *
     * @param visitor The visitor to accept.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "", ctorRef = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".ParagraphSyntaxNode.Accept(#1)",
            ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax.ParagraphSyntaxNode.Accept", ctorSigFull =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.ParagraphSyntaxNode.Accept(MarkdownSyntaxVisitor)", docId =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.ParagraphSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        // Passing this as a ParagraphNode selects the visitor's paragraph overload of visit.
        visitor.visit(this);
    }

    /**
     * Gets content of the paragraph.
     */
    @PreservedMember
    @ApiMember
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "", ctorRef = "", ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".ParagraphSyntaxNode.GetContent", ctorSigFull =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.ParagraphSyntaxNode.GetContent", docId =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.ParagraphSyntaxNode.GetContent()")
    public final ChildrenBuilder getContent() {
        // Returns exactly what the inherited getChildren returns, so the paragraph's content and
        // its children are reached through the same value.
        return getChildren();
    }
}
