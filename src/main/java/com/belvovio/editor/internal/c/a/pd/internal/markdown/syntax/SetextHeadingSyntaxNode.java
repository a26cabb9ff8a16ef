/*
 * Models a setext heading block: heading children, then a line break, then an underline token
 * whose first character sets the level. The factory fixes the underline token, and the line break
 * is attached later through setLineBreak. writeComponentsTo emits children, line break and
 * underline in that order, so setLineBreak must run before the node is written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@Constructed
@DocReference(hasMatch = true,note = "origin",remark = "",parameterised = "",memberName = "",signature = "",reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode")
public final class SetextHeadingSyntaxNode extends BlockSyntaxNode
{
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.tag")
    private final MarkdownSyntaxToken tag;
    /**
     * Not final and not set by the constructor, so it stays null until setLineBreak is called.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.lineBreak")
    private LineBreakSyntaxNode lineBreak;

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken)")
    private SetextHeadingSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken tag)
{
    super(tree);
    this.tag = tag;
}

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(hasMatch = true,note = "origin",remark = "",parameterised = "",memberName = "",signature = "",reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.Level")
    public final int getLevel()
{
    // The level is read from the first character of the underline text only: "===" gives 1, "---"
    // gives 2, and any other first character gives 0. An empty text makes charAt(0) throw
    // StringIndexOutOfBoundsException.
    if (this.tag.getText().charAt(0) == '=')
{
    return 1;
}
    else
{
    return this.tag.getText().charAt(0) == '-' ? 2 : 0;
}
}

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken)")
    public static SetextHeadingSyntaxNode create(MarkdownSyntaxTree tree, MarkdownSyntaxToken tag)
{
    // The node starts with no line break.
    return new SetextHeadingSyntaxNode(tree, tag);
}

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(hasMatch = true,note = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",remark = "",parameterised = "M:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.Accept(#1)",memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.Accept",signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.Accept(MarkdownSyntaxVisitor)",reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor)
{
    // Dispatches to the visitor overload for setext headings.
    visitor.visit(this);
}

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer)
{
    // Children are written before the line break and underline, so the underline lands on the line
    // after the heading text.
    this.getChildren().writeComponentsTo(writer);
    // Throws NullPointerException if setLineBreak was never called.
    this.lineBreak.writeTo(writer);
    this.tag.writeTo(writer);
}

    @ApiType
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.SetextHeadingSyntaxNode.SetLineBreak(LineBreakSyntaxNode)")
    public final void setLineBreak(LineBreakSyntaxNode lineBreak)
{
    // Replaces any earlier line break; passing null makes writeComponentsTo fail.
    this.lineBreak = lineBreak;
}
}
