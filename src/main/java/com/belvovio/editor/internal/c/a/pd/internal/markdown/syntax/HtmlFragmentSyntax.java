/*
 * Models an HTML fragment whose text lives entirely in its child nodes, with no field of its own.
 * Reading the content and writing the node both serialize the children in order through their
 * writeComponentsTo path, so the two always agree. Setting the content discards every child and
 * puts one text node built by the tree's factory in their place. Instances come only from the
 * static factory because the constructor is private.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;

/**
 * Represents an HTML fragment.
 */
@PreservedMember
@ApiMember
@Constructed
@DocReference(isSource = true, category = "origin", comment = "", template = "", bareName = "", typedName = "", fullSignature = "T:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax")
public final class HtmlFragmentSyntax extends MarkdownSyntaxNode
{
    @ApiField
	@DocReference( fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.#ctor(MarkdownSyntaxTree)")
	private HtmlFragmentSyntax( MarkdownSyntaxTree tree )
	        
	{
		super( tree );
	}

	/**
	 * Creates a new instance of the <see cref="HTMLFragmentSyntax" /> class.
	 */
	@ApiType
	@ApiStatic
	@DocReference( fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.CreateInstance(MarkdownSyntaxTree)")
	public static HtmlFragmentSyntax create (MarkdownSyntaxTree tree )
	        
	{
		// Wraps the private constructor; no children are added, so a fresh fragment's content
		// reflects an empty child list.
		return new HtmlFragmentSyntax( tree );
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
	@DocReference( isSource = true, category = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", template = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.Accept(#1)", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.Accept", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.Accept(MarkdownSyntaxVisitor)", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.Accept(MarkdownSyntaxVisitor)")
	public void accept( MarkdownSyntaxVisitor visitor )
	        
	{
		// Dispatches to the visitor overload for this type; children are not visited here, so any
		// descent into them is up to the visitor.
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
	@DocReference( fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.WriteComponentsTo(MarkdownTextWriter)")
	protected void writeComponentsTo( MarkdownWriter writer )
	        
	{
		// Emits only the children with no delimiters of its own, so the output is exactly their
		// concatenated text.
		getChildren().writeComponentsTo( writer );
	}

	/**
	 * Gets the content of this HTML fragment.
	 */
	@PreservedMember
	@ApiMember
	@DocReference(isSource = true, category = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", comment = "", template = "", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.GetContent", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.GetContent", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.GetContent()")
	public final String getContent()
	{
		// A writer over an in-memory buffer collects the children's text so it can be returned as
		// a string.
		MarkdownWriter writer = new MarkdownWriter(new StringBuilderWriter());
		
		try
		{
			getChildren().writeComponentsTo( writer );
            // The text is captured before the finally block disposes the writer, so it survives
            // the cleanup.
            return writer.toString();
		}
		finally
		{
			if( writer != null )
			{
				// Runs even when a child throws while writing, releasing the writer before the
				// exception propagates.
				writer.dispose();
			}
		}
	}

	/**
	 * Sets the content of this HTML fragment.
	 *
	 * @param value The new content.
	 */
	@PreservedMember
	@ApiMember
	@DocReference(isSource = true, category = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", template = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.SetContent(#1)", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.SetContent", typedName = "", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.HTMLFragmentSyntax.SetContent(string)")
	public final void setContent( String value )
	{
		// Re-reading the first child on each pass removes children one at a time without walking a
		// list that changes under the loop; it stops once the fragment is empty.
		while( getFirstChild() != null )
		{
			removeChild( getFirstChild() );
		}

		// Afterwards the fragment holds exactly one child, a factory-built text node, whatever it
		// held before.
		appendChild( getTree().getFactory().text( value ) );
	}
}
