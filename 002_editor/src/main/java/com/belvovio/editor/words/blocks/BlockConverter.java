/*
 * Converts a collection of block-level document nodes into HTML inside a container element by
 * sending each node to the converter for its type. Each converter returns the node to continue
 * from, so the converter, not the loop, decides how far the walk moves. A static registry keyed by
 * section identity holds list processors: a paragraph with valid list info is handed to the
 * processor registered for its parent section. That means registerProcessor must run for a section
 * before its list paragraphs are converted, and removeProcessor drops the entry afterwards. Node
 * types the switch does not name make the conversion fail with NotSupportedException.
 */
package com.belvovio.editor.words.blocks;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.w.BookmarkEnd;
import com.belvovio.editor.internal.c.a.w.BookmarkStart;
import com.belvovio.editor.internal.c.a.w.Node;
import com.belvovio.editor.internal.layout4.NodeCollection;
import com.belvovio.editor.internal.c.a.w.NodeType;
import com.belvovio.editor.internal.c.a.w.Paragraph;
import com.belvovio.editor.internal.c.a.w.Section;
import com.belvovio.editor.internal.c.a.w.Shape;
import com.belvovio.editor.internal.c.a.w.StructuredDocumentTag;
import com.belvovio.editor.internal.c.a.w.Table;
import com.belvovio.editor.fieldremnants.BookmarkConverter;
import com.belvovio.editor.fieldremnants.CommentConverter;
import com.belvovio.editor.words.blocks.converters.ListProcessor;
import com.belvovio.editor.fieldremnants.ParagraphConverter;
import com.belvovio.editor.words.blocks.converters.ShapeConverter;
import com.belvovio.editor.words.blocks.converters.StructuredDocumentTagConverter;
import com.belvovio.editor.words.blocks.converters.TableConverter;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Encapsulates the necessary logic for conversion of Aspose.Word-based nodes, organized under the root document.
 * 
 */
public class BlockConverter
{
	/**
	 * Keys are compared by reference, so two distinct Section objects get separate entries even if
	 * they are equal by equals(). The map is static, so it is shared by every conversion and
	 * thread, and an entry lives until removeProcessor is called.
	 */
	private static final Map<Section, ListProcessor> processorsBySection = new IdentityHashMap<Section, ListProcessor>();
	/**
	 * IdentityHashMap is not synchronized, so every read and write of the registry goes through
	 * this one monitor.
	 */
	private static final Object lock = new Object();

	/**
	 * Associates {@link ListProcessor} with particular section. The ability
	 * to register such a processor might be required by conversion methods.
	 *
	 * @param section			Target section.
	 * @param processor			List composer.
	 * @return					{@code true} if Processor was register, {@code false} if Processor with the same section already was register.
	 * @throws NullPointerException	Arguments {@code section} and {@code processor} cannot be null.
	 */
	public static boolean registerProcessor(Section section, ListProcessor processor)
	{
		// Arguments are checked before taking the lock, so a rejected call leaves the registry
		// untouched.
		if (section == null)
		{
			throw new NullPointerException("section");
		}

		if (processor == null)
		{
			throw new NullPointerException("processor");
		}

		synchronized (lock)
		{

			// The first registration wins: a second call for the same section returns false and
			// keeps the processor already stored.
			if (processorsBySection.containsKey(section))
			{
				return false;
			}

			processorsBySection.put(section, processor);
			return true;
		}
	}

	/**
	 * Gets previously associated {@link ListProcessor} instance.
	 * @param section			Target section.
	 * @return	Associated {@link ListProcessor} instance or null, if {@code section} is not contain.
	 */
	static ListProcessor getProcessor(Section section)
	{
		// A null section yields null instead of throwing; convertBlocks then reports the missing
		// processor as an IllegalStateException.
		if (section == null)
		{
			return null;
		}

		synchronized (lock)
		{
			return processorsBySection.get(section);
		}
	}

	/**
	 * Exclude {@link ListProcessor} instance from associations.
	 *
	 * @param section			Target section.
	 * @return	Exluded {@link ListProcessor} instance.
	 */
	public static ListProcessor removeProcessor(Section section)
	{
		if (section == null)
		{
			return null;
		}

		synchronized(lock)
		{
			// Returns null when nothing was registered for the section. Without this call the
			// static map keeps both the section and its processor reachable.
			return processorsBySection.remove(section);
		}
	}

