/*
 * Holds the drawing state for a chart model: a border renderer created on first use, a color, a
 * pen/fill context, four boolean flags, a bounds matrix, a size state and depth/mark counters. The
 * CellBorderFormat methods read and write these fields. dispose releases the renderer and every
 * element of the disposables collection exactly once, guarded by the disposed flag. The finalizer
 * path only sets that flag.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.c.Color;

class GraphicsContext2 implements CellBorderFormat
  {
	private ChartModel owner;

	private Border2 renderer;
	private Color color;
	private ShapeContext graphicsState;

	private boolean visible;
	private boolean filled;
	private boolean clipped;
	private boolean transparent;
	Bounds matrix;

	/**
	 * Released on dispose; each element is cast to FillFormat3 and disposed.
	 */
	private RowCollection2 disposables;

	private Size2 state = Size2.create();

	private int depth = 0;
	private int mark = 0;

	private boolean disposed = false;

	GraphicsContext2(ChartModel model)
	{
		super();
		owner = model;

		color = Color.getBlack();
		graphicsState = new ShapeContext(owner);

		visible = true;
		filled = true;
		clipped = true;
		transparent = true;
		matrix = Bounds.create();

		disposables = new RowCollection2(model);
	}

	ChartModel getOwner()
	{
		return owner;
	}

	//  Creates the renderer on first use.

	public Border2 getRenderer()
	{
		// On the first call a border is built from the owner's style, but setBorder then
		// overwrites the field with owner.getBorder(). The returned object is therefore the
		// owner's border, and if that is null the next call builds it again.
		if (renderer == null)
		{
			renderer = MathUtils.createBorder(owner.getBorderStyle());
			setBorder(owner.getBorder());
		}
		return renderer;
	}

	@Override
	public void setBorder(Border2 renderer)
	{
		this.renderer = renderer;
	}

	public Color getColor()
	{
		return color;
	}

	@Override
	public void setColor(Color color)
	{
		this.color = color;
	}

	ShapeContext getPen()
	{
		return graphicsState;
	}

	/**
	 * Gets the fill format.
	 *
	 * @return The fill format object.
	 */
	@Override
	public FillSettings getFormat()
	{
		return graphicsState;
	}

	public boolean isVisible()
	{
		return visible;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		visible = enabled;
	}

	@Override
	public boolean isEnabled()
	{
		return filled;
	}

	@Override
	public void setShadow(boolean filled)
	{
		this.filled = filled;
	}

	public boolean isClipped()
	{
		return clipped;
	}

	@Override
	public void setDashed(boolean clipped)
	{
		this.clipped = clipped;
	}

	public boolean isTransparent()
	{
		return transparent;
	}

	@Override
	public void setRounded(boolean transparent)
	{
		this.transparent = transparent;
	}

	RowCollection2 getDisposables()
	{
		return disposables;
	}

	Size2 getState()
	{
		return state;
	}

	void setState(Size2 state)
	{
		this.state = state;
	}

	int getDepth()
	{
		return depth;
	}

	void setDepth(int depth)
	{
		this.depth = depth;
	}

	int getMark()
	{
		return mark;
	}

	void setMark(int mark)
	{
		this.mark = mark;
	}

	void resetGraphics()
	{
		// Resets the pen first, then replaces the current color with its grayscale conversion.
		this.getPen().reset();
		this.setColor(ConnectorRouteUtils.toGrayscale(this.getColor()));
	}

	@Override
	protected void finalize() throws Exception
	{
		// Passing false skips releasing the renderer and the disposables and only marks the
		// context disposed.
		releaseResources(false);
	}

	/**
	 * Releases the resources held by this context.
	 */
	@Override
	public void dispose()
	{
		releaseResources(true);
		com.belvovio.editor.internal.office.core.cells.platform.system.GarbageCollector.suppressFinalize(this);
	}

	protected void releaseResources(boolean disposing)
	{
		// The flag turns every call after the first into a no-op.
		if (!disposed)
		{
			if (disposing)
			{
				if (renderer != null)
				{
					renderer.release();
				}

				if (disposables != null)
				{
					Iterator iterator = disposables.iterator();
					while (iterator.hasNext())
					{
						// Every element must be a FillFormat3, or the cast throws.
						FillFormat3 f = (FillFormat3)iterator.next();
						f.dispose();
					}
				}
			}
			disposed = true;
		}
	}
  }
