/*
 * Base for drawable elements, holding visibility, a name, a parent link, a transform collection
 * created with this element, and a disposed flag. Elements start visible with an empty name.
 * Subclasses must implement accept and may override prepare, which does nothing here.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public abstract class VisualElement implements IDisposable
{
	private boolean visible;
	private final NameValueCollection2 transform = new NameValueCollection2(this);
	private String name = StringHelper.EMPTY;
	private VisualElement parent;
	private boolean disposed;

	protected VisualElement()
	{
		this.visible = true;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		visible = value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public abstract void accept(ShapeVisitor visitor);

	public VisualElement getParent()
	{
		return this.parent;
	}

	public void setParent(VisualElement value)
	{
		this.parent = value;
	}

	public NameValueCollection2 getTransform()
	{
		return transform;
	}

	public final boolean isDisposed()
	{
		return disposed;
	}

	public void prepare(PointF2[] pointsCacheIdx, PointF2[] points,
			Matrix2 transform)
	{
	}

	/**
	 * Only records the flag; subclasses such as RasterImage2 release their own resources first and
	 * then call this.
	 */
	@Override
	public void dispose()
	{
		disposed = true;
	}
}