	/**
	 * Converts the block-level nodes of the collection to HTML.
	 * 
	 */
	public static void convertBlocks(NodeCollection inputCollection, ContainerElement htmlElement, CssStylesheet stylesheet, boolean contentForSpan)
	{
		if (InputValidator.isNull(inputCollection))
		{
			throw new NullPointerException("Internal error - Target {0} have the NULL {1} collection");
		}

		if (htmlElement == null)
		{
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		}

		if (stylesheet == null)
		{
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");
		}

		// Returning here avoids calling get(0) on an empty collection.
		if (inputCollection.getCount() == 0)
		{
			return;
		}

		// Only the first node is read from the collection. Every later node comes from the value a
		// converter returns, and the loop ends when one returns null.
		for (Node node = inputCollection.get(0); node != null;)
		{
			switch (node.getNodeType())
			{
				case NodeType.TABLE:
					{
						// The checked cast turns a mismatch between the node type code and the
						// node class into an InvalidOperationException with both names in the
						// message.
						Table table = Operators.as(node, Table.class);
						if (table == null)
						{
							throw new InvalidOperationException(StringExtensions.format("Internal error - Element with the node type: {0} cannot cast to {1}", NodeType.getName(NodeType.TABLE), Operators.typeOf(Table.class)));
						}

						node = TableConverter.convert(table, htmlElement, stylesheet, contentForSpan);
					}
					break;
				case NodeType.PARAGRAPH:
					{
						Paragraph paragraph = Operators.as(node, Paragraph.class);
						if (paragraph == null)
						{
							throw new InvalidOperationException(StringExtensions.format("Internal error - Element with the node type: {0} cannot cast to {1}", NodeType.getName(NodeType.PARAGRAPH), Operators.typeOf(Paragraph.class)));
						}

						//Check whether Paragraph has a list content.
						if (ListProcessor.getListInfo(paragraph).isValid())
						{
							// The processor is looked up by the paragraph's parent section, so
							// list paragraphs from a section that was never registered stop the
							// conversion here.
							ListProcessor listProcessor = getProcessor(paragraph.getParentSection());
							if (listProcessor == null)
							{
								throw new IllegalStateException("Internal error - Cannot get ListProcessor for Section");
							}

							node = listProcessor.convert(paragraph, htmlElement, stylesheet, contentForSpan);
							continue;
						}

						// Paragraphs without valid list info are converted one at a time by the
						// plain paragraph converter.
						node = ParagraphConverter.convert(paragraph, htmlElement, true, stylesheet, contentForSpan);
					}
					break;
				//Range markers are skipped on the Block level.
				case NodeType.EDITABLE_RANGE_START:
				case NodeType.EDITABLE_RANGE_END:
				case NodeType.MOVE_TO_RANGE_START:
				case NodeType.MOVE_TO_RANGE_END:
					// These markers produce no HTML, and the walk just moves on to the next
					// sibling.
					node = node.getNextSibling();
					break;
				case NodeType.SHAPE:
					{
						Shape shape = Operators.as(node, Shape.class);
						if (shape == null)
						{
							throw new InvalidOperationException(StringExtensions.format("Internal error - Aspose.Words-based mismatch: node with '{0}' type cannot be casted to the '{1}' type, because it is of type '{2}'", "Shape", "com.belvovio.editor.internal.c.a.w.Drawing.Shape", node.getClass().getName()));
						}

						node = ShapeConverter.convert(shape, htmlElement, stylesheet);
					}
					break;
				case NodeType.COMMENT_RANGE_START:
				case NodeType.COMMENT_RANGE_END:
					// Comment range markers are passed on as plain nodes, without a cast, and the
					// converter returns the node to continue from.
					node = CommentConverter.convert(node, htmlElement, stylesheet);
					break;
				case NodeType.BOOKMARK_START:
					{
						BookmarkStart bookmark = Operators.as(node, BookmarkStart.class);
						if (bookmark == null)
						{
							throw new InvalidOperationException(StringExtensions.format("Internal error - Aspose.Words-based mismatch: node with '{0}' type cannot be casted to the '{1}' type, because it is of type '{2}'", "BookmarkStart", "BookmarkStart", node.getClass().getName()));
						}
						// The flag is true here, while NodeWalker passes false for the same
						// bookmark nodes when they are met at inline level.
						node = BookmarkConverter.convert(bookmark, htmlElement, true);
					}
					break;
				case NodeType.BOOKMARK_END:
					{
						BookmarkEnd bookmark = Operators.as(node, BookmarkEnd.class);
						if (bookmark == null)
						{
							throw new InvalidOperationException(StringExtensions.format("Internal error - Aspose.Words-based mismatch: node with '{0}' type cannot be casted to the '{1}' type, because it is of type '{2}'", "BookmarkEnd", "BookmarkEnd", node.getClass().getName()));
						}
						node = BookmarkConverter.convert(bookmark, htmlElement, true);
					}
					break;
				case NodeType.STRUCTURED_DOCUMENT_TAG:
					{
						StructuredDocumentTag sdt = Operators.as(node, StructuredDocumentTag.class);
						if (sdt == null)
						{
							throw new InvalidOperationException(StringExtensions.format("Internal error - Element with the node type: {0} cannot cast to {1}", NodeType.getName(NodeType.STRUCTURED_DOCUMENT_TAG), Operators.typeOf(StructuredDocumentTag.class)));
						}

						// Content controls at block level are converted without the contentForSpan
						// flag, unlike tables and paragraphs.
						node = StructuredDocumentTagConverter.convert(sdt, htmlElement, stylesheet);
					}
					break;
				default:
					{
						// The message names the node's type, its class and the types of its
						// previous and next siblings ("absent" when there is none), to help locate
						// the node in the document.
						String errorMessage = StringExtensions.format("Node type \'{0}\' (\'{1}\') and corresponding instance of \'{2}\' class, " + "which is preceded by \'{3}\' node and followed by \'{4}\' node, " + "currently are not supported on a Block level",
								node.getNodeType(), node.getNodeType(), node.getClass().getName(),
								node.getPreviousSibling() == null ? "absent" : node.getPreviousSibling().getNodeType(),
								node.getNextSibling() == null ? "absent" : node.getNextSibling().getNodeType());
						throw new NotSupportedException(errorMessage);
					}
			}
		}
	}
}
