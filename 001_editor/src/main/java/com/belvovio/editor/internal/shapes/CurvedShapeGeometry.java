/*
 * Computes the nine-point outline of a curved arrow in one of four directions from the shape's
 * bounding box. Up to three adjustment values are read as fractions of 21600 of the width or
 * height, and missing ones take fixed defaults. The presetType then picks which mirrored layout of
 * the same outline is emitted into a GeometryPath.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.dotnet.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

// / <summary>
// / Draw a curved [right, left, up or down] arrow.
// / </summary>
class CurvedShapeGeometry extends ShapeTransformer
{
	CurvedShapeGeometry(DrawingCanvas graphics, float scale, float rotation, ShapeOptions options
	)
	{
		super(graphics, scale, rotation, options);
	}

	@Override
	GeometryPath createRegion(RectF outerBox)
	{
		// The box's left and top edges are stored under the names right and bottom, and every
		// point is offset from them.
		float right = outerBox.left();
		float bottom = outerBox.top();
		float width = outerBox.width();
		float height = outerBox.height();

		float adjValue1 = 0;
		float adjValue2 = 0;
		float adjValue3 = 0;
		float adjValue4 = 0;
		float adjValue5 = 0;
		float adjValue6 = 0;

		// missing adjustments fall back to default values
		if (this.shape.adjustments.values.size() == 3
		)
		{
			// Three values: the first two scale the width and the third scales the height.
			adjValue1 = width * (AdjustValueConverter.convert(
				((AdjustValue) this.shape.adjustments.values.get(0)).getValue()) / 21600.0f);
			adjValue2 = width * AdjustValueConverter.convert(
				((AdjustValue) this.shape.adjustments.values.get(1)).getValue()) / 21600.0f;
			adjValue3 = height * AdjustValueConverter.convert(
				((AdjustValue) this.shape.adjustments.values.get(2)).getValue()) / 21600.0f;
		}
		else if (this.shape.adjustments.values.size() == 2
		)
		{
			// Two values: the first default is used, and the stored values fill the second and
			// third slots.
			adjValue1 = width * 0.41351852f;
			adjValue2 = width * AdjustValueConverter.convert(
				((AdjustValue) this.shape.adjustments.values.get(0)).getValue()) / 21600.0f;
			adjValue3 = height * AdjustValueConverter.convert(
				((AdjustValue) this.shape.adjustments.values.get(1)).getValue()) / 21600.0f;
		}
		else if (this.shape.adjustments.values.size() == 1
		)
		{
			// One value: only the first slot comes from the shape.
			adjValue1 = width * (AdjustValueConverter.convert(
				((AdjustValue) this.shape.adjustments.values.get(0)).getValue()) / 21600.0f);
			adjValue2 = width * 0.8565278f;
			adjValue3 = height * 0.33185184f;
		}
		else
		{
			// Defaults for a 100x100 box: adjValue1 41.35, adjValue2 85.65 and adjValue3 33.19.
			adjValue1 = width * 0.41351852f;
			adjValue2 = width * 0.8565278f;
			adjValue3 = height * 0.33185184f;
		}

		// Traced with those defaults: adjXValueR = 100 - 41.35 - 2*14.35 = 29.95, arrowMid = 14.35
		// + 14.98 = 29.32, and midXValue = 14.35, which always equals width - adjValue2.
		float adjXValueR = width - adjValue1 - 2f * (width - adjValue2);
		// Algebraically, width - 2*arrowMid equals adjValue1, so the head's base runs from
		// adjValue1 to the full width.
		float arrowMid = width - adjValue2 + adjXValueR / 2;
		float adjYValueR = adjValue3;

		GeometryPath path = new GeometryPath();

		// adjXValueR is used both as an inset from the far edge and as the thickness of the bend.
		float midXValue = arrowMid - adjXValueR / 2;
		PointF2[] points = new PointF2[9];
		switch (this.shape.presetType)
		{
			// The head's tip is at the top edge and the layout is mirrored in x: the tip sits at
			// width - arrowMid, 70.68 in the example, midway between 41.35 and 100.
			case 1:
				{
					points[0] = new PointF2(right + (width - 2f * arrowMid), bottom + adjYValueR);
					points[1] = new PointF2(right + (width - arrowMid), bottom);
					points[2] = new PointF2(right + width, bottom + adjYValueR);
					points[3] = new PointF2(right + (width - midXValue), bottom + adjYValueR);
					points[4] = new PointF2(right + (width - midXValue), bottom + height);
					points[5] = new PointF2(right, bottom + height);
					points[6] = new PointF2(right, bottom + (height - adjXValueR));
					points[7] = new PointF2(right + (width - adjXValueR - midXValue), bottom + (height - adjXValueR));
					points[8] = new PointF2(right + (width - adjXValueR - midXValue), bottom + adjYValueR);
					break;
				}
			// The same points as case 1, flipped vertically, so the tip touches the bottom edge.
			case 2:
				{
					points[0] = new PointF2(right + (width - 2f * arrowMid), bottom + height - adjYValueR);
					points[1] = new PointF2(right + (width - arrowMid), bottom + height);
					points[2] = new PointF2(right + width, bottom + height - adjYValueR);
					points[3] = new PointF2(right + (width - midXValue), bottom + height - adjYValueR);
					points[4] = new PointF2(right + (width - midXValue), bottom);
					points[5] = new PointF2(right, bottom);
					points[6] = new PointF2(right, bottom + adjXValueR);
					points[7] = new PointF2(right + (width - adjXValueR - midXValue), bottom + adjXValueR);
					points[8] = new PointF2(right + (width - adjXValueR - midXValue), bottom + height - adjYValueR);
					break;
				}
			// Not mirrored in x: the tip touches the bottom edge at arrowMid from the left, and
			// the bend runs along the top-right corner.
			case 3:
				{
					points[0] = new PointF2(right + 2f * arrowMid, bottom + height - adjYValueR);
					points[1] = new PointF2(right + arrowMid, bottom + height);
					points[2] = new PointF2(right, bottom + height - adjYValueR);
					points[3] = new PointF2(right + midXValue, bottom + height - adjYValueR);
					points[4] = new PointF2(right + midXValue, bottom);
					points[5] = new PointF2(right + width, bottom);
					points[6] = new PointF2(right + width, bottom + adjXValueR);
					points[7] = new PointF2(right + adjXValueR + midXValue, bottom + adjXValueR);
					points[8] = new PointF2(right + adjXValueR + midXValue, bottom + height - adjYValueR);
					break;
				}
			// Not mirrored in x, with the tip at the top edge and the bend along the bottom-right
			// corner.
			case 4:
				{
					points[0] = new PointF2(right + 2f * arrowMid, bottom + adjYValueR);
					points[1] = new PointF2(right + arrowMid, bottom);
					points[2] = new PointF2(right, bottom + adjYValueR);
					points[3] = new PointF2(right + midXValue, bottom + adjYValueR);
					points[4] = new PointF2(right + midXValue, bottom + height);
					points[5] = new PointF2(right + width, bottom + height);
					points[6] = new PointF2(right + width, bottom + height - adjXValueR);
					points[7] = new PointF2(right + adjXValueR + midXValue, bottom + height - adjXValueR);
					points[8] = new PointF2(right + adjXValueR + midXValue, bottom + adjYValueR);
					break;
				}
			// Any other preset leaves all nine array entries null.
			default:
				break;
		}
		path.setPoints(points);
		return path;
	}
}
