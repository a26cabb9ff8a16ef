/*
 * Holds a 2D point whose X and Y are either plain doubles or backed by DoubleTag objects. When a
 * tag is present, the getters read the tag, and the setters update both the field and the tag.
 * When no tag is present, only the fields are used. writeHandles and readHandles add those tags to
 * a DwgFieldVisitor as properties, or remove them, under an owner subclass name.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.cad.shared.core.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.cad.core.drawing.internal.vertices.PolylineVertex3d;
import com.belvovio.editor.internal.cad.core.drawing.internal.vertices.Vertex2d;

public class DimensionPoint
{
	private DoubleTag xHandle;
	private DoubleTag yHandle;
	private double x;
	private double y;

	public DimensionPoint()
	{
	}

	/**
	 * Creates a point with no tags, so its coordinates live only in the fields.
	 */
	public DimensionPoint(double xValue, double yValue)
	{
		x = xValue;
		y = yValue;
		xHandle = null;
		yHandle = null;
	}

	/**
	 * Creates tags for the given group codes and leaves x and y at zero; ofHandles makes this
	 * constructor available outside the package.
	 */
	DimensionPoint(int xHandleCode, int yHandleCode)
	{
		xHandle = new DoubleTag(xHandleCode);
		yHandle = new DoubleTag(yHandleCode);
	}

	public static DimensionPoint ofHandles(int xHandleCode, int yHandleCode)
	{
		return new DimensionPoint(xHandleCode, yHandleCode);
	}

	public final double getX()
	{
		if (xHandle == null)
		{
			return x;
		}

		return xHandle.getValue().doubleValue();
	}

	public final void setX(double value)
	{
		x = value;

		if (xHandle != null)
		{
			xHandle.setValue(Double.valueOf(x));
		}
	}

	public final double getY()
	{
		if (yHandle == null)
		{
			return y;
		}

		return yHandle.getValue().doubleValue();
	}

	public final void setY(double value)
	{
		y = value;

		if (yHandle != null)
		{
			yHandle.setValue(Double.valueOf(y));
		}
	}

	public final DoubleTag getXHandle()
	{
		return xHandle;
	}

	public final void setXHandle(DoubleTag value)
	{
		xHandle = value;
		// Copies the tag's current value into the field so that the field matches the new tag.
		x = xHandle.getValue().doubleValue();
	}

	public final DoubleTag getYHandle()
	{
		return yHandle;
	}

	public final void setYHandle(DoubleTag value)
	{
		yHandle = value;
		y = yHandle.getValue().doubleValue();
	}

	public final Point3D toPoint()
	{
		return new Point3D(getX(), getY());
	}

	/**
	 * Returns the location of a Vertex2d or PolylineVertex3d, a Vector3 that is returned as a
	 * DimensionPoint; any other object gives null.
	 */
	public static DimensionPoint fromSource(CadBaseObject entity)
	{
		Vector3 point = null;

		if (TypeHelper.isInstance(entity, Vertex2d.class))
		{
			point = TypeHelper.as(entity, Vertex2d.class).getLocation();
		}
		else if (TypeHelper.isInstance(entity, PolylineVertex3d.class))
		{
			point = TypeHelper.as(entity, PolylineVertex3d.class).getLocation();
		}

		return point;
	}

	public void writeHandles(String owner, DwgFieldVisitor p)
	{
		p.addProperty(owner, xHandle);
		p.addProperty(owner, yHandle);
		// The fields are reset once the tags are registered; reads still come from the tags, which
		// stay non-null.
		x = 0;
		y = 0;
	}

	public void readHandles(String owner, DwgFieldVisitor p)
	{
		p.removeProperty(owner, xHandle);
		p.removeProperty(owner, yHandle);
	}

	public final double distanceTo(DimensionPoint pt2)
	{
		double dx = getX() - pt2.getX();
		double dy = getY() - pt2.getY();

		// Measures distance in the XY plane only; the points (0,0) and (3,4) give 5.
		return MathUtils.sqrt(dx * dx + dy * dy);
	}
}
