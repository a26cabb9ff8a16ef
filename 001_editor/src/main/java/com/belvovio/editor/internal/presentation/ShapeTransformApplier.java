/*
 * Applies parsed transform values to a shape's rotation and position. Each public method is called
 * with raw attribute strings and does nothing while the parser's state depth is above zero.
 * Rotation is parsed in the invariant culture, converted to degrees and negated. A translation
 * adds offsets to the position and, for a rotated shape that was at the origin, recomputes the
 * position around the frame center. Scale and skew only log a message through the context owner.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

class ShapeTransformApplier
{
	private final PathDataParser parser;
	private final Shape shape;
	private final SlideStyleIndex context;

	/**
	 * Parser and shape must be non-null. The context is not checked; it is used for the owner's
	 * logging and nothing else here.
	 */
	public ShapeTransformApplier(PathDataParser parser, Shape shape, SlideStyleIndex context)
	{
		if (parser ==  null)
			throw new ArgumentNullException("parser");
		if (shape ==  null)
			throw new ArgumentNullException("shape");

		this.parser = parser;
		this.shape = shape;
		this.context = context;
	}

	public final void applyRotation(String value)
	{
		// Every method skips its work while the parser's state depth is above zero, so only
		// transforms met at the top level change the shape.
		if (parser.state.depth > 0) return;

		// The parsed angle is negated before it is set on the shape.
		shape.setRotation((float)roundDegrees(DoubleUtils.parseWithProvider(value, BindingContext.getInvariantProvider()) * -1.0));
	}

	public final void applyScale(String sx, String sy)
	{
		if (parser.state.depth > 0) return;
		context.getOwner().log("ODP scale transform is not implemented", 3);
	}

	public final void applySkewX(String angle)
	{
		if (parser.state.depth > 0) return;
		context.getOwner().log("ODP scewX transform is not implemented", 3);
	}

	public final void applySkewY(String angle)
	{
		if (parser.state.depth > 0) return;
		context.getOwner().log("ODP scewY transform is not implemented", 3);
	}

	public final void applyTranslation(String tx, String ty)
	{
		if (this.parser.state.depth > 0) return;
		// Shift the shape.
		float oldX = shape.getX();
		float oldY = shape.getY();
		// Offsets are added to the current position, so repeated translations add up; the old
		// position is kept for the origin check below.
		shape.setX(shape.getX() + (float)parseLength(tx));
		shape.setY(shape.getY() + (float)parseLength(ty));

		// A rotated shape that stood at the origin before the shift gets its position corrected
		// around its center.
		if (shape.getRotation() != 0 && oldX == 0 && oldY == 0)
		{
			correctFlippedPosition();
		}
	}

	private static double parseLength(String value)
	{
		return CssValues.parseLength(value);
	}

	private void correctFlippedPosition()
	{
		// The top-left corner is rotated about the frame center by the rotation minus 180 degrees
		// and rounded. It is then moved back by the full width and height, or by half of each when
		// the rotation is exactly 180, in which case the angle is 0 and the point itself does not
		// move.
		PointF lt = rotatePoint(new PointF(shape.getFrame().getCenterX(), shape.getFrame().getCenterY()),
			new PointF(shape.getX(), shape.getY()),
			shape.getRotation() - 180f
		).round();
		shape.setX(lt.getX()
			- (shape.getRotation() == 180 ? shape.getWidth() / 2.0f : shape.getWidth()
			));
		shape.setY(lt.getY()
			- (shape.getRotation() == 180 ? shape.getHeight() / 2.0f : shape.getHeight()
			));
	}

	private static PointF rotatePoint(PointF center, PointF point, float angle)
	{
		float rads = toRadians(angle);
		double cos = MathHelper.cos(rads);
		double sin = MathHelper.sin(rads);

		float x = point.getX() - center.getX();
		float y = point.getY() - center.getY();

		// Standard 2D rotation about the center; for example center (0,0), point (1,0) and 90
		// degrees give about (0,1).
		double tx = (cos * x) - (sin * y);
		double ty = (sin * x) + (cos * y);
		tx += center.getX();
		ty += center.getY();

		return new PointF((float)tx, (float)ty);
	}

	/**
	 * Example: 0.5235987756 gives 30.0, which applyRotation then stores as -30.0.
	 */
	private static double roundDegrees(double radians)
	{
		// Converts radians to degrees, rounded to two decimals.
		return MathHelper.round(radians * (180.0 / Math.PI), 2);
	}

	private static float toRadians(float angle)
	{
		// The factor is pi/180 in float precision, so 180 gives about 3.14159.
		return 0.017453292F * angle;
	}
}
