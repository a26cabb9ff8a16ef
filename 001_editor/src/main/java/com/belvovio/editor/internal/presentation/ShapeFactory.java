/*
 * Picks a PathExtruder implementation from the numeric kind: four groups of kind values map to
 * TextBoxLayout, EdgeSlideAnimation, PolarLabelLayout and PolygonLayout, each built from the same
 * path, size, kind, point and vector.copy().
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class ShapeFactory
{
	public static PathExtruder create(GraphicsPath2 path, float width, float height, Nullable<Vector2> vector, int kind, PointF2 point)
	{
		switch (kind)
		{
			case 3:
			case 4:
			case 5:
			case 6:
			case 25:
			case 33:
			case 36:
			case 37:
			case 62:
				return new TextBoxLayout(path, width, height, kind, point, vector.copy());
			case 7:
			case 8:
			case 9:
			case 10:
			case 38:
			case 39:
			case 40:
				return new EdgeSlideAnimation(path, width, height, kind, point, vector.copy());
			case 11:
			case 12:
			case 13:
			case 14:
			case 41:
			case 42:
			case 43:
				return new PolarLabelLayout(path, width, height, kind, point, vector.copy());
			case 15:
			case 16:
			case 17:
			case 18:
			case 44:
			case 45:
			case 46:
				return new PolygonLayout(path, width, height, kind, point, vector.copy());
			// Any kind not listed yields null, so callers have to check the result before using
			// it.
			default:
				return null;
		}
	}
}
