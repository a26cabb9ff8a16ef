package com.belvovio.editor.internal.c.a.pd.internal.containerblocks;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.BlockDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.BlockParsingExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IBlockParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.LineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode3;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.EmptyLineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ListItemSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxTree;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.OrderedListMarker;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.OrderedListNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ParagraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.UnorderedListItemMarker;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.UnorderedListSyntaxNode;
import com.belvovio.editor.internal.markdown.parser.leafblocks.ParagraphBlockParser;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * @hidden 
 */
@AbstractMarker
@ApiType
@DocReference(value="T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.ContainerBlocks.ListItemParser")
public abstract class ListItemParser extends MarkdownBlockParser
{

	/**
	 * @hidden 
	 */
	@ConstantField
	@ConstructorMarker
	@DocReference(value="F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.ContainerBlocks.ListItemParser.Column")
	protected static final String COLUMN_KEY = "Column";
	
	/**
	 * @hidden 
	 */
	@ConstantField
	@ConstructorMarker
	@DocReference(value="F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.ContainerBlocks.ListItemParser.Marker")
	protected static final String MARKER_KEY = "Marker";
	
	/**
	 * @hidden 
	 */
	@ConstantField
	@ConstructorMarker
	@DocReference(value="F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.ContainerBlocks.ListItemParser.EmptyLineIndex")
	protected static final String EMPTY_LINE_INDEX_KEY = "EmptyLineIndex";

