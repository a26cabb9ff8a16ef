/*
 * Models an indented code block whose lines are child nodes, and rebuilds its code text from them.
 * getContent walks the children once and groups them into lines that end at a line-break node.
 * Leading whitespace on a line is dropped unless its count plus reservedSpaces exceeds four; in
 * that case an indentation marker computed from that whitespace is written instead. Blank lines at
 * either end are then trimmed, and the rest are concatenated with no separator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents an indented code block.
 */
@PreservedMember
@ApiMember
@DocReference(isSource = true, category = "origin", comment = "", template = "", bareName = "", typedName = "", fullSignature = "T:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode")
public class IndentedCodeBlockSyntaxNode extends BlockSyntaxNode
{
    /**
     * Spaces treated as already used by indentation and added to each line's leading whitespace
     * count; the single-argument factory sets it to 0.
     */
    @ApiField
    @FieldMarker
	@DocReference( fullSignature = "F:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.reservedSpaces")
	private final int reservedSpaces;

	@ApiField
	@DocReference( fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.#ctor(MarkdownSyntaxTree,int)")
	private IndentedCodeBlockSyntaxNode( MarkdownSyntaxTree tree, int reservedSpaces )
	        
	{
		super( tree );
		this.reservedSpaces = reservedSpaces;
	}

	/**
	 * Creates a new instance of the <see cref="IndentedCodeBlockSyntaxNode" /> class.
	 *
	 * @param tree           The syntax tree that contains the element to create.
	 * @param reservedSpaces The number of reserved spaces.
	 */
    @ApiType
    @ApiStatic
	@DocReference( fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.CreateInstance(MarkdownSyntaxTree,int)")
	public static IndentedCodeBlockSyntaxNode create( MarkdownSyntaxTree tree, int reservedSpaces )
	        
	{
		return new IndentedCodeBlockSyntaxNode( tree, reservedSpaces );
	}

	/**
	 * Creates a new instance of the <see cref="IndentedCodeBlockSyntaxNode" /> class.
	 *
	 * @param tree The syntax tree that contains the element to create.
	 */
    @ApiType
    @ApiStatic
	@DocReference( fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.CreateInstance(MarkdownSyntaxTree)")
	public static IndentedCodeBlockSyntaxNode create( MarkdownSyntaxTree tree )
	        
	{
		// With 0 reserved spaces, leading whitespace must exceed four counted spaces on its own to
		// reach the content.
		return create( tree, 0 );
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
	@DocReference( isSource = true, category = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", template = "M:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.Accept(#1)", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.Accept", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.Accept(MarkdownSyntaxVisitor)", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.Accept(MarkdownSyntaxVisitor)")
	public void accept( MarkdownSyntaxVisitor visitor )
	        
	{
		visitor.visit( this );
	}

	/**
	 * Gets the content of the current instance.
	 */
	@PreservedMember
	@ApiMember
	@DocReference(isSource = true, category = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", comment = "", template = "", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.GetContent", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.GetContent", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.IndentedCodeBlockSyntaxNode.GetContent()")
	public final String getContent()
	{
		// One string per line, each holding the output of its closing line-break node when the
		// line had one.
		List2<String> lines = new List2<String>(  );
		MarkdownSyntaxNode current = getFirstChild();

		// Collect the children line by line; leading whitespace keeps only what lies beyond the code indentation
		while( current != null )
		{
			// Stays true until the first non-whitespace node on the line; only whitespace seen
			// while it is true counts as indentation.
			boolean isHeadingSegment = true;
			MarkdownWriter writer = new MarkdownWriter(new StringBuilderWriter());

			try
			{
				while( current != null )
				{
					// Yields null for a non-whitespace child, which sends it to the branch that
					// writes it as ordinary text.
					WhitespaceSyntaxNode whitespace = TypeHelper.castTo(  current, WhitespaceSyntaxNode.class );

					if( isHeadingSegment && whitespace != null )
					{
						// Example: with reservedSpaces 0, 4 spaces gives 4 > 4, false, and is
						// dropped, while 6 spaces is written; with reservedSpaces 2, 3 spaces
						// gives 5 > 4 and is written.
						if( TextExtensions.getWhitespaceCount( whitespace ) + reservedSpaces > 4 )
						{
							writer.writeText( TextExtensions.getCodeIndentionMarker( whitespace, reservedSpaces ) );
						}
					}
					else
					{
						isHeadingSegment = false;
						current.writeTo( writer );

						// The break is written into the line before the loop stops, and current is
						// left on it so the outer loop can step past it.
						if( TypeHelper.isInstance( current, LineBreakSyntaxNode.class ) )
						{
							break;
						}
					}

					current = current.getNext();
				}

				// A line is recorded even when it produced no text; such lines are removed only by
				// the trimming below.
				lines.addItem( writer.toString() );
			}
			finally
			{
				if( writer != null )
				{
					writer.dispose();
				}
			}

			if( current != null )
			{
				// Steps past the break that ended the line; if the children ran out instead,
				// current is already null and the outer loop ends.
				current = current.getNext();
			}
		}

		// Drop blank lines at the start and at the end
		while( lines.size() != 0 && ( lines.get_Item( 0 ).length() == 0 || Strings.isNullOrWhiteSpace(lines.get_Item( 0 )) ) )
		{
			// Removes the first line while it is empty or whitespace-only, stopping at the first
			// line with visible text or when none remain.
			lines.removeAt( 0 );
		}

		while( lines.size() != 0 && ( ( (String) Enumerable.last( lines ) ).length()
	     == 0 || Strings.isNullOrWhiteSpace( (String) Enumerable.last( lines ) ) ) )
		{
			// Same trimming from the end; if every line is blank, the two loops together empty the
			// list.
			lines.removeAt( lines.size() - 1 );
		}

		// An empty separator is used because each line already carries its own break; with no
		// children, or only blank lines, nothing is left to join.
		return Strings.join( "", lines.toArray(  new String[0]) );
	}
}
