/*
 * Adjusts a rounded rectangle in place so that no corner radius exceeds half of the box's width or
 * half of its height. Each of the four corners goes through the same steps on its own: copy the
 * radius, clamp each axis, and write the corner back only if it changed.
 */
package com.belvovio.editor.internal.rendering.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutPoint;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RoundedRect;

@ApiStatic @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.src.Extensions.RoundedRectExtensions")
@ApiType public class RoundedRectExtensions
{
	// Clamps each corner radius so that it does not exceed half of the box's width or height.
	@ApiMember @ApiStatic @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.src.Extensions.RoundedRectExtensions.NormalizeRadiuses(RoundedRect)")
	public static void normalizeRadiuses(RoundedRect box)
	{
		// A corner whose point reports empty is skipped entirely and keeps its value.
		if (!box.getTopLeft().isEmpty())
		{
			// The copies mean the copyTo calls below change only these locals, so the comparison
			// further down still sees the box's original radius.
			LayoutUnit x = box.getTopLeft().getX().copy();
			LayoutUnit y = box.getTopLeft().getY().copy();

			// x > width - x is the same as x > width / 2. For example, with width 10 and x 7, 7 >
			// 3 holds and x becomes 5. With x 5, 5 > 5 is false and x is left alone.
			if (LayoutUnit.greaterThan(x, LayoutUnit.subtract(box.getWidth(), x)))
			{
				LayoutUnit.divide(box.getWidth(), LayoutUnit.fromInt(2)).copyTo(x);
			}

			if (LayoutUnit.greaterThan(y, LayoutUnit.subtract(box.getHeight(), y)))
			{
				LayoutUnit.divide(box.getHeight(), LayoutUnit.fromInt(2)).copyTo(y);
			}

			// The corner is replaced only when an axis was clamped, so untouched corners keep
			// their original point object.
			if (LayoutUnit.notEqualTo(x, box.getTopLeft().getX()) || LayoutUnit.notEqualTo(y, box.getTopLeft().getY()))
			{
				// Fresh copies go into the new point, so the locals are not shared with the box.
				box.setTopLeft(new LayoutPoint(x.copy(), y.copy()));
			}
		}

		// Same steps for the top-right corner, checked against the same width and height.
		if (!box.getTopRight().isEmpty())
		{
			LayoutUnit x = box.getTopRight().getX().copy();
			LayoutUnit y = box.getTopRight().getY().copy();

			if (LayoutUnit.greaterThan(x, LayoutUnit.subtract(box.getWidth(), x)))
			{
				LayoutUnit.divide(box.getWidth(), LayoutUnit.fromInt(2)).copyTo(x);
			}

			if (LayoutUnit.greaterThan(y, LayoutUnit.subtract(box.getHeight(), y)))
			{
				LayoutUnit.divide(box.getHeight(), LayoutUnit.fromInt(2)).copyTo(y);
			}

			if (LayoutUnit.notEqualTo(x, box.getTopRight().getX()) || LayoutUnit.notEqualTo(y, box.getTopRight().getY()))
			{
				box.setTopRight(new LayoutPoint(x.copy(), y.copy()));
			}
		}

		// Corners are clamped on their own. Neighbouring radii are not scaled together, so two
		// adjacent radii can each be exactly half the side and meet in the middle.
		if (!box.getBottomRight().isEmpty())
		{
			LayoutUnit x = box.getBottomRight().getX().copy();
			LayoutUnit y = box.getBottomRight().getY().copy();

			if (LayoutUnit.greaterThan(x, LayoutUnit.subtract(box.getWidth(), x)))
			{
				LayoutUnit.divide(box.getWidth(), LayoutUnit.fromInt(2)).copyTo(x);
			}

			if (LayoutUnit.greaterThan(y, LayoutUnit.subtract(box.getHeight(), y)))
			{
				LayoutUnit.divide(box.getHeight(), LayoutUnit.fromInt(2)).copyTo(y);
			}

			if (LayoutUnit.notEqualTo(x, box.getBottomRight().getX()) || LayoutUnit.notEqualTo(y, box.getBottomRight().getY()))
			{
				box.setBottomRight(new LayoutPoint(x.copy(), y.copy()));
			}
		}

		// Last corner. After this point, every non-empty radius fits within half the width and
		// half the height.
		if (!box.getBottomLeft().isEmpty())
		{
			LayoutUnit x = box.getBottomLeft().getX().copy();
			LayoutUnit y = box.getBottomLeft().getY().copy();

			if (LayoutUnit.greaterThan(x, LayoutUnit.subtract(box.getWidth(), x)))
			{
				LayoutUnit.divide(box.getWidth(), LayoutUnit.fromInt(2)).copyTo(x);
			}

			if (LayoutUnit.greaterThan(y, LayoutUnit.subtract(box.getHeight(), y)))
			{
				LayoutUnit.divide(box.getHeight(), LayoutUnit.fromInt(2)).copyTo(y);
			}

			if (LayoutUnit.notEqualTo(x, box.getBottomLeft().getX()) || LayoutUnit.notEqualTo(y, box.getBottomLeft().getY()))
			{
				box.setBottomLeft(new LayoutPoint(x.copy(), y.copy()));
			}
		}
	}
}
