/*
 * Holds the shared state of one layout run: a page-sized cursor template, the node factory, the
 * layouter and the item queue. The add methods build elements through the factory, place them at
 * the cursor's origin shifted by its margins, and enqueue them. drainResults then asks the queue
 * for filled page blocks one at a time and wraps each one in a page of the cursor's size. The
 * constructor links the layouter back to this context, and a later context built with the same
 * layouter replaces that link.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout8;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.borders2.ShapeNodeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.BlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.CloneableBlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.Margins2;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.PositionedElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.TextFragmenter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.awt.geom.Dimension2D;

public class LayoutContext
{
	/**
	 * Built during field initialization, so it already refers to this context when the constructor
	 * body runs.
	 */
	private final NodeQueue queue = new NodeQueue(this);
	private NodeFactory factory;
	private final FlowLayouter layouter;
	private final TextFragmenter settings;
	/**
	 * Template for every page: results are filled into deep clones of it, never into it directly.
	 */
	private final CloneableBlockElement cursor;
	private ShapeNodeBuilder painter;

	public LayoutContext(FontMetrics2 font, Color2 color, FlowLayouter layouter, TextFragmenter settings, SizeF2 pageSize, Margins2 margins)
	{
		this.layouter = layouter;
		// Must happen before any layout, because FlowLayouter reaches the queue through this
		// context.
		this.layouter.setContext(this);
		this.settings = settings;
		this.cursor = new CloneableBlockElement(pageSize.toSize(), margins.duplicate(), this);
		this.factory = new NodeFactory(font, color, this);
		this.painter = new ShapeNodeBuilder(this);
	}

	public LayoutContext(FontMetrics2 font, Color2 color, FlowLayouter layouter, TextFragmenter settings, Dimension2D size, Margins2 margins)
	{
		this(font, color, layouter, settings, SizeF2.fromDimension(size), margins);
	}

	public void setFactory(NodeFactory value)
	{
		this.factory = value;
	}

	public NodeFactory getFactory()
	{
		// Reachable only after setFactory(null), because the constructor always creates a factory.
		if (this.factory == null)
			throw new ArgumentNullException2("NodesFactory", "Set NodesFactory");
		return this.factory;
	}

	public FlowLayouter getLayouter()
	{
		return this.layouter;
	}

	public TextFragmenter getSettings()
	{
		return this.settings;
	}

	public ShapeNodeBuilder getPainter()
	{
		return this.painter;
	}

	public NodeQueue getQueue()
	{
		return this.queue;
	}

	public Page2[] drainResults()
	{
		GenericList< Page2 > pages = new GenericList<Page2>();

		CloneableBlockElement block;
		// Ends when the queue is empty or when a fresh page takes nothing, for example with an
		// EmptyElement at the head, and any items still queued at that point stay in the queue.
		while ((block = this.queue.nextResult()) != null)
		{
			// Every page gets the cursor's full size, whatever the content height of its block.
			Page2 page = new Page2(this.cursor.getSize().getWidth(), this.cursor.getSize().getHeight());
			page.addNodes(block.toNodes());
			pages.addItem(page);
		}

		return (Page2[]) (Page2[]) pages.toArray();
	}

	public BlockElement addBlock(Margins2 margins)
	{
		BlockElement block = this.getFactory().createBlock(margins.duplicate(), this.cursor);
		this.positionNode(block, this.cursor);
		this.queue.add(block);
		return block;
	}

	public Table2 addRowGroup(int columnCount, Margins2 margins)
	{
		Table2 table = this.getFactory().createTable(columnCount, margins.duplicate(), this.cursor);
		this.positionNode(table, this.cursor);
		this.queue.add(table);
		return table;
	}

	public Table2 addTable(String[][] data, Margins2 tableMargins, Margins2 cellMargins)
	{
		// Rejects a table with no rows, then one whose first row has no cells, so the first row
		// alone sets the column count.
		if (Array2.wrapRank(data, 1, true).getLength() == 0)
		{
			throw new ArgumentException2("Data cannot be empty");
		}

		int columns = Array2.wrap(data[0]).getLength();

		if (columns == 0)
		{
			throw new ArgumentException2("Column count cannot be zero");
		}

		Table2 table = this.getFactory().createTable(columns, tableMargins.duplicate(), this.cursor);
		this.positionNode(table, this.cursor);

		for (int r = 0; r < Array2.wrapRank(data, 1, true).getLength(); r++)
		{
			Row2 row = table.addRow();

			// Each row adds as many cells as it has strings, which can differ from the column
			// count taken from the first row.
			for (int c = 0; c < Array2.wrap(data[r]).getLength(); c++)
			{
				row.addCell().addBlock(0.0f, cellMargins.duplicate()).addText(data[r][c]);
			}
		}

		// The table is queued only after all its rows are filled, while addBlock and addRowGroup
		// queue their container before returning it.
		this.queue.add(table);
		return table;
	}

	public CloneableBlockElement cloneCursor()
	{
		// Each page block starts as an independent copy, so filling it leaves the template empty.
		return (CloneableBlockElement) this.cursor.deepClone();
	}

	// Places the element at the page cursor's location shifted by the cursor's margins.
	protected void positionNode(PositionedElement element, CloneableBlockElement cursor)
	{
		element.setLocation(new PointF2(this.cursor.getLocation().getX() + this.cursor.getMargin().top,
				this.cursor.getLocation().getY() + this.cursor.getMargin().left).copy());
	}

	public void flush()
	{
		// tryPlace refuses an EmptyElement, so the page fill in NodeQueue.nextResult stops when
		// this reaches the head.
		this.queue.add(this.getFactory().createEmpty());
	}

	public void setBlockSource(Color2 value)
	{
		// Uses the field directly, so with a null factory this throws NullPointerException rather
		// than the error from getFactory.
		this.factory.setBlockSource(value);
	}

	public void setLineSource(FontMetrics2 value)
	{
		this.factory.setLineSource(value);
	}

}
