/*
 * Holds the mutable state shared while one cached raster image is rendered. render passes this one
 * context to the handler of every top-level record. Those handlers, and the child handlers they
 * reach, read and change its style, graphics state, clip, points, size, flags and the single
 * TextBlock that collects the drawn content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.styling.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping.ElementHandlerRegistry;

public class RenderContext2
{
	/**
	 * There is one TextBlock per context, shared by every handler during render, so content from
	 * all records builds up in the same block.
	 */
	private final TextBlock textBlock = new TextBlock();
	private StyleState style = new StyleState();
	private Image2 graphicsState = new Image2();
	private boolean visible = true;
	private boolean clipped;
	private PointF2[] points;
	private RectangleF2 clipBounds = new RectangleF2();
	private int flags;
	private boolean reversed;
	private SizeF2 size = new SizeF2();

	public TextBlock getTextBlock()
	{
		return textBlock;
	}

	public boolean isClipped()
	{
		return clipped;
	}

	public void setClipped(boolean value)
	{
		clipped = value;
	}

	public PointF2[] getPoints()
	{
		return points;
	}

	public void setPoints(PointF2[] value)
	{
		points = value;
	}

	/**
	 * Clip bounds and size pass through Clone() on both get and set, while points, style and
	 * graphics state are stored and returned as the very objects given.
	 */
	public RectangleF2 getClipBounds()
	{
		return clipBounds.Clone();
	}

	public void setClipBounds(RectangleF2 value)
	{
		clipBounds = value.Clone();
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int value)
	{
		flags = value;
	}

	public boolean isReversed()
	{
		return reversed;
	}

	public void setReversed(boolean value)
	{
		reversed = value;
	}

	public Image2 getGraphicsState()
	{
		return graphicsState;
	}

	public void setGraphicsState(Image2 value)
	{
		graphicsState = value;
	}

	public SizeF2 getSize()
	{
		return size.Clone();
	}

	public void setSize(SizeF2 value)
	{
		size = value.Clone();
	}

	public StyleState getStyle()
	{
		return style;
	}

	public void setStyle(StyleState value)
	{
		style = value;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		visible = value;
	}

	public void render(CachedRasterImage image)
	{
		RecordVisitor visitor;
		// Records are dispatched in collection order. Each handler's process goes down into that
		// record's children through RecordVisitor.visitChildren.
		for (TreeNode subelement : image.getRecords())
		{
			visitor = ElementHandlerRegistry.resolveHandler(subelement);
			visitor.process(this, subelement);
		}
	}
}
