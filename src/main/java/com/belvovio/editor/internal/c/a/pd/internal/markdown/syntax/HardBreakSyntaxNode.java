package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents a hard line break.
 */
@PreservedMember
@ApiMember
@Constructed
@DocReference(isSource = true, category = "origin", comment = "", template = "", bareName = "", typedName = "", fullSignature = "T:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode")
public final class HardBreakSyntaxNode extends LineBreakSyntaxNode
{
    @ApiField
    @FieldMarker
	@DocReference( fullSignature = "F:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.tag")
	private final MarkdownSyntaxToken tag;

	/**
	 * The constructor is private, so instances come only from create.
	 */
	@ApiField
	@DocReference( fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,SourceText,TextSpan)")
	private HardBreakSyntaxNode( MarkdownSyntaxTree tree, MarkdownSyntaxToken tag, SourceText text, TextSpan span )
	        
	{
		super( tree, text, span.copy() );
		this.tag = tag;
	}

	/**
	 * Creates a new instance of the <see cref="HardBreakSyntaxNode" /> class.
	 *
	 * @param tree The syntax tree that contains the node to create.
	 * @param tag  The <see cref="T:MarkdownSyntaxToken" /> that represents the type and content of the hard break tag.
	 * @param text The containing <see cref="T:SourceText" /> of the node.
	 * @param span A <see cref="T:TextSpan" /> that specifies the text span of the node.
	 */
    @ApiType
    @ApiStatic
	@DocReference( fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,SourceText,TextSpan)")
	public static HardBreakSyntaxNode create( MarkdownSyntaxTree tree, MarkdownSyntaxToken tag, SourceText text, TextSpan span )
	        
	{
		// A null span fails here with a NullPointerException before any node is built. A null tag
		// is not checked and only fails when the node is written.
		return new HardBreakSyntaxNode( tree, tag, text, span.copy() );
	}

	/**
	 * Gets a <see cref="T:MarkdownSyntaxToken" /> that represents the type and content of the breaking tag.
	 */
	@PreservedMember
	@ApiMember
	@DocReference(isSource = true, category = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", comment = "", template = "", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.GetBreakingTag", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.GetBreakingTag", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.GetBreakingTag()")
	public final MarkdownSyntaxToken getBreakingTag()
	{
		// This returns the same token object that was passed to create.
		return tag;
	}

	/**
	 * Accepts the specified visitor.
	 *
	 * @param visitor The visitor.
	 */
	@Override
	@PreservedMember
	@ApiMethod
	@ApiMember
	@DocReference( isSource = true, category = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", template = "M:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.Accept(#1)", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.Accept", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.Accept(MarkdownSyntaxVisitor)", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.Accept(MarkdownSyntaxVisitor)")
	public void accept( MarkdownSyntaxVisitor visitor )
	        
	{
		visitor.visit( this );
	}

	/**
	 * Writes the components of the current syntax node to the specified text writer.
	 *
	 * @param writer The <see cref="T:MarkdownTextWriter" /> instance to write to.
	 */
	@Override
	@ApiMethod
	@ConstructorMarker
	@DocReference( fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HardBreakSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
	protected void writeComponentsTo( MarkdownWriter writer )
	        
	{
		// The tag token is written before the node's own value. Swapping these two calls changes
		// the written text.
		tag.writeTo( writer );
		writer.writeText( getValue() );
	}
}
