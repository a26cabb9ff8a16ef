/*
 * Converts inline-level nodes into HTML by sending each node to the converter for its type.
 * convertNodes picks a starting node and then repeatedly calls convertNode. Each converter returns
 * the node to continue from, and the walk ends when null is returned. Smart tags are flattened by
 * recursing into their children. Unlike the block-level converter, node types without a case are
 * skipped silently instead of being rejected.
 */
package com.belvovio.editor.words.blocks;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.internal.c.a.w.BookmarkEnd;
import com.belvovio.editor.internal.c.a.w.BookmarkStart;
import com.belvovio.editor.internal.c.a.w.FieldStart;
import com.belvovio.editor.internal.c.a.w.Footnote;
import com.belvovio.editor.internal.c.a.w.Node;
import com.belvovio.editor.internal.layout4.NodeCollection;
import com.belvovio.editor.internal.c.a.w.NodeType;
import com.belvovio.editor.internal.c.a.w.OfficeMath;
import com.belvovio.editor.internal.c.a.w.Run;
import com.belvovio.editor.internal.c.a.w.ShapeBase;
import com.belvovio.editor.internal.c.a.w.SmartTag;
import com.belvovio.editor.internal.c.a.w.SpecialChar;
import com.belvovio.editor.internal.c.a.w.StructuredDocumentTag;
import com.belvovio.editor.fieldremnants.BookmarkConverter;
import com.belvovio.editor.fieldremnants.CommentConverter;
import com.belvovio.editor.fieldremnants.FieldConverter;
import com.belvovio.editor.fieldremnants.FootnoteConverter;
import com.belvovio.editor.words.blocks.converters.OfficeMathConverter;
import com.belvovio.editor.words.blocks.converters.RunConverter;
import com.belvovio.editor.words.blocks.converters.ShapeConverter;
import com.belvovio.editor.words.blocks.converters.StructuredDocumentTagConverter;

/**
 * Provides a set of methods for Aspose.Word-based nodes to iterate over.
 */
public class NodeWalker
{
	/**
	 * Converts the nodes of the collection to HTML markup, starting from the given node
	 * or from the first node when none is given.
	 */
	public static void convertNodes(NodeCollection inputCollection, Node startNode, ContainerElement output, CssDeclarationBlock addressingWindow, CssStylesheet stylesheet, boolean contentForSpan)
	{
		if (inputCollection == null)
		{
			throw new NullPointerException("inputCollection");
		}

		// An empty collection produces no output, even when a start node is given.
		if (inputCollection.getCount() == 0)
		{
			return;
		}

		int startIndex = 0;
		if (startNode != null)
		{
			// The start node must belong to this collection. A negative index means it does not,
			// and the walk is refused instead of starting from an unrelated position.
			startIndex = inputCollection.indexOf(startNode);
			if (startIndex < 0)
			{
				throw new IllegalArgumentException(String.format("Internal error — Specified non-null starting node \'%s\' was not found in the " + "specified non-empty input collection with \'%d\' node(s) during the low-level iteration",
						NodeType.getName(startNode.getNodeType()), inputCollection.getCount()));
			}
		}

		// After the first node, the position comes only from the returned node, not from the
		// collection index, so a converter that returns a node further on skips the nodes in
		// between.
		for (Node node = inputCollection.get(startIndex); node != null;)
		{
			node = convertNode(node, output, addressingWindow, stylesheet, contentForSpan);
		}
	}

	/**
	 * Converts a single node to HTML markup.
	 *
	 * @return Next node to iterate from.
	 * @throws NullPointerException {@code input} cannot be null.
	 */
	public static Node convertNode(Node input, ContainerElement output, CssDeclarationBlock addressingWindow, CssStylesheet stylesheet, boolean contentForSpan)
	{
		if (input == null)
		{
			throw new NullPointerException("input");
		}

		// The casts are unchecked, so a node whose class does not match its type code fails with
		// ClassCastException.
		switch (input.getNodeType())
		{
			case NodeType.FIELD_START:
				return FieldConverter.convert((FieldStart)input, output, addressingWindow, stylesheet);
			case NodeType.FOOTNOTE:
				return FootnoteConverter.convert((Footnote)input, output, stylesheet);
			case NodeType.BOOKMARK_START:
				// The flag is false at inline level, while the block-level converter passes true.
				return BookmarkConverter.convert((BookmarkStart)input, output, false);
			case NodeType.BOOKMARK_END:
				return BookmarkConverter.convert((BookmarkEnd)input, output, false);
			case NodeType.RUN:
				return RunConverter.convert((Run)input, output, addressingWindow, stylesheet, contentForSpan);
			case NodeType.STRUCTURED_DOCUMENT_TAG:
				return StructuredDocumentTagConverter.convert((StructuredDocumentTag)input, output, stylesheet);
			case NodeType.SPECIAL_CHAR:
				// Special characters go to a separate RunConverter overload that takes only the
				// output, with no stylesheet or addressing window.
				return RunConverter.convert((SpecialChar)input, output);
			case NodeType.GROUP_SHAPE:
			case NodeType.SHAPE:
				return ShapeConverter.convert((ShapeBase)input, output, stylesheet);
			case NodeType.COMMENT:
			case NodeType.COMMENT_RANGE_START:
			case NodeType.COMMENT_RANGE_END:
				return CommentConverter.convert(input, output, stylesheet);
			case NodeType.OFFICE_MATH:
				return OfficeMathConverter.convert((OfficeMath)input, output, stylesheet, contentForSpan);
			case NodeType.SMART_TAG:
			{
				SmartTag smartTag = (SmartTag)input;
				NodeCollection childNodes = smartTag.getChildNodes(NodeType.ANY, false);
				// The children are written into the same output, starting from the first child.
				// For a childless tag, convertNodes returns at once because the collection is
				// empty.
				convertNodes(childNodes, (childNodes.getCount() > 0) ? childNodes.get(0) : null, output, addressingWindow, stylesheet, contentForSpan);
				// Continuing from the tag's own sibling keeps its children from being visited a
				// second time.
				return smartTag.getNextSibling();
			}
			case NodeType.FIELD_END:
				// A field end reached here is not converted and is only stepped over.
				return input.getNextSibling();
			default:
				return input.getNextSibling();
		}
	}
}
