/*
 * Extracts text from a node tree for find-and-replace, using the traversal in TextExtractor2.
 * Paragraph ends, cell ends, section ends and shapes are each emitted as a one-character marker.
 * getNodeType2 classifies each visited node and gives it a return code. Along the way it collects
 * certain nodes into collectedNodes and tracks nested nodes of types 22 and 23 on fieldStack,
 * which drives the field-related ignore options. appendText records the absolute positions of
 * delimiter characters in matchIndices. The options are assigned before update() is called, so any
 * classification it triggers sees them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

final class FindReplaceVisitor extends TextExtractor2
{
	/**
	 * Each marker is a single character, so a paragraph end, section end, cell end or shape takes
	 * exactly one position in the extracted text.
	 */
	private static String paragraphEndMarker = Character.toString((char)0xE00D);

	private static String sectionEndMarker = Character.toString((char)0xE00F);

	private static String cellEndMarker = Character.toString((char)0xE010);

	private static String shapeMarker = Character.toString((char)0xE019);

	private static char[] delimiters = new char[]{};

	private ArrayList<Node> collectedNodes = new ArrayList<Node>();
	/**
	 * Holds the currently open nodes of types 22 and 23, innermost on top; getNodeType2 pushes and
	 * pops them, and shouldIgnore reads the stack.
	 */
	private ObjectStack<Node> fieldStack = new ObjectStack<Node>();
	private FindReplaceOptions options;
	/**
	 * Absolute positions in the extracted text, filled by appendText as text is appended.
	 */
	private EdgeList matchIndices = new EdgeList();

	FindReplaceVisitor(Node node, FindReplaceOptions options) throws Exception
	{
		super(node);
		this.options = options;
		update();
	}

	@Override
	protected final String getNodeText(Node node)
	{
		// Node types 17 and 18 contribute one shapeMarker instead of their own text.
		switch (node.getNodeType())
		{
			case 17:
			case 18:
				return shapeMarker;
			default:
				return super.getNodeText(node);
		}
	}

	// Classifies the node for text extraction; nodes without a special case fall back to the option checks.
	@Override
	final int getNodeType2(Node node)
	{
		switch (node.getNodeType())
		{
			case 4:
			case 19:
				// The root node itself is never collected, so extraction started at a node of
				// these types still walks its content.
				if (node != getRootNode())
				{
					ListUtil.add(collectedNodes, node);
					return 1;
				}
				break;
			case 5:
			case 6:
				return 2;
			case 18:
			{
				// With legacy order, a shape that is a text container skips collection and falls
				// through to shouldIgnore. Any other non-root shape is collected and returns 3, or
				// 1 when shapes are ignored.
				if (node != getRootNode() && (!options.getUseLegacyOrder() || !((Shape)node).isTextContainer()))
				{
					ListUtil.add(collectedNodes, node);
					return options.getIgnoreShapes() ? 1 : 3;
				}
				break;
			}
			case 20:
				return options.getIgnoreFootnotes() ? 1 : 0;
			case 22:
			case 23:
			{
				fieldStack.push(node);
				return 1;
			}
			case 24:
			{
				// A type 24 node closes the innermost open entry; when that entry was type 23 and
				// another lies below it, that one is popped too. For example, a stack of [22, 23]
				// becomes empty, while [22] loses only its single entry.
				if (hasFields())
				{
					Node poppedNode = fieldStack.pop();
					if (0 < fieldStack.size() && poppedNode.getNodeType() == 23)
						fieldStack.pop();
				}
				return 1;
			}
			case 25:
			case 26:
			case 35:
				return 1;
			case 28:
			{
				StructuredDocumentTag tag = (StructuredDocumentTag)node;
				// A tag whose level is not 1 or 2 returns 2 before any collection or option check.
				if (!isSupportedLevel(tag.getLevel()))
					return 2;

				if (!options.getIgnoreStructuredDocumentTags() && node != getRootNode())
				{
					ListUtil.add(collectedNodes, node);
					return 1;
				}
			} break;
			default:
				break;
		}

		// Reached by unhandled types and by the root-node cases that break out of the switch.
		return shouldIgnore(node);
	}

	/**
	 * Returns 2 at the first enabled option that matches the node, otherwise 0; null options
	 * always give 0.
	 */
	private int shouldIgnore(Node node)
	{
		if (options != null)
		{
			if (options.getIgnoreFields() && hasFields())
			{
				return 2;
			}
			if (options.getIgnoreFieldCodes() && isInFieldCode())
			{
				return 2;
			}
			if (options.getIgnoreDeleted() && node instanceof RevisionTrackable &&
					((RevisionTrackable)node).getDeleteRevision() != null)
			{
				return 2;
			}
		    if (options.getIgnoreInserted() && node instanceof RevisionTrackable &&
					((RevisionTrackable)node).getInsertRevision() != null)
			{
				return 2;
			}
		}
		return 0;
	}

	private static boolean isSupportedLevel(int level)
	{
		switch (level)
		{
			case 1:
			case 2:
				return true;
			default:
				return false;
		}
	}

	@Override
	protected final String getCompositeText(CompositeNode node)
	{
		switch (node.getNodeType())
		{
			case 8:
			{
				Paragraph paragraph = (Paragraph)node;
				// A paragraph that ends a section yields sectionEndMarker unless its section's
				// zzWcG() holds. A cell-ending paragraph yields cellEndMarker, and any other
				// paragraph yields paragraphEndMarker.
				if (paragraph.isEndOfSection())
					return paragraph.getParentSection().zzWcG() ? paragraphEndMarker : sectionEndMarker;
				if (paragraph.isEndOfCell())
					return cellEndMarker;
				return paragraphEndMarker;
			}
			case 17:
			case 18:
			{
				return shapeMarker;
			}
			default:
				return node.zzXAw();
		}
	}

	@Override
	final protected void appendText(int position, Node node, String text)
	{
		super.appendText(position, node, text);

		int startIndex = 0;
		// Each hit's index within text is offset by position to get its absolute index, and the
		// search resumes one past the hit.
		for (int index = 0; (index = StringFormatter.indexOfAny(text, delimiters, startIndex)) != -1; startIndex = index + 1)
		{
			matchIndices.add(index + position);
		}
	}

	final ArrayList<Node> getCollectedNodes()
	{
		return collectedNodes;
	}

	private boolean hasFields()
	{
		return 0 < fieldStack.size();
	}

	private boolean isInFieldCode()
	{
		// True only when the innermost open entry is of type 22; an empty stack gives false.
		return hasFields() && fieldStack.peek().getNodeType() == 22;
	}

	final EdgeList getMatchIndices()
	{
		return matchIndices;
	}
}
