/*
 * Holds a block node whose whole written form is one token. createInstance stores the tree through
 * the BlockSyntaxNode constructor along with the token, and writeComponentsTo writes only that
 * token. accept dispatches the node to the visitor's matching visit overload.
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
@DocReference(inherited = true, origin = "origin", text = "", comment = "", remarks = "", example = "", value = "T:Aspose.Html.Toolkit.Markdown.Syntax.ThematicBreakSyntaxNode")
public final class ThematicBreakSyntaxNode extends BlockSyntaxNode {

    /**
     * Final and set once by the constructor; it is written without a null check, so a null token
     * fails only when the node is written.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.ThematicBreakSyntaxNode.tag")
    private final MarkdownSyntaxToken tag;

    @ApiField
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.ThematicBreakSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken)")
    private ThematicBreakSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken tag) {
        super(tree);
        this.tag = tag;
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.ThematicBreakSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken)")
    public static ThematicBreakSyntaxNode createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxToken tag) {
        // Passes the token through unchanged, with no check for null.
        return new ThematicBreakSyntaxNode(tree, tag);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(inherited = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", text = "", comment = "M:Aspose.Html.Toolkit.Markdown.Syntax.ThematicBreakSyntaxNode.Accept(#1)", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.ThematicBreakSyntaxNode.Accept", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.ThematicBreakSyntaxNode.Accept(MarkdownSyntaxVisitor)", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.ThematicBreakSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        // Passing this with the static type ThematicBreakSyntaxNode makes Java pick the visit
        // overload for this node type.
        visitor.visit(this);
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.ThematicBreakSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        // Only the token is written; any children this node may hold through its base class are
        // not output here.
        tag.writeTo(writer);
    }

}
