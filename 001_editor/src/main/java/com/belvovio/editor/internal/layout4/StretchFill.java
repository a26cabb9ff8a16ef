/*
 * Stretch fill that holds an optional BoundingBox of fill properties, which getFillProperties
 * creates empty on first use, and uses it both for drawing and for serialization. writeTo maps the
 * drawing geometry to a target rectangle and adds a matching transform to the image fill.
 * applyFill writes the same properties as an a:stretch element with a fillRect child.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;

class StretchFill implements FillStyle
{
	private BoundingBox fillProperties;

	@Override
	public final FillStyle copy()
	{
		// A null box stays null in the copy and is created lazily there as well.
		StretchFill fill = new StretchFill();

		if (this.fillProperties != null)
		{
			fill.fillProperties = this.fillProperties.copy();
		}

		return fill;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		StretchFill source;

		if (!MapUtil.isSameType(this, obj))
		{
			return false;
		}

		source = (StretchFill)obj;

		// Both sides go through the lazy getter, so neither box is null here, and an unset box is
		// compared as a new empty BoundingBox.
		return MapUtil.equalsOrBothNull(source.getFillProperties(), getFillProperties());
	}

	@Override
	public int hashCode()
	{
		return getFillProperties().hashCode();
	}

	@Override
	public final void writeTo(ImageFill fill, DrawingState drawingState, ImageInfo2 bitmapInfo)
	{
		// The mode is set before the early return below, so it stays set even when no transform is
		// added.
		fill.setMode(4);

		RectF target;
		RectF scaledTarget;

		target = MapUtil.toRectF(drawingState.getGeometry());
		scaledTarget = getFillProperties().approxEquals(target);

		// Non-empty properties round only the left and top to whole numbers; width and height keep
		// their fractions.
		if (!getFillProperties().isEmpty())
		{
			int x;
			int y;

			x = MapUtil.roundToInt(scaledTarget.getLeft());
			y = MapUtil.roundToInt(scaledTarget.getTop());

			scaledTarget = new RectF(x, y, scaledTarget.getWidth(), scaledTarget.getHeight());
		}

		// A target with zero width or zero height adds no transform.
		if (NumberUtil.isZero(scaledTarget.getWidth()) || NumberUtil.isZero(scaledTarget.getHeight()))
		{
			return;
		}

		Matrix3 matrix3;

		matrix3 = Matrix3.create(fill.getMatrix(), scaledTarget);

		fill.getTransforms().add(matrix3, 1);
	}

	@Override
	public final void applyFill(DocumentXmlWriter writer)
	{
		writer.writeStartElement("a:stretch");

		writer.writeRangeElement(getFillProperties(), "a", "fillRect", true);

		writer.writeEndElement("a:stretch");
	}

	@Override
	public final int getFillType()
	{
		return 3;
	}

	final BoundingBox getFillProperties()
	{
		if (fillProperties == null)
		{
			fillProperties = new BoundingBox();
		}

		return fillProperties;
	}

	final void setFillProperties(BoundingBox value)
	{
		fillProperties = value;
	}
}
