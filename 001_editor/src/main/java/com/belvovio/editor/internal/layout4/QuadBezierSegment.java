/*
 * Stores the control and end points of a quadratic curve segment, appends it to a path as a
 * CurveCommand and writes it as an a:quadBezTo element. The start point is not stored. writeTo
 * takes it from the plane's current position and then moves that position to the end point, so
 * segments written in sequence join up.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Path2;

final class QuadBezierSegment implements Copyable, Cloneable
{
	private Size2D controlPoint;
	private Size2D endPoint;
	
	/**
	 * Needs an array of at least two elements; a null entry becomes a new Size2D.
	 */
	QuadBezierSegment(Size2D[] points)
	{
		controlPoint = points[0] != null ? points[0] : new Size2D();
		endPoint =     points[1] != null ? points[1] : new Size2D();
	}
	
	@Override
	public final Copyable copyItem()
	{
		// The clone starts with the same point references, so both points are replaced through
		// copy() rather than left shared.
		QuadBezierSegment segment = (QuadBezierSegment)memberwiseClone();
		if (controlPoint != null)
		{
			segment.controlPoint = controlPoint.copy();
		}
		if (endPoint != null)
		{
			segment.endPoint = endPoint.copy();
		}
		return segment;
	}
	
	@Override
	public final void writeTo(Plane plane, Path2 path)
	{
		long control0 = plane.getCoordinate(controlPoint);
		long end0 = plane.getCoordinate(endPoint);
		CurveCommand segment = new CurveCommand(plane.getPosition(), control0, end0);
		ListUtil.add(path.getSegments(), segment);
		plane.setPosition(end0);
	}
	
	@Override
	public final void writeXml(DocumentXmlWriter stream)
	{
		stream.writeStartElement("a:quadBezTo");
		stream.writePointElement(controlPoint);
		stream.writePointElement(endPoint);
		stream.writeEndElement("a:quadBezTo");
	}
	
	/**
	 * Since the class implements Cloneable, Object.clone does not throw here; the checked
	 * exception is rewrapped only because clone declares it.
	 */
	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
