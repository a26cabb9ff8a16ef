/*
 * Converts a collection of document nodes into HTML elements under one destination container,
 * adding styles to a shared stylesheet. convertAll walks block-level nodes and hands each to a
 * type-specific converter. convertFrom and convertNode do the same for inline content. Both walks
 * follow the node each converter returns: that node is visited next, and null ends the walk. The
 * same parent, stylesheet and isDocument flag go unchanged to every converter.
 */
package com.belvovio.editor.html.convert;

import static com.belvovio.editor.internal.c.a.ms.lang.Operators.as;
import static com.belvovio.editor.internal.c.a.ms.lang.Operators.typeOf;

import com.belvovio.editor.fieldremnants.BidiRunConverter;
import com.belvovio.editor.fieldremnants.BookmarkConverter;
import com.belvovio.editor.fieldremnants.CommentConverter;
import com.belvovio.editor.fieldremnants.FieldConverter;
import com.belvovio.editor.fieldremnants.FootnoteConverter;
import com.belvovio.editor.fieldremnants.ListConverter;
import com.belvovio.editor.fieldremnants.MathConverter;
import com.belvovio.editor.fieldremnants.ParagraphConverter;
import com.belvovio.editor.fieldremnants.SdtConverter;
import com.belvovio.editor.fieldremnants.ShapeHtmlConverter;
import com.belvovio.editor.fieldremnants.TableConverter;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.layout4.BookmarkEnd;
import com.belvovio.editor.internal.layout4.BookmarkStart;
import com.belvovio.editor.internal.layout4.FieldStart;
import com.belvovio.editor.internal.layout4.Footnote;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.NodeCollection;
import com.belvovio.editor.internal.layout4.NodeType;
import com.belvovio.editor.internal.layout4.OfficeMath;
import com.belvovio.editor.internal.layout4.Paragraph;
import com.belvovio.editor.internal.layout4.Run;
import com.belvovio.editor.internal.layout4.Shape;
import com.belvovio.editor.internal.layout4.ShapeBase;
import com.belvovio.editor.internal.layout4.SmartTag;
import com.belvovio.editor.internal.layout4.SpecialChar;
import com.belvovio.editor.internal.layout4.StructuredDocumentTag;
import com.belvovio.editor.internal.layout4.Table;

