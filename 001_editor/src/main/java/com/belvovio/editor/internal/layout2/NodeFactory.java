/*
 * Creates the layout nodes for a context, sizing each new container from its parent's inner width.
 * Text is wrapped into lines by the context's text measurer using the current style and font
 * engine. Style and engine can be changed, so a change affects only nodes and text created
 * afterwards.
 */
package com.belvovio.editor.internal.layout2;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.vendor.drawing.engine.internal.markers.EndMarker;
import com.belvovio.editor.internal.layout.elements.ElementGroup;
import com.belvovio.editor.internal.layout.elements.ImageElement;
import com.belvovio.editor.internal.layout.elements.Padding;
import com.belvovio.editor.internal.layout.elements.Section2;
import com.belvovio.editor.internal.layout.elements.TextElement;

/// <summary>
/// This factory creates the layout nodes of a context
/// </summary>
public class NodeFactory
{
	protected FontInfo2 engine;
	protected Color2 style;
	protected LayoutContext context;

	public NodeFactory(FontInfo2 engine, Color2 style, LayoutContext context)
	{
		this.engine = engine;
		this.style = style;
		this.context = context;
	}


	public TextElement[] createTextRuns(String text, ContainerNode parent)
	{
		// Lines are wrapped to the parent's inner width using the style and engine held at the
		// time of the call.
		return this.context.getBounds().wrapLines(text, parent.getInnerBounds().getWidth(), this.style, this.engine);
	}

	public ContainerElement createSpacedNode(Padding padding, float spacing, ContainerNode parent)
	{
		return new ContainerElement(parent.getInnerBounds().getWidth(), padding, spacing, context);
	}

	public TableRow createRow(int colCount, ContainerNode parent)
	{
		// A row takes the full inner width of its table and gets empty padding.
		return new TableRow(parent.getInnerBounds().getWidth(), Padding.empty(), colCount, context);
	}

	public LinkedElement createTable(int colCount, Padding padding, ContainerNode parent )
	{
		return new LinkedElement(parent.getInnerBounds().getWidth(), padding, colCount, context);
	}

	public TableCell createCell(TableRow row)
	{
		// Cells split the row's inner width evenly, so an inner width of 300 with 4 columns gives
		// cells 75 wide. With a column count of 0, float division yields Infinity or NaN rather
		// than an exception.
		return new TableCell(row.getInnerBounds().getWidth() / row.getColumnCount(), Padding.empty(), context);
	}

	public Section2 createLine(Padding padding, ContainerNode parent)
	{
		return new Section2(parent.getInnerBounds().getWidth(), padding, context);
	}

	public static ImageElement createPlainBox(BaseImage image, Padding padding)
	{
		return new ImageElement(image, padding);
	}

	public static ImageElement createBox(BaseImage image, Padding padding, ContainerNode parent)
	{
		return new ImageElement(image, padding);
	}

	public ElementGroup createFrame(SizeF2 size, Padding padding)
	{
		return new ElementGroup(size, padding, context);
	}

	public void setStyle(Color2 value)
	{
		this.style = value;
	}

	public void setEngine(FontInfo2 value)
	{
		this.engine = value;
	}

	public static EndMarker createEndMarker()
	{
		return new EndMarker();
	}
}
