/*
 * Holds a block node made of an opening token, the node's children and a closing token that may be
 * null, and writes them back out in that order. Instances come only from createInstance, which
 * passes the tree to the BlockSyntaxNode constructor and stores both tokens without checking them.
 * accept hands the node to the visitor, and the two getters return the stored tokens as they are,
 * so getClosingTag yields null whenever null was passed in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@Constructed
@DocReference(inherited = true, origin = "origin", text = "", comment = "", remarks = "", example = "", value = "T:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode")
public final class AtxHeadingSyntaxNode extends BlockSyntaxNode {

    /**
     * Optional: writeComponentsTo skips it when null, and getClosingTag returns it unchanged, null
     * included.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.closing")
    private final MarkdownSyntaxToken closing;
    /**
     * Written first and with no null check, so it must be non-null before writeComponentsTo runs.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.opening")
    private final MarkdownSyntaxToken opening;

    /**
     * Private, so createInstance is the only way in; both fields are final, so the tokens cannot
     * be replaced after construction.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    private AtxHeadingSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening, MarkdownSyntaxToken closing) {
        super(tree);
        this.opening = opening;
        this.closing = closing;
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    public static AtxHeadingSyntaxNode createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening, MarkdownSyntaxToken closing) {
        // No validation happens here: a null opening token is accepted and only fails later, when
        // the node is written.
        return new AtxHeadingSyntaxNode(tree, opening, closing);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(inherited = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", text = "", comment = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.Accept(#1)", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.Accept", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.Accept(MarkdownSyntaxVisitor)", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        // Passing this with the static type AtxHeadingSyntaxNode makes Java pick the visit
        // overload for this node type.
        visitor.visit(this);
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        // The order is opening token, then children, then closing token. For example, if the
        // opening token writes "## ", the children write "Title" and the closing token writes "
        // ##", the output is "## Title ##".
        opening.writeTo(writer);
        getChildren().writeComponentsTo(writer);
        // Without this check a heading with no closing token would throw here instead of ending
        // after its children.
        if (closing != null) {
            closing.writeTo(writer);
        }
    }

    @PreservedMember
    @ApiMember
    @DocReference(inherited = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", text = "", comment = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.GetOpeningTag", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.GetOpeningTag", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.GetOpeningTag()")
    public final MarkdownSyntaxToken getOpeningTag() {
        // Returns the stored token itself, with no copy.
        return opening;
    }

    @PreservedMember
    @ApiMember
    @DocReference(inherited = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", text = "", comment = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.GetClosingTag", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.GetClosingTag", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.AtxHeadingSyntaxNode.GetClosingTag()")
    public final MarkdownSyntaxToken getClosingTag() {
        // Null when the node was created without a closing token.
        return closing;
    }

}
