/*
 * Plain mutable holder for one segment: a start point, an end point, a direction, and four
 * property lists split into double and short kinds, each kind with an extra counterpart. No method
 * computes anything. Setters store what they are given, null included, and getters return the
 * stored objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;

public class MlineSegment
{
	private ObjectList<DoubleProperty> doubleProperties;
	private ObjectList<ShortProperty> shortProperties;
	private ObjectList<DoubleProperty> extraDoubleProperties;
	private ObjectList<ShortProperty> extraShortProperties;
	private Vector3D startPoint;
	private Vector3D endPoint;
	/**
	 * Initialized at declaration, unlike the other fields, which the constructor sets through
	 * their setters.
	 */
	private Vector3D direction = new Vector3D();

	public MlineSegment()
	{
		// Every list and both points start empty or default, so callers can add to the lists
		// without a null check.
		this.setStartPoint(new Vector3D());
		this.setEndPoint(new Vector3D());
		this.setExtraShortProperties(new ObjectList<ShortProperty>());
		this.setExtraDoubleProperties(new ObjectList<DoubleProperty>());
		this.setShortProperties(new ObjectList<ShortProperty>());
		this.setDoubleProperties(new ObjectList<DoubleProperty>());
	}

	public final ObjectList<DoubleProperty> getDoubleProperties()
	{
		return doubleProperties;
	}

	public final void setDoubleProperties(ObjectList<DoubleProperty> value)
	{
		doubleProperties = value;
	}

	public final ObjectList<ShortProperty> getShortProperties()
	{
		return shortProperties;
	}

	public final void setShortProperties(ObjectList<ShortProperty> value)
	{
		shortProperties = value;
	}

	public final ObjectList<DoubleProperty> getExtraDoubleProperties()
	{
		return extraDoubleProperties;
	}

	public final void setExtraDoubleProperties(ObjectList<DoubleProperty> value)
	{
		extraDoubleProperties = value;
	}

	public final ObjectList<ShortProperty> getExtraShortProperties()
	{
		return extraShortProperties;
	}

	public final void setExtraShortProperties(ObjectList<ShortProperty> value)
	{
		extraShortProperties = value;
	}

	public final Vector3D getStartPoint()
	{
		return startPoint;
	}

	public final void setStartPoint(Vector3D value)
	{
		startPoint = value;
	}

	public final Vector3D getEndPoint()
	{
		return endPoint;
	}

	public final void setEndPoint(Vector3D value)
	{
		endPoint = value;
	}

	public final Vector3D getDirection()
	{
		return direction;
	}

	public final void setDirection(Vector3D value)
	{
		direction = value;
	}
}
