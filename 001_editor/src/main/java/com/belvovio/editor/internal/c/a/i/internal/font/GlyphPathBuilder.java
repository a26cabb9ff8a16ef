/*
 * Collects up to seven points between begin and end and turns them into two curve segments, both
 * built against the character-string reader passed to the constructor. begin resets the step
 * counter and allocates the coordinate arrays, so it must run before addPoint. end hands three
 * points per curve to PathOperations.curveTo and clears the building flag.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class GlyphPathBuilder
{
	private CharStringReader target;
	private boolean building = false;
	private CurveSegment[] contours;
	private int step;
	private double[] xs;
	private double[] ys;
	private double[] xs2;
	private double[] ys2;
	private double startX;
	private double startY;

	public boolean isBuilding()
	{
		return this.building;
	}

	public CurveSegment[] getContours()
	{
		return this.contours;
	}

	/**
	 * Creates the builder for the given reader
	 */
	public GlyphPathBuilder(CharStringReader target)
	{
		this.target = target;
	}

	/**
	 * Begin contours
	 */
	public void begin()
	{
		this.building = true;
		this.step = 0;
		this.contours = new CurveSegment[2];
		this.ys = new double[3];
		this.xs = new double[3];
		this.ys2 = new double[3];
		this.xs2 = new double[3];
	}

	/**
	 * End contours
	 */
	public void end()
	{
		// Any coordinate that was never supplied keeps the zero it got when begin allocated the
		// arrays.
		this.contours[0] = PathOperations.curveTo(this.target, this.xs[0], this.ys[0], this.xs[1], this.ys[1], this.xs[2], this.ys[2]);
		this.contours[1] = PathOperations.curveTo(this.target, this.xs2[0], this.ys2[0], this.xs2[1], this.ys2[1], this.xs2[2], this.ys2[2]);
		this.building = false;
	}

	/**
	 * Adds a point to the outline
	 */
	public void addPoint(double x, double y)
	{
		double pointX = x;
		double pointY = y;
		// Step 0 records the start point, step 1 is stored relative to it, and steps 2 and 3
		// complete the first curve. Steps 4 to 6 fill the second curve. For example, addPoint(10,
		// 20) then addPoint(5, 5) gives xs[0] = 15 and ys[0] = 25. Points after the seventh are
		// ignored, but they still advance the step.
		switch (this.step) {
		case 0:
			this.startX = pointX;
			this.startY = pointY;
			break;
		case 1:
			this.xs[this.step - 1] = this.startX + pointX;
			this.ys[this.step - 1] = this.startY + pointY;
			break;
		case 2:
		case 3:
			this.xs[this.step - 1] = pointX;
			this.ys[this.step - 1] = pointY;
			break;
		case 4:
		case 5:
		case 6:
			this.xs2[this.step - 4] = pointX;
			this.ys2[this.step - 4] = pointY;
			break;
		}

		++this.step;
	}
}
