/*
 * Draws an arrow-style figure for a GeometryRecord. renderElement only clears the context's
 * visible flag. paint places the text block's records at an angle, joins the record's bounds and
 * matrix points with a line, adds line ends at both points and adds a short stroke across each
 * end. The text block collects every line, and paint sets visible back to true just before handing
 * off to the superclass paint.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.GeometryRecord;

/**
 * Draws all kinds of arrows.
 */
public class ArrowPainter extends BaseShapeHandler {
	/**
	 * Marks the context as not visible.
	 */
	@Override
	protected void renderElement(RenderContext2 context, TreeNode node) {
		context.setVisible(false);
	}

	/**
	 * Draws the arrow as defined by the annotation parameters.
	 */
	@Override
	protected void paint(RenderContext2 context, TreeNode node) {
		GeometryRecord record = TypeHelper.cast(node, GeometryRecord.class);
		if (record == null) {
			return;
		}

		// For example, if getAngle returns 30 the angle is 60, which passes the test below because
		// it lies between 0 and 225, so it becomes 240; a getAngle of 120 gives -30, which fails
		// the test and is kept as is.
		float angle = 90 - ShapeGeometry.getAngle(record.getClip(), record.getExtent());
		PointF2 matrix = record.getBounds();
		if (angle > 0 && angle - 90 < 135) {
			angle += 180;
			record.getMatrix().CloneTo(matrix);
		}

		TextBlock textBlock = context.getTextBlock();
		textBlock.getRecords().setAngle(angle);
		// degrees to radians
		angle *= 0.017453292F;
		// The records are offset from matrix by twice the font size along the angle: with size 10
		// and an angle of 90 degrees, X grows by 20 and Y is left almost unchanged.
		textBlock.getRecords().setX(
				matrix.getX() +
						(float)(record.getStyle().getFont().getSize() * 2) * (float)ExtendedMath.sin(angle));
		textBlock.getRecords().setY(
				matrix.getY() -
						(float)(record.getStyle().getFont().getSize() * 2) * (float)ExtendedMath.cos(angle));

		// A zero style radius falls back to the fixed 51.22.
		float radius = record.getStyle().getRadius() != 0 ? record.getStyle().getRadius() : 51.22F;

		float currentLength = ShapeGeometry.getDistance(record.getBounds(), record.getMatrix());
		float currentAngle = 180 - ShapeGeometry.getAngle(record.getBounds(), record.getMatrix());

		// When the two points are closer together than the context width, the line is lengthened:
		// it starts width plus 20 back from the bounds point and ends 25 past the matrix point.
		// Otherwise the two points are joined directly and the line ends are turned the other way
		// round.
		if (currentLength < context.getSize().getWidth()) {
			float length = context.getSize().getWidth() + 20;
			float gap = 25;
			float rad = currentAngle * 0.017453292F;
			float normalX = (float)ExtendedMath.sin(rad);
			float normalY = (float)ExtendedMath.cos(rad);

			float x1 = record.getBounds().getX() - length * normalX;
			float y1 = record.getBounds().getY() + length * normalY;
			float x2 = record.getMatrix().getX() + gap * normalX;
			float y2 = record.getMatrix().getY() - gap * normalY;

			textBlock.addLine(
					new PointF2(x1, y1),
					new PointF2(x2, y2));

			ShapeGeometry.applyLineEnd(context, currentAngle, record.getBounds(),
					record.getStyle().getStartBrush(), 1);
			ShapeGeometry.applyLineEnd(context, currentAngle + 180, record.getMatrix(),
					record.getStyle().getEndBrush(), 1);

			// The records are moved back along the normal, by the extended length on an axis whose
			// normal component is non-negative and by the measured distance otherwise; with width
			// 100 and a positive normalX, X shifts by 120 times normalX.
			float diffX = normalX >= 0 ? length : currentLength;
			float diffY = normalY >= 0 ? length : currentLength;

			textBlock.getRecords().setX(textBlock.getRecords().getX() - diffX * normalX);
			textBlock.getRecords().setY(textBlock.getRecords().getY() + diffY * normalY);
		} else {
			textBlock.addLine(
					record.getBounds(),
					record.getMatrix());

			ShapeGeometry.applyLineEnd(context, currentAngle - 180, record.getBounds(),
					record.getStyle().getStartBrush(), 1);
			ShapeGeometry.applyLineEnd(context, currentAngle, record.getMatrix(),
					record.getStyle().getEndBrush(), 1);
		}

		// The start and end strokes reach radius plus their own style offset on one side of their
		// point, and the fixed diff2 on the other.
		float diff1 = radius + record.getStyle().getStartOffset();
		float diff2 = 11.820001F;
		float diff3 = radius + record.getStyle().getEndOffset();

		// The angle variable is reused here for a direction taken from currentAngle, so the stroke
		// at each end runs along this new normal and not along the main line.
		angle = (90 - currentAngle) * 0.017453292F;
		float normalX = (float)ExtendedMath.sin(angle);
		float normalY = (float)ExtendedMath.cos(angle);

		PointF2 v1 = new PointF2(
				record.getBounds().getX() + diff1 * normalX,
				record.getBounds().getY() + diff1 * normalY);
		PointF2 v2 = new PointF2(
				record.getBounds().getX() - diff2 * normalX,
				record.getBounds().getY() - diff2 * normalY);
		PointF2 v3 = new PointF2(
				record.getMatrix().getX() + diff3 * normalX,
				record.getMatrix().getY() + diff3 * normalY);
		PointF2 v4 = new PointF2(
				record.getMatrix().getX() - diff2 * normalX,
				record.getMatrix().getY() - diff2 * normalY);

		textBlock.addLine(v2, v1);
		textBlock.addLine(v4, v3);

		// Visibility is restored only after every line has been added.
		context.setVisible(true);
		super.paint(context, node);
	}
}
