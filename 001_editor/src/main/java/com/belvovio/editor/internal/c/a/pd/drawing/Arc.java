package com.belvovio.editor.internal.c.a.pd.drawing;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Arc.
 */
public final class Arc extends Shape
{
	private double posX;
	private double posY;
	private double radius;
	private double alpha;
	private double beta;

	public Arc()
	{
	}

	public Arc(double posX, double posY, double radius, double alpha, double beta)
	{
		this.posX = posX;
		this.posY = posY;
		this.radius = radius;
		this.alpha = alpha;
		this.beta = beta;
	}

	/**
	 * Gets or sets arc's ellipse center X coordinate in user space units.
	 *
	 * @return the ellipse center X.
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
	 * Gets or sets arc's ellipse center Y coordinate in user space units.
	 *
	 * @return the ellipse center Y.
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
	 * Gets or sets arc's radius in user space units.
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

	/**
	 * Gets or sets arc's start position angle in degrees.
	 * Center position is the origin of coordinate system, zero angle is X axis direction, angle positive direction is counter-clockwise.
	 *
	 * @return the start position angle.
	 */
	public double getAlpha()
	{
		return this.alpha;
	}

	public void setAlpha(double value)
	{
		this.alpha = value;
	}

	/**
	 * Gets or sets arc's end position angle in degrees.
	 * Center position is the origin of coordinate system, zero angle is X axis direction, angle positive direction is counter-clockwise.
	 *
	 * @return the end position angle.
	 */
	public double getBeta()
	{
		return this.beta;
	}

	public void setBeta(double value)
	{
		this.beta = value;
	}

	private static final double ANGLE_EPSILON = 1E-5;

	private void appendArcCurve(double radius, double a1, double a2,
								GenericList<Operator> operators, double xc, double yc)
	{
		// Control points are computed for an arc symmetric to the X axis, then rotated to the arc's middle angle.
		double angle = (a2 - a1) / 2;
		double x0 = radius * MathUtil.cos(angle);
		double y0 = radius * MathUtil.sin(angle);
		double bcp = 0.5522847498 * MathUtil.tan(angle);
		double x1 = x0 + bcp * y0;
		double y1 = -y0 + bcp * x0;
		double x2 = x1;
		double y2 = -y1;
		angle += a1;
		double cos = MathUtil.cos(angle), sin = MathUtil.sin(angle);
		operators.addItem(new CurveTo(xc + x1 * cos - y1 * sin, yc + x1 * sin + y1 * cos,
									  xc + x2 * cos - y2 * sin, yc + x2 * sin + y2 * cos,
									  xc + radius * MathUtil.cos(a2), yc + radius * MathUtil.sin(a2)));
	}

	@Override
	void appendOperators(GenericList<Operator> operators)
	{
		double pi = Math.PI;
		double a1 = getAlpha() / 360.0 * 2 * pi % (2 * pi);
		double a2 = getBeta() / 360.0 * 2 * pi % (2 * pi);

		double sign = a1 < a2 ? 1.0 : -1.0;
		double a = a1;

		operators.addItem(
				new MoveTo(getPosX() + radius * MathUtil.cos(a),
						   getPosY() + radius * MathUtil.sin(a)));

		double range = MathUtil.min(2 * pi, MathUtil.abs(a2 - a1));

		while (range > ANGLE_EPSILON)
		{
			double angle = a + sign * MathUtil.min(range, pi / 2);
			appendArcCurve(radius, a, angle, operators, this.getPosX(), this.getPosY());
			range -= MathUtil.abs(angle - a);
			a = angle;
		}
	}

	@Override
	com.belvovio.editor.internal.c.a.pd.Rectangle getBounds()
	{
		return null;
	}

	private static final KeywordTable ATTRIBUTE_KEYS2 = new KeywordTable("PosX", "PosY", "Radius", "Alpha", "Beta");

	@Override
	void writeGraphInfo(ElementWriter writer)
	{
		writer.writeStartElement("");
		if (Double.doubleToRawLongBits(this.getPosX()) != 0L) writer.writeAttribute("PosX", DoubleHelper.formatDouble(this.getPosX()));
		if (Double.doubleToRawLongBits(this.getPosY()) != 0L) writer.writeAttribute("PosY", DoubleHelper.formatDouble(this.getPosY()));
		if (Double.doubleToRawLongBits(this.getRadius()) != 0L) writer.writeAttribute("Radius", DoubleHelper.formatDouble(this.getRadius()));
		if (Double.doubleToRawLongBits(this.getAlpha()) != 0L) writer.writeAttribute("Alpha", DoubleHelper.formatDouble(this.getAlpha()));
		if (Double.doubleToRawLongBits(this.getBeta()) != 0L) writer.writeAttribute("Beta", DoubleHelper.formatDouble(this.getBeta()));
		writer.writeEndElement();
	}

	@Override
	void readGraphInfo(ElementReader reader)
	{
		for (int i = 0, n = reader.getAttributeCount(); i < n; i++)
		{
			reader.moveToAttribute(i);
			switch (ATTRIBUTE_KEYS2.indexOf(reader.getLocalName()))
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
				case 3:
					this.setAlpha(Convert2.toDouble(reader.getValue()));
					break;
				case 4:
					this.setBeta(Convert2.toDouble(reader.getValue()));
					break;
			}
		}
		super.readGraphInfo(reader);
	}

	float[] getStartPoint()
	{
		// Coordinates of point A
		float aX = TypeHelper.roundToFloat(this.posX + this.radius * MathUtil.cos(this.alpha * Math.PI / 180), 14);
		float aY = TypeHelper.roundToFloat(this.posY + this.radius * MathUtil.sin(this.alpha * Math.PI / 180), 14);
		return new float[] {
				aX,
				aY
		};
	}

	float[] getEndPoint()
	{
		// Coordinates of point B
		float bX = TypeHelper.roundToFloat(this.posX + this.radius * MathUtil.cos(this.beta * Math.PI / 180), 14);
		float bY = TypeHelper.roundToFloat(this.posY + this.radius * MathUtil.sin(this.beta * Math.PI / 180), 14);
		return new float[] {
				bX,
				bY
		};
	}

}