public class NodeConverter
{
	public static void convertAll
	( NodeCollection source,
	  ContainerElement destinationParent,
	  CssStylesheet destinationStylesheet,
	  boolean isDocument )
	{
		// All three arguments are checked up front, so a null fails here rather than inside a
		// converter partway through the output.
		if (InputValidator.isNull(source))
		{
			throw new NullPointerException("Internal error - Target {0} have the NULL {1} collection");
		}
						
		if ( destinationParent == null )
		{
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		}

		if ( destinationStylesheet == null )
		{
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");
		}

		// An empty collection adds nothing to the destination.
		if (source.getCount() == 0)
		{
			return;
		}

		// Only the first node is taken from the collection; later nodes are reached through what
		// the converters return, not by index.
		Node currNode = source.get(0);

		// Each branch must move currNode forward, since a converter that returned its own input
		// would keep this loop running forever; a null return stops it.
		while (currNode != null)
		{
			switch (currNode.getNodeType())
			{

			case NodeType.TABLE:
				// as yields null when the node's class does not match its reported node type, and
				// that mismatch is raised as an internal error instead of being passed to the
				// converter; the other block-level casts below do the same.
				Table table = as( currNode, Table.class );
				if (table == null)
				{
					throw new InvalidOperationException(StringExtensions.format("Internal error - "+
					"Element with the node type: {0} cannot cast to {1}", NodeType.getName(NodeType.TABLE), typeOf(Table.class)));
				}
				currNode = TableConverter.convertTable(table, destinationParent, destinationStylesheet, isDocument);
				break;

			case NodeType.PARAGRAPH:
				Paragraph paragraph = as( currNode,Paragraph.class );
				if (paragraph == null)
				{
					throw new InvalidOperationException(StringExtensions.format( "Internal error - "+
						"Element with the node type: {0} cannot cast to {1}", NodeType.getName(NodeType.PARAGRAPH),
						typeOf(Paragraph.class) ));
				}
				// Paragraphs that belong to a list go to ListConverter; all others go to
				// ParagraphConverter.
				currNode = ListConverter.isListParagraph(paragraph)
								? ListConverter.convertList( paragraph, destinationParent, destinationStylesheet, isDocument )
								: ParagraphConverter.convertParagraph
								( paragraph, destinationParent, true, destinationStylesheet, isDocument );
				break;

			case NodeType.BOOKMARK_START:
				BookmarkStart bookmarkStart = as(currNode, BookmarkStart.class);
				if(bookmarkStart == null)
				{
					throw new InvalidOperationException(StringExtensions.format("Internal error - "+
						"Aspose.Words-based mismatch: node with '{0}' type cannot be casted to the '{1}' type, "+
						"because it is of type '{2}'", "BookmarkStart",
						"BookmarkStart", currNode.getClass().getName() ));
				}
				// Block-level bookmarks pass true as the last argument, while convertNode passes
				// false for the same node types.
				currNode = BookmarkConverter.convertBookmarkStart(bookmarkStart, destinationParent, true);
				break;

			case NodeType.BOOKMARK_END:
				BookmarkEnd bookmarkEnd = as( currNode, BookmarkEnd.class );
				if(bookmarkEnd == null)
				{
					throw new InvalidOperationException(StringExtensions.format("Internal error - "+
						"Aspose.Words-based mismatch: node with '{0}' type cannot be casted to the '{1}' type, "+
						"because it is of type '{2}'", "BookmarkEnd",
						"BookmarkEnd", currNode.getClass().getName() ));
				}
				currNode = BookmarkConverter.convertBookmarkEnd(bookmarkEnd, destinationParent, true);
				break;

			case NodeType.SHAPE:
				Shape shape = as(currNode, Shape.class);
				if(shape == null)
				{
					throw new InvalidOperationException(StringExtensions.format("Internal error - "+
						"Aspose.Words-based mismatch: node with '{0}' type cannot be casted to the '{1}' type, "+
						"because it is of type '{2}'", "Shape",
						"com.belvovio.editor.internal.c.a.w.Drawing.Shape", currNode.getClass().getName() ));
				}
				currNode = ShapeHtmlConverter.convertShape(shape, destinationParent, destinationStylesheet );
				break;

			case NodeType.STRUCTURED_DOCUMENT_TAG:
				StructuredDocumentTag structuredDocumentTag = as( currNode, StructuredDocumentTag.class );
				if ( structuredDocumentTag == null )
				{
					throw new InvalidOperationException(StringExtensions.format("Internal error - "+
						"Element with the node type: {0} cannot cast to {1}", NodeType.getName(
						NodeType.STRUCTURED_DOCUMENT_TAG), typeOf(StructuredDocumentTag.class) ));
				}
				currNode = SdtConverter.convert
						( structuredDocumentTag, destinationParent, destinationStylesheet );
				break;

			// Editable range ends produce no HTML and are stepped over to the next sibling.
			case NodeType.EDITABLE_RANGE_END:
				currNode = currNode.getNextSibling();
				break;

			// Any other block-level type, such as a Run sitting directly in the collection, stops
			// the whole conversion with NotSupportedException. The message names the node's class
			// and its neighbours' types, or absent where a neighbour is missing.
			default:
				int nodeType = currNode.getNodeType();
				throw new NotSupportedException(
					StringExtensions.format(
							"Node type '{0}' ('{1}') and corresponding instance of '{2}' class, "+
							"which is preceded by '{3}' node and followed by '{4}' node, "+
							"currently are not supported on a Block level",
							nodeType, nodeType, currNode.getClass().getName(),
							currNode.getPreviousSibling() == null
									? "absent" : currNode.getPreviousSibling().getNodeType(),
							currNode.getNextSibling() == null
									? "absent" : currNode.getNextSibling().getNodeType()
					));
			}
		}
	}


	/**
	 * Iterator of processing nodes from inline elements of paragraph
	 **/
	public static void convertFrom
	(NodeCollection source, Node startingNode, ContainerElement destinationParent,
	CssDeclarationBlock parentCssStyle, CssStylesheet destinationStylesheet, boolean isDocument)
	{
		if (source == null)
		{
			throw new NullPointerException("Internal error - Target {0} have the NULL {1} collection");
		}

		if (source.getCount() == 0)
		{
			return;
		}
		// With no starting node the walk begins at index 0. Otherwise it begins at the starting
		// node's position, which must be in source or ArgumentException is thrown. For example,
		// with three runs and the second given as the start, startIndex is 1 and the first run is
		// not converted.
		int startIndex = 0;
		if (startingNode != null)
		{
			startIndex = source.indexOf(startingNode);
			if (startIndex < 0)
			{
				throw new ArgumentException
				(
					StringExtensions.format
					(	"Internal error \u2014 Specified non-null starting node '{0}' was not found in "+
						"the specified input collection with '{1}' nodes(s)", 
						Node.nodeTypeToString(startingNode.getNodeType()), source.getCount()
					), "startingNode"
				);
			}
		}

		// From the start node on, progress follows whatever convertNode returns until it returns
		// null.
		Node inlineItem = source.get(startIndex);
		while (inlineItem != null)
		{
			inlineItem = convertNode(inlineItem, destinationParent, parentCssStyle, destinationStylesheet, isDocument);
		}
	}

