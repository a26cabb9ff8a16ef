/*
 * Creates the layout elements used by LayoutContext and the containers. Each element bound to a
 * container takes its width from the parent's content box, and every margin argument is duplicated
 * so the caller's object is not shared. The line and block sources are passed to the text
 * splitter, and the setters can replace them between calls, which affects only text laid out
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout8;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.EmptyElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.BlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.CloneableBlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.Margins2;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.TextElement;

import java.awt.geom.Dimension2D;

public class NodeFactory
{
	protected FontMetrics2 spacedLineSource;
	protected Color2 blockSource;
	protected LayoutContext context;

	public NodeFactory(FontMetrics2 lineSource, Color2 blockSource, LayoutContext context)
	{
		this.spacedLineSource = lineSource;
		this.blockSource = blockSource;
		this.context = context;
	}

	public TextElement[] layoutText(String text, AlignedContainer parent)
	{
		// The parent's content width is the width the text is split to.
		return this.context.getSettings().split(text, parent.getContentBox().getWidth(), this.blockSource, this.spacedLineSource);
	}

	public SpacedLine createSpacedLine(Margins2 margins, float lineSpacing, AlignedContainer parent)
	{
		return new SpacedLine(parent.getContentBox().getWidth(), margins.duplicate(), lineSpacing, this.context);
	}

	public ImageElement createBox(Bitmap2 bitmap, Margins2 margins, AlignedContainer parent)
	{
		// The parent is not used, so this overload gives the same result as the two-argument one.
		return new ImageElement(bitmap, margins.duplicate());
	}

	public Table2 createTable(int columns, Margins2 margins, AlignedContainer parent)
	{
		return new Table2(parent.getContentBox().getWidth(), margins.duplicate(), columns, this.context);
	}

	public Row2 createRow(int cellCount, AlignedContainer parent)
	{
		// Rows always start with zero margins and span the parent's content width.
		return new Row2(parent.getContentBox().getWidth(), Margins2.zero().duplicate(), cellCount, this.context);
	}

	public LookupTable createCursor(Row2 row)
	{
		// Each cell gets an equal share of the row's content width, so a row 300 wide with 3 cells
		// gives cells 100 wide.
		return new LookupTable(
				row.getContentBox().getWidth() / row.getCellCount(),
				Margins2.zero().duplicate(),
				this.context);
	}

	public CloneableBlockElement createCursorAt(SizeF2 size, Margins2 margins)
	{
		// Builds an empty block of the given size, of the same kind as the page cursor that
		// LayoutContext creates.
		return new CloneableBlockElement(size.toSize(), margins.duplicate(), this.context);
	}

	public CloneableBlockElement createCursorAt(Dimension2D size, Margins2 margins)
	{
		return this.createCursorAt(SizeF2.fromDimension(size), margins);
	}

	public BlockElement createBlock(Margins2 margins, AlignedContainer parent)
	{
		return new BlockElement(parent.getContentBox().getWidth(), margins.duplicate(), this.context);
	}

	public ImageElement createBox(Bitmap2 bitmap, Margins2 margins)
	{
		return new ImageElement(bitmap, margins.duplicate());
	}

	public EmptyElement createEmpty()
	{
		// Creates a new marker on every call, and LayoutContext.flush enqueues it to stop page
		// filling.
		return new EmptyElement();
	}

	public void setBlockSource(Color2 value)
	{
		this.blockSource = value;
	}

	public void setLineSource(FontMetrics2 value)
	{
		this.spacedLineSource = value;
	}

}
