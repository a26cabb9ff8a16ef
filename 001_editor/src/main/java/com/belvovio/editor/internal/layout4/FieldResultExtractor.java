/*
 * Builds a detached copy of a formatted field result that fits in a single paragraph. extract
 * clones the field's paragraph without its children into a new section body. It then renders the
 * current range through FieldRenderer, with this object filtering each node, and folds any extra
 * paragraphs and tables into the first paragraph. Once a run with a page break is seen, filterNode
 * rejects that node and every later one, and the result becomes a bold error run.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Iterator;

final class FieldResultExtractor implements EntryStyle
{
	private DocumentBase document;
	private com.belvovio.editor.internal.layout4.Body body;
	private Run run;
	private boolean pageBreakFound;

	/**
	 * Builds a Section, its Body, a childless clone of the paragraph and an empty Run. The Run is
	 * the anchor that render works from, and the Section is reached only through the body.
	 */
	private FieldResultExtractor(Paragraph paragraph)
	{
		this.document = paragraph.getDocument();
		com.belvovio.editor.internal.layout4.Body tempVar_body = (com.belvovio.editor.internal.layout4.Body) new com.belvovio.editor.internal.layout4.Section(this.document).appendChild(
		new com.belvovio.editor.internal.layout4.Body(this.document));
		this.body = tempVar_body;
		Node tempVar_Paragraph = paragraph.deepClone(false);
		Paragraph paragraph2 = (Paragraph)this.body.appendChild(tempVar_Paragraph);
		this.run = (Run) paragraph2.appendChild(new Run(this.document));
	}

	static DocumentRange extract(FormattedFieldResult result) throws Exception
	{
		// A null result gives a null range.
		if (result == null)
		{
			return null;
		}

		Paragraph paragraph = result.getField().getStart().getParentParagraph();

		FieldResultExtractor fieldResultExtractor = new FieldResultExtractor(paragraph);
		fieldResultExtractor.applyContent(result.getCurrentRange());
		fieldResultExtractor.removeUnwantedNodes();
		return fieldResultExtractor.buildResult();
	}

	private void applyContent(DocumentRange context) throws Exception
	{
		FieldRenderer.render(context, this.run, this);
		// The anchor run is removed once rendering has placed the content.
		this.run.remove();
	}

	private void removeUnwantedNodes()
	{
		// No cleanup is needed when the result will be the error run.
		if (this.pageBreakFound)
			return;

		NodeCollection nodes = this.body.getChildNodes(0, false);
		for (Node tempVar_Node : (NodeCollection<Node>) nodes)
		{
			Node node = tempVar_Node;
			if (shouldRemove(node))
			{
				node.remove();
			}
		}

		this.body.getParagraphs().getCount();
	}

	private boolean shouldRemove(Node node)
	{
		// The first paragraph is kept because it collects the content of every other top-level
		// node.
		if (node == this.body.getFirstParagraph())
			return false;

		// Type 5 is cast to Table and type 8 to Paragraph; both kinds are removed after their
		// content is moved.
		switch (node.getNodeType())
		{
			case 5:
				return flattenTable((Table) node);
			case 8:
				return moveParagraphContent((Paragraph) node);
			default:
				return false;
		}
	}

	private boolean moveParagraphContent(Paragraph paragraph)
	{
		Node node = paragraph.getFirstChild();
		Node lastChild = null;
		// Moves the paragraph's children, starting at its first child, into the first paragraph;
		// returning true lets the caller remove the emptied paragraph.
		this.body.getFirstParagraph().appendNodeRange(node, lastChild, null);
		return true;
	}

	// Moves the cell contents into the first paragraph, separated by cell marks.
	private boolean flattenTable(Table table)
	{
		// A cell mark follows every cell, and one more follows each row except the last. A 2×2
		// table gives A mark B mark mark C mark D mark, which is five marks.
		Iterator rowEnumerator = table.getRows().iterator();
		while (rowEnumerator.hasNext())
		{
			Row row = (Row)rowEnumerator.next();
			Iterator cellEnumerator = row.getCells().iterator();
			while (cellEnumerator.hasNext())
			{
				Cell cell = (Cell) cellEnumerator.next();
				Iterator cellEnumerator2 = cell.getChildNodes(0, false).iterator();
				while (cellEnumerator2.hasNext())
				{
					Node node = (Node) cellEnumerator2.next();
					// The result is ignored: the cell's paragraphs only give up their content, and
					// they go away with the table.
					shouldRemove(node);
				}
			
				this.body.getFirstParagraph().appendChild(new Run(this.document, ControlChar.CELL));
			
			}
			if (!row.isLastRow())
			{
				this.body.getFirstParagraph().appendChild(new Run(this.document, ControlChar.CELL));
			}
		}

		return true;
	}

	private DocumentRange buildResult()
	{
		if (this.pageBreakFound)
		{
			// The error text is returned as a standalone, detached bold run.
			Run run = new Run(this.document, "DisplayText cannot span more than one line!");
			run.getFont().setBold(true);
			return new DocumentRange(run, run);
		}
		else
		{
			Paragraph tempVar_Paragraph = this.body.getFirstParagraph();
			Paragraph paragraph = tempVar_Paragraph;
			// The range spans only the first paragraph, which now holds all the content.
			return BookmarkLookup.create(paragraph, paragraph);
		}
	}

	@Override
	public final Node processNode(Node sourceNode, Node targetParent, boolean copyComposite, NodePairComparer context)
	{
		// Filters the target parent; the source node and the comparer are not used.
		return filterNode(targetParent, copyComposite);
	}

	// Returns false for every node once a run containing a page break has been met.
	private boolean checkPageBreak(Node node)
	{
		if (this.pageBreakFound)
			return false;

		Run run = MapUtil.castOrNull(node, Run.class);
		if (run == null)
			return true;

		if (!StringFormatter.contains(run.getText(), ControlChar.PAGE_BREAK))
		{
			return true;
		}
		else
		{
			this.pageBreakFound = true;
			return false;
		}
	}

	private Node filterNode(Node node, boolean moveNodeDown)
	{
		if (!checkPageBreak(node))
		{
			return null;
		}

		switch (node.getNodeType())
		{
			// Type 18 is handled as a Shape and type 21 as a Run.
			case 18:
				return clearShape((Shape) node);
			case 21:
				return stripLineBreaks((Run) node);
			default:
				// Children are filtered recursively only when the flag is set; any child that
				// filters to null is removed.
				if (moveNodeDown && node.isComposite())
				{
					CompositeNode compositeNode = (CompositeNode) node;
					NodeCollection nodes = compositeNode.getChildNodes(0, false);
					for (Node tempVar_Node : (NodeCollection<Node>) nodes)
					{
						Node node2 = tempVar_Node;
						if (filterNode(node2, true) == null)
						{
							node2.remove();
						}
					}
				}

				return node;
		}
	}

	private static Node stripLineBreaks(Run run)
	{
		String tempVar_lineBreak = ControlChar.LINE_BREAK;
		// Removing line breaks keeps the run's text on one line.
		run.setText(run.getText().replace(tempVar_lineBreak, ""));
		return run;
	}

	private static Shape clearShape(Shape shape)
	{
		// A shape with a non-zero wrap type is dropped. Otherwise it stays with its stroke and
		// fill hidden and its children cleared.
		if (shape.getWrapType() != 0)
		{
			return null;
		}
		else
		{
			shape.getStroke().setVisible(false);
			shape.getFill().setVisible(false);
			shape.getChildNodes(0, false).clear();
			return shape;
		}
	}
}