	// NOTE: Returns the node after the specified node in its parent collection.
	public static Node convertNode
	(Node input,
	ContainerElement destinationParent,
	CssDeclarationBlock parentCssStyle,
	CssStylesheet destinationStylesheet, boolean isDocument)
	{
		// Dispatches one inline node to its converter and returns the node to convert next, which
		// the caller loops on.
		if (input == null)
		{
			throw new NullPointerException("input");
		}

		Node result;


		switch (input.getNodeType())
		{
			// Inline bookmarks pass false, the counterpart of the true passed in convertAll.
			case NodeType.BOOKMARK_START:
				result = BookmarkConverter.convertBookmarkStart(as(input, BookmarkStart.class), destinationParent, false);
				break;

			case NodeType.BOOKMARK_END:
				result = BookmarkConverter.convertBookmarkEnd(as(input, BookmarkEnd.class), destinationParent, false);
				break;

			// Run and SpecialChar are cast directly, so a class mismatch raises
			// ClassCastException, whereas the as casts in other cases hand null on to the
			// converter.
			case NodeType.RUN:
				Run run = (Run)input;
				result = BidiRunConverter.convertRun(run, destinationParent, parentCssStyle, destinationStylesheet, isDocument);
				break;

			case NodeType.FIELD_START:
				result = FieldConverter.convertFieldStart(as(input, FieldStart.class), destinationParent, parentCssStyle, destinationStylesheet);
				break;

			case NodeType.SPECIAL_CHAR:
				result = BidiRunConverter.convertSpecialChar((SpecialChar)input, destinationParent);
				break;

			case NodeType.STRUCTURED_DOCUMENT_TAG:
				result = SdtConverter.convert(as(input, StructuredDocumentTag.class), destinationParent, destinationStylesheet);
				break;

			// Single shapes and group shapes share one converter through their common ShapeBase
			// type.
			case NodeType.SHAPE:
			case NodeType.GROUP_SHAPE:
				result = ShapeHtmlConverter.convertShape(as( input, ShapeBase.class), destinationParent, destinationStylesheet );
				break;

			// Field ends and separators produce no output here; the walk moves to the next
			// sibling.
			case NodeType.FIELD_END:
			case NodeType.FIELD_SEPARATOR:
				result = input.getNextSibling();
				break;

			// Comments and both comment range markers go to one CommentConverter method, which
			// takes the plain Node.
			case NodeType.COMMENT:
			case NodeType.COMMENT_RANGE_START:
			case NodeType.COMMENT_RANGE_END:
				result = CommentConverter.exportCommentNode(input, destinationParent, destinationStylesheet);
				break;

			case NodeType.FOOTNOTE:
				result = FootnoteConverter.convertFootnote(as(input, Footnote.class), destinationParent, destinationStylesheet);
				break;

			// A smart tag adds no element of its own. Its child nodes are converted into the same
			// destination parent with the same parent style, so its content appears inline in
			// place of the tag.
			case NodeType.SMART_TAG:
				SmartTag smartTag = (SmartTag) input;
				NodeCollection inlineItems = smartTag.getChildNodes(NodeType.ANY, false);

				// Convert the child nodes of the smart tag recursively
				convertFrom(inlineItems, inlineItems.get(0), destinationParent, parentCssStyle, destinationStylesheet, isDocument);
				// After the children, the walk resumes at the smart tag's next sibling.
				result = smartTag.getNextSibling();
				break;

			case NodeType.OFFICE_MATH:
				result = MathConverter.convertMath((OfficeMath)input, destinationParent, destinationStylesheet, isDocument);
				break;

			// Unlike convertAll, unknown inline types are skipped silently rather than rejected.
			default:
				result = input.getNextSibling();
				break;
		}

		return result;
	}


}
