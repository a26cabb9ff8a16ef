/*
 * Ties together one layout run. The constructor creates the node queue, node factory and border
 * renderer bound to this context, registers itself with the typesetter, and keeps a frame template
 * built from the page size and padding. The add methods build a block or table through the
 * factory, place it at the frame's padded origin and enqueue it. collectPages then repeatedly has
 * the queue fill a fresh clone of the frame and turns each filled frame into a page of the frame's
 * size, stopping when the queue yields nothing.
 */
package com.belvovio.editor.internal.layout2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.core.shared.runtime.internal.borders.ElementBorderRenderer;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.layout.elements.BaseElement;
import com.belvovio.editor.internal.layout.elements.ElementGroup;
import com.belvovio.editor.internal.layout.elements.Padding;
import com.belvovio.editor.internal.layout.elements.Section2;
import com.belvovio.editor.internal.layout.elements.TextMeasurer2;

public class LayoutContext
{
	private final NodeQueue queue;

	public NodeQueue getQueue()
	{
		return queue;
	}

	private NodeFactory nodesFactory;

	private final Typesetter typesetter;

	public Typesetter getTypesetter()
	{
		return typesetter;
	}

	private final TextMeasurer2 bounds;

	public TextMeasurer2 getBounds()
	{
		return bounds;
	}

	public NodeFactory getNodesFactory()
	{
		// The factory is created in the constructor, so this throws only after setNodesFactory has
		// been given null.
		if (nodesFactory == null)
			throw new ArgumentNullException("NodesFactory", "Set NodesFactory");
		return nodesFactory;
	}

	public void setNodesFactory(NodeFactory value)
	{
		nodesFactory = value;
	}

	private final ElementGroup frame;
	private final ElementBorderRenderer markers;

	LayoutContext(FontInfo2 engine, Color2 color, Typesetter t, TextMeasurer2 measurer, SizeF2 size, Padding padding)
	{
		this.queue = new NodeQueue(this);
		this.typesetter = t;
		typesetter.setContext(this);
		this.bounds = measurer;
		this.frame = new ElementGroup(size.copy(), padding.duplicate(), this);
		this.nodesFactory = new NodeFactory(engine, color, this);
		this.markers = new ElementBorderRenderer(this);
	}

	public ElementBorderRenderer getMarkers()
	{
		return markers;
	}

	public Page2[] collectPages()
	{
		List<Page2> pages = new List<Page2>();
		ElementGroup ar;
		// Each pass lays out onto a deep clone of the template frame, so the template itself stays
		// empty. The loop ends when fillFrame returns null for a frame that received no children.
		while ((ar = queue.fillFrame()) != null)
		{
			Page2 page = new Page2(frame.getSize().getWidth(), frame.getSize().getHeight());
			page.addChildren(ar.getRenderables());
			pages.addItem(page);
		}
		return pages.<Page2>toArray(new Page2[0]);
	}

	public ElementGroup snapshotFrame()
	{
		return (ElementGroup)frame.deepClone();
	}

	protected void positionNode(BaseElement node, ElementGroup frame)
	{
		node.copyLocationTo(new PointF2(this.frame.getLocation().getX() + this.frame.getPadding().getTop(), this.frame.getLocation().getY() + this.frame
				.getPadding().getLeft()));
	}

	public LinkedElement addTable(int colCount, Padding padding)
	{
		LinkedElement node = getNodesFactory().createTable(colCount, padding, this.frame);
		positionNode(node, this.frame);
		queue.enqueue(node);
		return node;
	}

	public Section2 addBlock(Padding padding)
	{
		Section2 node = getNodesFactory().createLine(padding, this.frame);
		positionNode(node, this.frame);
		queue.enqueue(node);
		return node;
	}

	public LinkedElement addTableData(String[][] data, Padding tablePadding, Padding cellPadding)
	{
		// Only the first row sets the column count, and that count decides cell widths. Each
		// string becomes one cell holding a line that uses the given cell padding.
		if (data.length == 0)
			throw new ArgumentOutOfRangeException("Data cannot be empty");
		int colCount = data[0].length;
		if (colCount == 0)
			throw new ArgumentOutOfRangeException("Column count cannot be zero");
		LinkedElement table = getNodesFactory().createTable(colCount, tablePadding, this.frame);
		positionNode(table, this.frame);
		for (String[] row : data)
		{
			TableRow rr = table.addRow();
			for (String col : row)
			{
				TableCell cc = rr.addCell();
				Section2 line = cc.addLine(0, cellPadding);
				line.addText(col);
			}
		}
		// The table is enqueued only after all rows are filled. addTable, by contrast, enqueues an
		// empty table that the caller fills later.
		queue.enqueue(table);
		return table;
	}

	public void appendEndMarker()
	{
		// When Typesetter.tryPlace meets the end marker it returns false, which stops filling the
		// current frame.
		queue.enqueue(NodeFactory.createEndMarker());
	}

	public void setDefaultStyle(Color2 style)
	{
		// Affects only nodes and text that the factory creates after this call.
		this.nodesFactory.setStyle(style);
	}

	public void setDefaultEngine(FontInfo2 engine)
	{
		this.nodesFactory.setEngine(engine);
	}
}