	/**
	 * @hidden 
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.ContainerBlocks.ListItemParser.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
	public LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context)
	{
	    ListItemSyntaxNode listItem = (ListItemSyntaxNode)blockDescriptor.getBlock();
	    if (TypeHelper.isOfType(listItem.getFirstChild(), EmptyLineSyntaxNode.class)
	        && TypeHelper.isOfType(listItem.getLastChild(), EmptyLineSyntaxNode.class) && listItem.getFirstChild() != listItem.getLastChild())
	    {
	        // Close the item when its first and last children are distinct empty lines.
	        blockDescriptor.close();
	        return LineParsingInstruction.none;
	    }

	    SourceTextReader reader = context.getReader().getLineReader();
	    SourceText source = reader.getSource();

	    if (SourceTextReaderExtensions.isWhiteSpaceOrEmpty(reader))
	    {
	        // Empty lines are valid as part of lists.
	        listItem.getChildren().add(
	            context.getSyntaxFactory().createNode(source, TextSpan.createEmpty(reader.getPosition()).copy()));
	        return LineParsingInstruction.continuation;
	    }

	    int startPosition = reader.getPosition();
	    int column = blockDescriptor.<Integer>getAttributeValue(Integer.class, ListItemParser.COLUMN_KEY).intValue();
	    int currentColumn = context.getInstruction().getColumn();

	    // The column above specifies the actual column of contents, we need to check that the new line
	    // at least has that indent, rather than any other.
	    char ch;
	    while ((ch = reader.peek()) != '\0')
	    {
	        if (ch == '\t' || ch == '\u000b')
	        {
	            int tabWidth = 4;
	            currentColumn = currentColumn + (tabWidth - (currentColumn % tabWidth));
	        }
	        else if (CharHelper.isSpace(ch))
	        {
	            currentColumn++;
	        }
	        else
	        {
	            break;
	        }

	        reader.advance();

	        if (currentColumn >= column)
	        {
	            break;
	        }
	    }

	    if (currentColumn < column)
	    {
	        // We found a line that is not indented enough for the current list to continue.
	        reader.reset(startPosition);

	        // If that line could be parsed as a paragraph and the last open block is a paragraph, we keep them together.
	        MarkdownBlockParser parser =
	            Enumerable.<MarkdownBlockParser>firstOfType(
	                MarkdownBlockParser.class,
	                BlockParsingExtensions.getSupportedParsers(context));

	        if (parser != null && TypeHelper.isOfType(parser, ParagraphBlockParser.class)
	            && TypeHelper.isOfType(Enumerable.last(context.getOpenBlocks()).getParser(), ParagraphBlockParser.class))
	        {
	            // Add an empty line node to the list item.
	            listItem.getChildren().add(
	                context.getSyntaxFactory().createNode(source, TextSpan.createEmpty(reader.getPosition()).copy()));

	            return LineParsingInstruction.continuation.withTabsReservation(context.getInstruction().getColumn());
	        }

	        return LineParsingInstruction.none; // The line should be parsed out of the block.
	    }

	    TextSpan span = TextSpan.createFromStartEnd(startPosition, reader.getPosition()).copy();

	    listItem.getChildren().add(context.getSyntaxFactory().createNode(source, span.copy()));

	    return LineParsingInstruction.continuation.withTabsReservation(currentColumn - column).withContentIndentation(
	        column);
	}

	/**
	 * @hidden 
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.ContainerBlocks.ListItemParser.OnOpen(BlockSyntaxDescriptor,IBlockParsingContext)")
	public void onOpen(BlockDescriptor blockDescriptor, IBlockParsingContext context)
	{
	    BlockDescriptor parent = context.peak();

	    if (parent != null && TypeHelper.isOfType(parent.getBlock(), ParagraphNode.class))
	    {
	        // Close an open paragraph before the list item starts.
	        parent.close();
	    }

	    super.onOpen(blockDescriptor, context);
	}

	/**
	 * @hidden 
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.ContainerBlocks.ListItemParser.OnClose(BlockSyntaxDescriptor,MarkdownSyntaxNode,IBlockParsingContext)")
	public void onClose(BlockDescriptor blockDescriptor, MarkdownSyntaxNode parentNode, IBlockParsingContext context)
	{
	    // Reuse the preceding list when its marker matches; otherwise append a new list to the parent.
	    ListItemSyntaxNode listItem = (ListItemSyntaxNode)blockDescriptor.getBlock();
	    if (TypeHelper.isOfType(listItem.getMarker(), OrderedListMarker.class))
	    {
	        MarkdownSyntaxNode lastChild = parentNode.getLastChild();
	        OrderedListNode orderedList = TypeHelper.<OrderedListNode>cast(lastChild, OrderedListNode.class);
	        if (orderedList != null
	            && Strings.areEqual(orderedList.getDelimiter(), blockDescriptor.<String>getAttributeValue(String.class, ListItemParser.MARKER_KEY)))
	        {
	            parentNode = lastChild;
	        }
	        else
	        {
	            parentNode = this.<BlockSyntaxNode>append(context.getSyntaxFactory().orderedList(), parentNode);
	        }

	    }
	    else if (TypeHelper.isOfType(listItem.getMarker(), UnorderedListItemMarker.class))
	    {
	        MarkdownSyntaxNode lastChild = parentNode.getLastChild();
	        UnorderedListSyntaxNode unorderedList = TypeHelper.<UnorderedListSyntaxNode>cast(lastChild, UnorderedListSyntaxNode.class);
	        if (unorderedList != null
	            && Strings.areEqual(unorderedList.getMarker(), blockDescriptor.<String>getAttributeValue(String.class, ListItemParser.MARKER_KEY)))
	        {
	            parentNode = lastChild;
	        }
	        else
	        {
	            parentNode =
	                this.<BlockSyntaxNode>append(context.getSyntaxFactory().unorderedList(), parentNode);
	        }
	    }

	    super.onClose(blockDescriptor, parentNode, context);
	}

	@ApiField
	@DocReference(value="M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.ContainerBlocks.ListItemParser.Append(BlockSyntaxNode,MarkdownSyntaxNode)")
	private BlockSyntaxNode2 append(BlockSyntaxNode2 block, MarkdownSyntaxNode parent)
	{
		if (TypeHelper.isOfType(parent, BlockSyntaxNode3.class)) {
			TypeHelper.<BlockSyntaxNode3>cast(parent, BlockSyntaxNode3.class).attach(block);
		} else if (TypeHelper.isOfType(parent, MarkdownSyntaxTree.class)) {
			TypeHelper.<MarkdownSyntaxTree>cast(parent, MarkdownSyntaxTree.class).add(block);
		}
		
	    return block;
	}
}
