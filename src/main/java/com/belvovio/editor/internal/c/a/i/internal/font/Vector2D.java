/*
 * Two-component direction whose setters store the normalized form of their input; until one is
 * called both parts are 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

class Vector2D {
	private double x;
	private double y;

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	/**
	 * Stores the unit vector from the first point to the second: (0, 0) to (3, 4) gives (0.6,
	 * 0.8). Coincident points divide zero by zero and store NaN.
	 */
	public void setFromPoints(double x1, double y1, double x2, double y2) {
		double delta_x = x2 - x1;
		double delta_y = y2 - y1;
		double[] xHolder = { this.x };
		double[] yHolder = { this.y };
		normalizeInto(delta_x, delta_y, xHolder, yHolder);
		this.x = xHolder[0];
		this.y = yHolder[0];
	}

	/**
	 * Scales the given components to length one; the current values play no part.
	 */
	public void normalize(double vp_x, double vp_y) {
		double[] xHolder = { this.x };
		double[] yHolder = { this.y };
		normalizeInto(vp_x, vp_y, xHolder, yHolder);
		this.x = xHolder[0];
		this.y = yHolder[0];
	}

	/**
	 * Results go back through the one-element holder arrays.
	 */
	private static void normalizeInto(double xp, double yp, double[] x, double[] y) {
		double length = MathUtils.sqrt(xp * xp + yp * yp);

		x[0] = (xp / length);
		y[0] = (yp / length);
	}
}
