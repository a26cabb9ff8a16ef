package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

/**
 * Represents escaped character node in a syntax tree.
 *
 */
@PreservedMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@DocReference(matched = true, matchKinds = "origin", exactMatch = "", orderedMatch = "", withoutParamsMatch = "", truncatedMatch = "", docId = "T:Aspose.Html.Toolkit.Markdown.Syntax.EscapedCharacterSyntaxNode")
public class EscapedCharacterSyntaxNode extends TextSyntaxNode
{
	/**
	 * Initializes a new instance of the {@link EscapedCharacterSyntaxNode}
	 * class.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.EscapedCharacterSyntaxNode.#ctor(MarkdownSyntaxTree,SourceText,TextSpan)")
	private EscapedCharacterSyntaxNode(MarkdownSyntaxTree tree, SourceText source, TextSpan span)
		{
			// The constructor is private, so only createEscapedCharacter can reach it. The factory
			// returns the node typed as its TextSyntaxNode base.
			super(tree, source, span.copy());
		}
	
	/**
	 * Creates an instance of {@link EscapedCharacterSyntaxNode}.
	 * 
	 * @param tree The {@link MarkdownSyntaxTree} instance that this node belongs to.
	 * @param source The source characters that represents the text.
	 * @param span The span of the text.
	 * 
	 * @return The {@link TextSyntaxNode} instance.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.EscapedCharacterSyntaxNode.CreateEscapedCharacter(MarkdownSyntaxTree,SourceText,TextSpan)")
	public static TextSyntaxNode createEscapedCharacter(MarkdownSyntaxTree tree, SourceText source, TextSpan span)
	{
		// This factory and the constructor each pass the span through copy(). Whichever path is
		// used, the span handed to TextSyntaxNode is a result of copy(), never the caller's
		// argument itself.
		return new EscapedCharacterSyntaxNode(tree, source, span.copy());
	}
	
	/**
	 * This method is used to accept this instance of {@link EscapedCharacterSyntaxNode} by a
	 * visitor.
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
		orderedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EscapedCharacterSyntaxNode.Accept(#1)",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EscapedCharacterSyntaxNode.Accept",
		truncatedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.EscapedCharacterSyntaxNode.Accept(MarkdownSyntaxVisitor)",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.EscapedCharacterSyntaxNode.Accept(MarkdownSyntaxVisitor)")
	public void accept(MarkdownSyntaxVisitor visitor)
	{
		// Java picks the visit overload at compile time from the static type of this. The
		// visitor's most specific overload for EscapedCharacterSyntaxNode or one of its supertypes
		// is called, not a general fallback.
		visitor.visit(this);
	}
}
