/*
 * Circle stores a center and a radius and turns them into drawing operators, bounds and serialized
 * attributes. appendOperators starts with a MoveTo at the top point. It then adds four cubic
 * CurveTo segments through the right, bottom and left points and back to the top. getBounds gives
 * the square around the circle, so the inherited text drawing has an area to center text in.
 * writeGraphInfo and readGraphInfo are paired. Zero coordinates are left out when writing, and
 * missing attributes keep their current value when reading.
 */
package com.belvovio.editor.internal.c.a.pd.drawing;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;

/**
 * Circle.
 */
public final class Circle extends Shape
{
	private double posX;
	private double posY;
	private double radius;

	public Circle()
	{
	}

	/**
	 * The float arguments are widened to double, so the stored values are exactly the float values
	 * passed in.
	 */
	public Circle(float x, float y, float r)
	{
		this.posX = x;
		this.posY = y;
		this.radius = r;
	}

	/**
	 * Gets or sets center X coordinate of the circle in user space units.
	 *
	 * @return the center X.
	 */
	public double getPosX()
	{
		return this.posX;
	}

	public void setPosX(double value)
	{
		this.posX = value;
	}

	/**
	 * Gets or sets center Y coordinate of the circle in user space units.
	 *
	 * @return the center Y.
	 */
	public double getPosY()
	{
		return this.posY;
	}

	public void setPosY(double value)
	{
		this.posY = value;
	}

	/**
	 * Gets or sets circle's radius in user space units.
	 *
	 * @return the radius.
	 */
	public double getRadius()
	{
		return this.radius;
	}

	public void setRadius(double value)
	{
		this.radius = value;
	}

	@Override
	void appendOperators(GenericList<Operator> operators)
	{
		// This is the usual factor for approximating a quarter circle with one cubic Bézier. Each
		// control point sits radius * bcp from its end point, along the tangent. For radius 10
		// that offset is about 5.52.
		double bcp = 0.5522847498;
		double x = getPosX(), y = getPosY();
		// The path begins at the top point (x, y + radius), and the last curve ends there again,
		// so the outline is closed without an explicit close operator.
		operators.addItem(new MoveTo(x, y + radius));
		operators.addItem(new CurveTo(x + radius * bcp, y + radius, x + radius, y + radius * bcp, x + radius, y));
		operators.addItem(new CurveTo(x + radius, y - radius * bcp, x + radius * bcp, y - radius, x, y - radius));
		operators.addItem(new CurveTo(x - radius * bcp, y - radius, x - radius, y - radius * bcp, x - radius, y));
		operators.addItem(new CurveTo(x - radius, y + radius * bcp, x - radius * bcp, y + radius, x, y + radius));
	}

	@Override
	com.belvovio.editor.internal.c.a.pd.Rectangle getBounds()
	{
		// The corners are (x - r, y - r) and (x + r, y + r). For center (10, 20) and radius 5 the
		// values are 5, 15, 15, 25.
		return new com.belvovio.editor.internal.c.a.pd.Rectangle(this.getPosX() - this.getRadius(), this.getPosY() - this.getRadius(),
							 this.getPosX() + this.getRadius(), this.getPosY() + this.getRadius());
	}

	private static final KeywordTable ATTRIBUTE_KEYS3 = new KeywordTable("PosX", "PosY", "Radius");

	@Override
	void writeGraphInfo(ElementWriter writer)
	{
		writer.writeStartElement("Circle");
		// Only a raw bit pattern of zero is skipped, which is positive 0.0. A value of -0.0 or NaN
		// has other bits, so it is still written.
		if (Double.doubleToRawLongBits(this.getPosX()) != 0L) writer.writeAttribute("PosX", DoubleHelper.formatDouble(this.getPosX()));
		if (Double.doubleToRawLongBits(this.getPosY()) != 0L) writer.writeAttribute("PosY", DoubleHelper.formatDouble(this.getPosY()));
		if (Double.doubleToRawLongBits(this.getRadius()) != 0L) writer.writeAttribute("Radius", DoubleHelper.formatDouble(this.getRadius()));
		// The inherited GraphInfo child element is written after this element's attributes and
		// before it is closed, since attributes must come before any child content.
		super.writeGraphInfo(writer);
		writer.writeEndElement();
	}

	@Override
	void readGraphInfo(ElementReader reader)
	{
		// Each attribute is matched by local name against the key table. Any name that gives an
		// index other than 0 to 2 is ignored. An absent attribute leaves the field unchanged,
		// which matches the writer leaving out zero values.
		for (int i = 0, n = reader.getAttributeCount(); i < n; i++)
		{
			reader.moveToAttribute(i);
			switch (ATTRIBUTE_KEYS3.indexOf(reader.getLocalName()))
			{
				case 0:
					this.setPosX(Convert2.toDouble(reader.getValue()));
					break;
				case 1:
					this.setPosY(Convert2.toDouble(reader.getValue()));
					break;
				case 2:
					this.setRadius(Convert2.toDouble(reader.getValue()));
					break;
			}
		}
		// After the attributes, the base class reads the child nodes, so a nested GraphInfo
		// element is loaded into this shape.
		super.readGraphInfo(reader);
	}
}
