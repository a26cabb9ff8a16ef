/*
 * Rebuilds an auto shape's geometry from a path or a polygon element. Each public entry point
 * rejects null arguments and clears the shape's geometry through resetGeometry. It then reads the
 * element's view box into left, top, right and bottom, and stores one segment sized by right minus
 * left and top minus bottom. The reset always runs first, because it sets the segment array to
 * null and the new array is written last.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.internal.elements.PathElementData;
import com.belvovio.editor.internal.presentation.internal.elements.PolygonElementData;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class AutoShapeGeometry
{
	public static void setPathShape(AutoShape autoShape, PathElementData pathElementData, SlideStyleIndex styleIndex)
	{
		if (autoShape == null)
		{
			throw new ArgumentNullException("autoShape");
		}

		if (pathElementData == null)
		{
			throw new ArgumentNullException("pathElementData");
		}

		// Must precede the final w9 call, since the reset itself nulls the segment array.
		AutoShapeGeometry.resetGeometry(autoShape);

		String dValue = pathElementData.getSvgD();

		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;

		// One-element arrays serve as out parameters so parseIntQuad can hand back four values;
		// each starts at 0.
		int[] leftRef = { left };
		int[] topRef = { top };
		int[] rightRef = { right };
		int[] bottomRef = { bottom };
		CssValues.parseIntQuad(pathElementData.getSvgViewBox(), leftRef, topRef, rightRef, bottomRef);
		left = leftRef[0];
		top = topRef[0];
		right = rightRef[0];
		bottom = bottomRef[0];

		// For an empty d string this list stays empty, so an empty segment array is stored rather
		// than null.
		List<SequenceInfo> segments = new List<SequenceInfo>();

		if (dValue.length() > 0)
		{
			// Example: left 0, top 0, right 100, bottom 50 give a width of 100 and a height of 0 -
			// 50 = -50; the integer division by 1 leaves each value unchanged.
			SequenceInfo seg = new SequenceInfo(StringHelper.copyString(dValue),
				MathHelper.toFloat((right - left) / 1),
				MathHelper.toFloat((top - bottom) / 1));
			segments.addItem(seg);
		}

		autoShape.mp().w9((SequenceInfo[])segments.toArray(new SequenceInfo[0]));
	}

	public static void setPolygonShape(AutoShape autoShape, PolygonElementData polygonElementData)
	{
		if (autoShape == null)
		{
			throw new ArgumentNullException("autoShape");
		}

		if (polygonElementData == null)
		{
			throw new ArgumentNullException("polygonElementData");
		}

		AutoShapeGeometry.resetGeometry(autoShape);

		List<SequenceInfo> segments = new List<SequenceInfo>();

		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;

		int[] leftRef = { left };
		int[] topRef = { top };
		int[] rightRef = { right };
		int[] bottomRef = { bottom };
		CssValues.parseIntQuad(polygonElementData.getViewBox(), leftRef, topRef, rightRef, bottomRef);
		left = leftRef[0];
		top = topRef[0];
		right = rightRef[0];
		bottom = bottomRef[0];

		// Unlike the path case, a segment is added even when the points text is empty.
		SequenceInfo seg = new SequenceInfo(CssValues.parsePairs(polygonElementData.getPoints()),
			MathHelper.toFloat(MathHelper.toFloat((right - left) / 1)),
			MathHelper.toFloat((top - bottom) / 1));
		segments.addItem(seg);

		autoShape.mp().w9((SequenceInfo[])segments.toArray(new SequenceInfo[0]));
	}

	/**
	 * Clears every geometry part reachable through mp() by passing zero, empty arrays, nulls and
	 * ShapeGeometry.DEFAULT to the w9 and ky overloads.
	 */
	private static void resetGeometry(AutoShape autoShape)
	{
		autoShape.mp().w9(0);
		autoShape.mp().w9(new LabelInfo[0]);
		autoShape.mp().w9((PathPoint[])null);
		autoShape.mp().w9(ShapeGeometry.DEFAULT);
		autoShape.mp().w9(new FormulaToken2[0]);
		autoShape.mp().w9((SequenceInfo[])null);
		autoShape.mp().w9((RangeInfo[])null);
		autoShape.mp().ky((RangeInfo[])null);
	}
}
