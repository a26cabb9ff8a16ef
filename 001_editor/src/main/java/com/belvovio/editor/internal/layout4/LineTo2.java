package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Path2;

final class LineTo2 implements Copyable, Cloneable
{
	private Size2D point;

	LineTo2()
	{
		super();
	}

	LineTo2(Size2D point)
	{
		this.point = point;
	}

	@Override
	public final Copyable copyItem()
	{
		// The clone is shallow, so the point is copied separately to keep the copy from sharing
		// it; a null point stays null.
		LineTo2 copy = (LineTo2)this.memberwiseClone();
		if (this.point != null)
			copy.point = this.point.copy();
		
		return copy;
	}

	/// <summary>
	/// Writes this entry into the specified path.
	/// </summary>
	/// <param name="plane">The current coordinate plane, which is moved to the target point.</param>
	/// <param name="path">The path to write the entry into.</param>
	@Override
	public final void writeTo(Plane plane, Path2 path)
	{
		// The line starts at the plane's current position, which must be read before the position
		// moves to the target, so the next entry continues from here.
		long to = plane.getCoordinate(this.point);
		path.addLine(plane.getPosition(), to);
		plane.setPosition(to);
	}

	/// <summary>
	/// Converts this node to DrawingML XML.
	/// </summary>
	/// <param name="writer">A XML writer used for output of DrawingML XML.</param>
	@Override
	public final void writeXml(DocumentXmlWriter writer)
	{
		writer.writeStartElement("a:lnTo");
		writer.writePointElement(this.point);
		writer.writeEndElement("a:lnTo");
	}

	/// <summary>
	/// Sets the target point of the drawing entry.
	/// </summary>
	/// <value>The target point of the drawing entry.</value>
	final void setPoint(Size2D value)
	{
		this.point = value;
	}
	
	private Object memberwiseClone()
	{
		try
		{
			// The class implements Cloneable, so this call is not expected to throw.
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
