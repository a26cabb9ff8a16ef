/*
 * Models an SVG linearGradient element and turns it into a brush for painting. The four endpoint
 * getters read x1, y1, x2 and y2 from the element's attributes. When an attribute is absent they
 * defer to a referenced linear gradient, and otherwise to defaults of 0, 0, 100% and 0.
 * createBrush resolves those lengths against either the object's box or the given bounds, then
 * derives an angle, a rectangle and a stop list. It returns null, a SolidBrush2 or a
 * GradientBrush. adjustStops rewrites the stop list in place when the gradient rectangle has to be
 * scaled up.
 */
package com.belvovio.editor.internal.c.a.s.internal.svg2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PointBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.drawing4.Brush2;
import com.belvovio.editor.internal.drawing4.GradientBrush;
import com.belvovio.editor.internal.drawing4.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RangeInfo;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class LinearGradientElement extends GradientElement2
{
	public LinearGradientElement()
	{
		tagName = "linearGradient";
	}

	public final SvgLength getX1()
	{
		// An absent attribute is inherited from the referenced element, which may itself inherit
		// further along its own reference chain. If the reference is missing or is not a linear
		// gradient, the attribute string is parsed with 0 user units as the default.
		if (!attributes.contains("x1") && TypeHelper.as(this.getReferencedElement(), LinearGradientElement.class) != null)
		{
			return ((LinearGradientElement)this.getReferencedElement()).getX1();
		}

		return SvgLength.parseOrDefault(attributes.get("x1"), SvgLength.createUserUnits(0f));
	}

	public final void setX1(SvgLength value)
	{
		attributes.set("x1", value.toString());
	}

	public final SvgLength getY1()
	{
		if (!attributes.contains("y1") && TypeHelper.as(this.getReferencedElement(), LinearGradientElement.class) != null)
		{
			return ((LinearGradientElement)this.getReferencedElement()).getY1();
		}

		return SvgLength.parseOrDefault(attributes.get("y1"), SvgLength.createUserUnits(0f));
	}

	public final void setY1(SvgLength value)
	{
		attributes.set("y1", value.toString());
	}

	public final SvgLength getX2()
	{
		if (!attributes.contains("x2") && TypeHelper.as(this.getReferencedElement(), LinearGradientElement.class) != null)
		{
			return ((LinearGradientElement)this.getReferencedElement()).getX2();
		}

		// The 100% default makes an unspecified vector run horizontally across the whole box.
		return SvgLength.parseOrDefault(attributes.get("x2"), SvgLength.createPercent(100f));
	}

	public final void setX2(SvgLength value)
	{
		attributes.set("x2", value.toString());
	}

	public final SvgLength getY2()
	{
		if (!attributes.contains("y2") && TypeHelper.as(this.getReferencedElement(), LinearGradientElement.class) != null)
		{
			return ((LinearGradientElement)this.getReferencedElement()).getY2();
		}

		return SvgLength.parseOrDefault(attributes.get("y2"), SvgLength.createUserUnits(0f));
	}

	
	public final void setY2(SvgLength value)
	{
		attributes.set("y2" , value.toString());
	}

	@Override 
	public final Brush2 createBrush(SvgNode svgNode, NodeIndex nodeIndex, LengthConverter lengthConverter, RangeInfo def, RangeInfo bounds, float alpha)
	{
		setNodeIndex(nodeIndex);

		// In object-bounding-box mode the box is def, otherwise bounds. A zero-width or
		// zero-height box yields null, so callers must allow for no brush.
		RangeInfo rangeInfo = isObjectBoundingBox() ? def.copyRect() : bounds.copyRect();
		if (isObjectBoundingBox() && (def.getWidth() == 0 || def.getHeight() == 0))
		{
			return null;
		}

		// Switches relative mode to 1 for bounding-box units, so each length resolves against the
		// box size. The caller's mode is restored once all four lengths are computed.
		int originalRelativeMode = lengthConverter.relativeMode;
		lengthConverter.relativeMode = isObjectBoundingBox() ? 1 : 0;
		float x1 = lengthConverter.computeLength(getX1(), "x", svgNode, rangeInfo.getSize().toSizeF());
		float y1 = lengthConverter.computeLength(getY1(), "y", svgNode, rangeInfo.getSize().toSizeF());
		float x2 = lengthConverter.computeLength(getX2(), "x", svgNode, rangeInfo.getSize().toSizeF());
		float y2 = lengthConverter.computeLength(getY2(), "y", svgNode, rangeInfo.getSize().toSizeF());
		lengthConverter.relativeMode = originalRelativeMode;

		Matrix2 matrix = getGradientTransform(lengthConverter, rangeInfo.getSize().toSizeF());
		// Worked example: a vector from (0,0) to (10,10) gives 45 degrees.
		float angle = calculateAngle(x1, x2, y1, y2);
		float width = x2 - x1;
		float height = y2 - y1;

		// A zero difference, as in a purely vertical or horizontal vector, is replaced by the full
		// range size so the rectangle keeps an area. A negative difference is taken as its
		// magnitude.
		if (width == 0)
		{
			width = rangeInfo.getWidth();
		}
		else if (width < 0)
		{
			width *= -1;
		}

		if (height == 0)
		{
			height = rangeInfo.getHeight();
		}
		else if (height < 0)
		{
			height*= -1;
		}

		// No stops means no brush. A single stop becomes a solid brush holding a copy of its
		// color.
		PointBuffer stops = createStops(lengthConverter, rangeInfo.copyRect(), alpha, false);
		if (stops == null || stops.getPoints().length == 0)
		{
			return null;
		}
		if (stops.getPoints().length == 1)
		{
			return new SolidBrush2(stops.getPoints()[0].copy());
		}

		boolean objectBoundingBox = this.getSpreadMethod() == 0;

		// The gradient rectangle starts at the range origin shifted by (x1, y1).
		RangeInfo ri = new RangeInfo(rangeInfo.getX() + x1, rangeInfo.getY() + y1, width, height);

		if (objectBoundingBox)
		{
			// When the spread method is 0, the rectangle is pushed through the gradient transform.
			// The scale is the larger ratio of range size to transformed size, so a 100x50 range
			// with 50x50 transformed bounds gives max(2, 1) = 2.
			GraphicsPath2 path = new GraphicsPath2();
			path.addRectanglePath(ri.copyRect());
			path.transform(matrix);

			RangeInfo transformedRangeInfo = path.getBounds().copyRect();
			float scale = MathHelper.max(rangeInfo.getWidth() / transformedRangeInfo.getWidth(),
					rangeInfo.getHeight() / transformedRangeInfo.getHeight());

			// The stop offset is x1, except for a vertical vector (x2 equal to x1), where it is 0.
			float offset = x2 == x1 ? 0f : x1;
			stops = adjustStops(stops, rangeInfo.copyRect(), offset, scale);
			ri.setX(ri.getX() - x1);
			ri.setWidth(ri.getWidth() * scale);
			ri.setHeight(ri.getHeight() * scale);
		}


		// Worked example: resolved x2 = 200 and y2 = 100 give calculateAngle(0, 100, 0, 200), that
		// is atan2(200, 100), about 63.4 degrees.
		if (isObjectBoundingBox() && this.getX2().getValue() == this.getY2().getValue() && x2 > y2)
		{
			angle = calculateAngle(0, y2, 0, x2);
		}

		// On a non-square box with a non-identity transform, the angle follows the box diagonal. A
		// 200x100 box gives atan2(100, 200), about 26.6 degrees.
		if (isObjectBoundingBox() && !matrix.isIdentity() && MathHelper.abs(rangeInfo.getWidth() - rangeInfo.getHeight()) > 0.01)
		{
			angle = calculateAngle(0, rangeInfo.getHeight(), 0, rangeInfo.getWidth());
		}
		// The angle goes into the brush only when the transform is the identity; otherwise the
		// rotation is applied to the brush matrix below.
		GradientBrush gradientBrush = new GradientBrush(ri.copyRect(), Color2.getEmpty().copy(), Color2.getEmpty().copy(), matrix.isIdentity() ? angle : 0);
		gradientBrush.setStops(stops);

		// Spread method 2 sets the brush's angle value to 0, and every other value sets it to 3.
		switch (this.getSpreadMethod())
		{
			case 2:
				gradientBrush.setAngle(0);
				break;
			case 1:
			case 0:
			default:
				gradientBrush.setAngle(3);
				break;
		}

		// The brush's matrix is multiplied by the gradient transform and then rotated by the angle
		// only when that transform is not the identity.
		Matrix2 fillColor = gradientBrush.getFillColor();
		fillColor.multiply(matrix);
		if (!matrix.isIdentity())
		{
			fillColor.rotate(angle);
		}

		gradientBrush.setFillColor(fillColor);
		// The filled flag is true only when color interpolation is exactly "linearRGB".
		gradientBrush.setFilled("linearRGB".equals(this.getColorInterpolation()));
		return gradientBrush;
	}
	
	// rescales the stop offsets by the given factor and pads both ends with the edge colors
	private PointBuffer adjustStops(PointBuffer stops, RangeInfo rangeInfo, float offset, float scale)
	{
		// Scales up to 1.001 return the same object untouched. Otherwise the passed PointBuffer is
		// modified and returned.
		if (scale <= 1.001f)
		{
			return stops;
		}

		List<Float> temp = new List<Float>();
		List<Color2> adjustedColorList = new List<Color2>(ArrayHelper2.wrap(stops.getPoints()));
		// Expresses the offset as a fraction of the range width, for example 20 / 100 = 0.2.
		float realOffset = offset / rangeInfo.getWidth();

		// A leading stop at 0 is added by repeating the first color. This happens when the first
		// stop starts after 0 or the offset is not near zero.
		if (stops.getValues()[0] > 0 || (MathHelper.abs(realOffset) > 0.001))
		{
			// adding stop color at offset 0
			temp.addItem(0.0f);
			adjustedColorList.insertItem(0, adjustedColorList.get_Item(0).copy());
		}

		for (float value : stops.getValues())
		{
			// Worked example: with scale 2 and offset 0, a stop at 0.5 moves to 0.25.
			temp.addItem(realOffset + value / scale);
		}

		// closing stop at offset 1
		temp.addItem(1.0f);
		adjustedColorList.addItem(adjustedColorList.get_Item(adjustedColorList.size() - 1).copy());

		float[] values = new float[temp.size()];
		temp.copyTo(ArrayHelper2.wrap(values), 0);

		stops.setValues(values);
		stops.setPoints(adjustedColorList.toArray(new Color2[0]));
		return stops;
	}

	// angle in degrees of the vector between the two points, taken from its absolute sides
	public static float calculateAngle(float x1, float x2, float y1, float y2)
	{
		float sideA = MathHelper.abs(x2 - x1);
		float sideB = MathHelper.abs(y2 - y1);

		// Both sides are absolute, so the result lies from 0 to 90. A near-zero vertical side
		// gives 0, a near-zero horizontal side gives 90, and sides 3 and 4 give atan2(4, 3), about
		// 53.13. Note the parameter order x1, x2, y1, y2.
		if (MathHelper.abs(sideB) < 0.001)
		{
			return 0;
		}
		if (MathHelper.abs(sideA) < 0.001)
		{
			return 90;
		}
		return (float)(MathHelper.atan2(sideB, sideA) * 180 / Math.PI);
	}
}
