package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents "emphasis" syntax tree node. This node contains a pair of opening and closing delimiters made of
 * <c>_</c>, <c>*</c> or <c>~</c> characters.
 *
 */
@PreservedMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@DocReference(matched = true, matchKinds = "origin", exactMatch = "", orderedMatch = "", withoutParamsMatch = "", truncatedMatch = "", docId = "T:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode")
public class EmphasisSyntaxNode extends InlineContainerSyntaxNode
{
	/**
	 * Represents opening delimiter of the emphasis.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@DocReference(docId = "F:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.opening")
	private final MarkdownSyntaxToken opening;
	
	/**
	 * Represents closing delimiter of the emphasis.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@DocReference(docId = "F:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.closing")
	private final MarkdownSyntaxToken closing;
	
	/**
	 * Initializes a new instance of the {@link EmphasisSyntaxNode} class.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
	private EmphasisSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening, MarkdownSyntaxToken closing)
		{
			// Both tokens are stored exactly as passed, without checks. getEmphasisType and
			// writeComponentsTo later dereference them.
			super(tree);
			this.opening = opening;
			this.closing = closing;
		}
	
	/**
	 * Creates an instance of {@link EmphasisSyntaxNode}.
	 * 
	 * @param tree The {@link MarkdownSyntaxTree} instance that this node belongs to.
	 * @param opening The opening delimiter of the emphasis.
	 * @param closing The closing delimiter of the emphasis.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken)")
	public static EmphasisSyntaxNode createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening, MarkdownSyntaxToken closing)
	{
		// The constructor is private, so this factory is the only way to create the node from
		// outside the class.
		return new EmphasisSyntaxNode(tree, opening, closing);
	}
	
	/**
	 * Gets the type of emphasis.
	 * 
	 * @return The type of emphasis.
	 */
	@PreservedMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@DocReference(
		matched = true,
		matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
		exactMatch = "",
		orderedMatch = "",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.GetEmphasisType",
		truncatedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.GetEmphasisType",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.GetEmphasisType()")
	public final int getEmphasisType()
	{
		// Only the opening delimiter decides the type; the closing one is never read. The opening
		// token must be non-null with non-empty text, because charAt(0) throws on an empty string.
		switch (opening.getText().charAt(0))
		{
			case '_':
			case '*':
				// A run of one '_' or '*' gives 2, and any longer run gives 1. Length comes from
				// the span, not the text, so "*" gives 2 and "**" gives 1.
				return opening.getSpan().getLength() == 1 ? 2 : 1;
			// '~' gives 3 whatever the run length, so "~" and "~~" map to the same type.
			case '~':
				return 3;
			// Any other leading character gives 0 rather than an exception.
			default:
				return 0;
		}
	}
	
	/**
	 * This method is used to accept this instance of {@link EmphasisSyntaxNode}
	 * by a visitor.
	 * 
	 * @param visitor The visitor to accept.
	 */
	@Override
	@PreservedMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@DocReference(
		matched = true,
		matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
		exactMatch = "",
		orderedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.Accept(#1)",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.Accept",
		truncatedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.Accept(MarkdownSyntaxVisitor)",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.Accept(MarkdownSyntaxVisitor)")
	public void accept(MarkdownSyntaxVisitor visitor)
	{
		visitor.visit(this);
	}
	
	/**
	 * Writes the opening delimiter, the content and the closing delimiter to the provided writer.
	 * 
	 * @param writer The {@link MarkdownWriter} instance to write to.
	 */
	@Override
	@PreservedMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker
	@DocReference(
		matched = true,
		matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
		exactMatch = "",
		orderedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.WriteComponentsTo(#1)",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.WriteComponentsTo",
		truncatedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.WriteComponentsTo(MarkdownTextWriter)",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.EmphasisSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
	protected void writeComponentsTo(MarkdownWriter writer)
	{
		// Writes back in source order: opening delimiter, then inner content, then closing
		// delimiter. Swapping these would break round-tripping of the markdown text.
		opening.writeTo(writer);
		// Calls writeComponentsTo on the content, not writeTo, so the content's parts go straight
		// into this writer between the two delimiters.
		getChildren().writeComponentsTo(writer);
		closing.writeTo(writer);
	}
}
