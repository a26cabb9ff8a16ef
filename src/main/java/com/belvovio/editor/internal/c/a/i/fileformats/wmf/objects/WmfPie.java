package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfRectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * The META_PIE record: a pie-shaped wedge cut from the ellipse inscribed in the inherited bounding
 * rectangle, between the radials through Radial1 (start of the arc) and Radial2 (its end),
 * outlined with the current pen and filled with the current brush. The points are values: they
 * are copied on the way in and out.
 */
public class WmfPie extends WmfRectangle {
	private Point radial1 = new Point();
	private Point radial2 = new Point();

	public Point getRadial1() {
		return this.radial1.Clone();
	}

	public void setRadial1(Point value) {
		this.radial1 = value.Clone();
	}

	public Point getRadial2() {
		return this.radial2.Clone();
	}

	public void setRadial2(Point value) {
		this.radial2 = value.Clone();
	}
}
