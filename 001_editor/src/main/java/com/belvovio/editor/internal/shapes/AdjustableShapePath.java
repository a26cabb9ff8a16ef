/*
 * Builds the outline of a horizontal double-headed arrow crossed by a full-height vertical bar, as
 * one 18-point polygon fitted to the given bounds. createRegion first settles four sizes: a bar
 * inset, a head inset, a head length and a shaft inset. Each comes from a fixed default or from
 * the shape's adjustment list. From these it derives the bar width, the shaft height and the head
 * half-height, then walks the outline from the left tip, over the top and back along the bottom.
 * Construction passes straight to BaseGeometry, and createRegion reads only shape.adjustments and
 * its bounds argument.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.render.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class AdjustableShapePath extends BaseGeometry
{
	AdjustableShapePath(Canvas canvas, float width, float height, Shape2 shape)
	{
		super(canvas, width, height, shape);
	}

	/**
	 * Returns a new path holding a single polygon. The bar inset and head length scale with the
	 * bounds width, and the head inset and shaft inset scale with the height, so stretching the
	 * bounds stretches each axis on its own.
	 */
	@Override
	GeometryPath createRegion(RectF bounds)
	{
		GeometryPath path = new GeometryPath();
		// Every switch branch that matches assigns all four insets. The three derived sizes are
		// filled in after the switch.
		float barInset = 0.0F;
		float headInset = 0.0F;
		float headLength = 0.0F;
		float shaftInset = 0.0F;
		float shaftHeight = 0.0F;
		float headHalfHeight = 0.0F;
		float barWidth = 0.0F;
		int index = 0;
		// The array has exactly 18 slots for the 18 points written below. Adding or removing a
		// vertex means changing this size too, otherwise addPolygon receives a null slot or an
		// index runs past the end.
		PointF2[] points = new PointF2[18];
		// Property ids 327 to 330 select which of the four adjust values an entry overrides;
		// adjust values are given in 1/21600 of the shape size.
		switch( shape.adjustments.items.size() )
		{
			// A single entry overrides only the value its id names, and the other three keep their
			// defaults. An id other than 327, 328 or 329 falls to the last branch and is used as
			// the shaft inset.
			case 1:
				if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 327 )
				{
					barInset = bounds.getWidth() * ( AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F );
					headInset = bounds.getHeight() * 5200.0F / 21600.0F;
					headLength = bounds.getWidth() * 2630.0F / 21600.0F;
					shaftInset = bounds.getHeight() * 8193.0F / 21600.0F;
				}
				else if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 328 )
				{
					// The default bar inset is written as the ratio 0.25462964, which equals 5500
					// / 21600. It is therefore on the same 21600-based scale as the other
					// defaults.
					barInset = bounds.getWidth() * 0.25462964F;
					headInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F;
					headLength = bounds.getWidth() * 2630.0F / 21600.0F;
					shaftInset = bounds.getHeight() * 8193.0F / 21600.0F;
				}
				else if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 329 )
				{
					barInset = bounds.getWidth() * 0.25462964F;
					headInset = bounds.getHeight() * 5200.0F / 21600.0F;
					headLength = bounds.getWidth() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F;
					shaftInset = bounds.getHeight() * 8193.0F / 21600.0F;
				}
				else
				{
					barInset = bounds.getWidth() * 0.25462964F;
					headInset = bounds.getHeight() * 5200.0F / 21600.0F;
					headLength = bounds.getWidth() * 2630.0F / 21600.0F;
					shaftInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F;
				}
				break;
			// With two entries the ids are matched as pairs, lower id first. Each matched pair
			// overrides the two values it names and leaves the other two at their defaults.
			case 2:
				if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 327 && ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getPropertyId() == 328 )
				{
					barInset = bounds.getWidth() * ( AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F );
					headInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
					headLength = bounds.getWidth() * 2630.0F / 21600.0F;
					shaftInset = bounds.getHeight() * 8193.0F / 21600.0F;
				}
				else if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 327 && ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getPropertyId() == 329 )
				{
					barInset = bounds.getWidth() * ( AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F );
					headInset = bounds.getHeight() * 5200.0F / 21600.0F;
					headLength = bounds.getWidth() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
					shaftInset = bounds.getHeight() * 8193.0F / 21600.0F;
				}
				else if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 327 && ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getPropertyId() == 330 )
				{
					barInset = bounds.getWidth() * ( AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F );
					headInset = bounds.getHeight() * 5200.0F / 21600.0F;
					headLength = bounds.getWidth() * 2630.0F / 21600.0F;
					shaftInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
				}
				else if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 328 && ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getPropertyId() == 329 )
				{
					barInset = bounds.getWidth() * 0.25462964F;
					headInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F;
					headLength = bounds.getWidth() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
					shaftInset = bounds.getHeight() * 8193.0F / 21600.0F;
				}
				else if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 328 && ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getPropertyId() == 330 )
				{
					barInset = bounds.getWidth() * 0.25462964F;
					headInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F;
					headLength = bounds.getWidth() * 2630.0F / 21600.0F;
					shaftInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
				}
				else if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 329 && ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getPropertyId() == 330 )
				{
					barInset = bounds.getWidth() * 0.25462964F;
					headInset = bounds.getHeight() * 5200.0F / 21600.0F;
					headLength = bounds.getWidth() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F;
					shaftInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
				}
				break;
			// Three entries are matched the same way, as ascending triples of ids, and the one
			// value not named keeps its default.
			case 3:
				if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 327 && ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getPropertyId() == 328 && ( (ShapeAdjustment) shape.adjustments.items.get( 2 ) ).getPropertyId() == 329 )
				{
					barInset = bounds.getWidth() * ( AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F );
					headInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
					headLength = bounds.getWidth() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 2 ) ).getValue() ) ) / 21600.0F;
					shaftInset = bounds.getHeight() * 8193.0F / 21600.0F;
				}
				else if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 327 && ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getPropertyId() == 329 && ( (ShapeAdjustment) shape.adjustments.items.get( 2 ) ).getPropertyId() == 330 )
				{
					barInset = bounds.getWidth() * ( AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F );
					headInset = bounds.getHeight() * 5200.0F / 21600.0F;
					headLength = bounds.getWidth() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
					shaftInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 2 ) ).getValue() ) ) / 21600.0F;
				}
				else if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 328 && ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getPropertyId() == 329 && ( (ShapeAdjustment) shape.adjustments.items.get( 2 ) ).getPropertyId() == 330 )
				{
					barInset = bounds.getWidth() * 0.25462964F;
					headInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F;
					headLength = bounds.getWidth() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
					shaftInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 2 ) ).getValue() ) ) / 21600.0F;
				}
				else if( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getPropertyId() == 327 && ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getPropertyId() == 328 && ( (ShapeAdjustment) shape.adjustments.items.get( 2 ) ).getPropertyId() == 330 )
				{
					barInset = bounds.getWidth() * ( AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F );
					headInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
					headLength = bounds.getWidth() * 2630.0F / 21600.0F;
					shaftInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 2 ) ).getValue() ) ) / 21600.0F;
				}
				break;
			// With four entries the ids are not checked. Positions 0 to 3 are read in turn as bar
			// inset, head inset, head length and shaft inset, so list order alone decides the
			// mapping.
			case 4:
				barInset = bounds.getWidth() * ( AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 0 ) ).getValue() ) ) / 21600.0F );
				headInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 1 ) ).getValue() ) ) / 21600.0F;
				headLength = bounds.getWidth() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 2 ) ).getValue() ) ) / 21600.0F;
				shaftInset = bounds.getHeight() * AdjustValueConverter.toFloat( Integer.valueOf( ( (ShapeAdjustment) shape.adjustments.items.get( 3 ) ).getValue() ) ) / 21600.0F;
				break;
			// Any other count, including an empty list, gives all four defaults. For 216 by 216
			// bounds these are barInset 55, headInset 52, headLength 26.3 and shaftInset 81.93.
			default:
				barInset = bounds.getWidth() * 0.25462964F;
				headInset = bounds.getHeight() * 5200.0F / 21600.0F;
				headLength = bounds.getWidth() * 2630.0F / 21600.0F;
				shaftInset = bounds.getHeight() * 8193.0F / 21600.0F;
		}

		// The shaft and bar are centred, so each loses its inset on both sides, while the head
		// half-height is measured from the centre line. With the 216 by 216 defaults: shaftHeight
		// = 216 - 2 * 81.93 = 52.14, headHalfHeight = 108 - 52 = 56, barWidth = 216 - 2 * 55 =
		// 106. These values are used unclamped, so the outline stays simple only while each inset
		// is at most half its side.
		shaftHeight = bounds.getHeight() - shaftInset * 2.0F;
		headHalfHeight = bounds.getHeight() / 2.0F - headInset;
		barWidth = bounds.getWidth() - barInset * 2.0F;
		// Outline: left arrow head, top of the vertical bar, right arrow head, bottom of the vertical bar.
		points[index++] = new PointF2( bounds.getX(), bounds.getY() + bounds.getHeight() / 2.0F );
		// midY - headHalfHeight simplifies to y + headInset, so the upper corner of the left head
		// sits headInset below the top edge: (26.3, 52) with the defaults.
		points[index++] = new PointF2( bounds.getX() + headLength, bounds.getY() + bounds.getHeight() / 2.0F - headHalfHeight );
		// midY - shaftHeight / 2 equals y + shaftInset, which is the shaft's top edge: (26.3,
		// 81.93) with the defaults.
		points[index++] = new PointF2( bounds.getX() + headLength, bounds.getY() + bounds.getHeight() / 2.0F - shaftHeight / 2.0F );
		// (width - barWidth) / 2 equals barInset, so the bar's left edge is x + barInset (55 with
		// the defaults). The next point climbs it to the top edge of the bounds.
		points[index++] = new PointF2( bounds.getX() + ( bounds.getWidth() - barWidth ) / 2.0F, bounds.getY() + bounds.getHeight() / 2.0F - shaftHeight / 2.0F );
		points[index++] = new PointF2( bounds.getX() + ( bounds.getWidth() - barWidth ) / 2.0F, bounds.getY() );
		// The bar's right edge is x + barInset + barWidth, which equals x + width - barInset (161
		// with the defaults).
		points[index++] = new PointF2( bounds.getX() + ( bounds.getWidth() - barWidth ) / 2.0F + barWidth, bounds.getY() );
		points[index++] = new PointF2( bounds.getX() + ( bounds.getWidth() - barWidth ) / 2.0F + barWidth, bounds.getY() + bounds.getHeight() / 2.0F - shaftHeight / 2.0F );
		points[index++] = new PointF2( bounds.getX() + bounds.getWidth() - headLength, bounds.getY() + bounds.getHeight() / 2.0F - shaftHeight / 2.0F );
		points[index++] = new PointF2( bounds.getX() + bounds.getWidth() - headLength, bounds.getY() + bounds.getHeight() / 2.0F - headHalfHeight );
		// The right tip lies at the full width on the centre line. The points after it mirror the
		// upper half below that line.
		points[index++] = new PointF2( bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() / 2.0F );
		points[index++] = new PointF2( bounds.getX() + bounds.getWidth() - headLength, bounds.getY() + bounds.getHeight() / 2.0F + headHalfHeight );
		// midY - shaftHeight / 2 + shaftHeight equals y + height - shaftInset, the shaft's lower
		// edge (134.07 with the defaults).
		points[index++] = new PointF2( bounds.getX() + bounds.getWidth() - headLength, bounds.getY() + bounds.getHeight() / 2.0F - shaftHeight / 2.0F + shaftHeight );
		points[index++] = new PointF2( bounds.getX() + ( bounds.getWidth() - barWidth ) / 2.0F + barWidth, bounds.getY() + bounds.getHeight() / 2.0F - shaftHeight / 2.0F + shaftHeight );
		// The bar runs down to the bottom edge of the bounds, then back across at its left edge.
		points[index++] = new PointF2( bounds.getX() + ( bounds.getWidth() - barWidth ) / 2.0F + barWidth, bounds.getY() + bounds.getHeight() );
		points[index++] = new PointF2( bounds.getX() + ( bounds.getWidth() - barWidth ) / 2.0F, bounds.getY() + bounds.getHeight() );
		points[index++] = new PointF2( bounds.getX() + ( bounds.getWidth() - barWidth ) / 2.0F, bounds.getY() + bounds.getHeight() / 2.0F - shaftHeight / 2.0F + shaftHeight );
		points[index++] = new PointF2( bounds.getX() + headLength, bounds.getY() + bounds.getHeight() / 2.0F - shaftHeight / 2.0F + shaftHeight );
		// The lower corner of the left head is the last point. The left tip is not repeated at the
		// end of the array.
		points[index++] = new PointF2( bounds.getX() + headLength, bounds.getY() + bounds.getHeight() / 2.0F + headHalfHeight );
		path.addPolygon( points );
		return path;
	}
}
