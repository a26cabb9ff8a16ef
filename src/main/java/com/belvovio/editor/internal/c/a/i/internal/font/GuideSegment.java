/*
 * A one-dimensional span from start over a signed length, used as a position constraint: isNear
 * tests a value against the span widened by the snap threshold, and constrain clamps a shifted
 * value into a window anchored at position.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class GuideSegment implements PositionConstraint {
	private double start;
	private double length;
	private double position;
	/**
	 * Set to length at construction and exposed through getBound/setBound; its sign picks the
	 * clamping direction.
	 */
	private double offset;
	/**
	 * Exposed through getOffset/setOffset and added to every input of constrain; 0 until set.
	 */
	private double bound;

	public GuideSegment(double start, double length) {
		this.start = start;
		this.length = length;
		this.position = start;
		this.offset = length;
	}

	public double getStart() {
		return this.start;
	}

	public double getLength() {
		return this.length;
	}

	public double getPosition() {
		return this.position;
	}

	public void setPosition(double value) {
		this.position = value;
	}

	public double getOffset() {
		return this.bound;
	}

	public void setOffset(double value) {
		this.bound = value;
	}

	public double getBound() {
		return this.offset;
	}

	public void setBound(double value) {
		this.offset = value;
	}

	@Override
	public boolean isNear(double position) {
		// The first clause covers positive lengths, the second negative ones: start 10, length -4,
		// threshold 0.5 accepts 5.5 to 10.5.
		return ((position >= 
				this.start - 
				RasterSettings.getInstance().getSnapThreshold()) && (position <= 
				this.start + this.length + RasterSettings.getInstance().getSnapThreshold())) 
				|| 
				((position <= 
				this.start + 
				RasterSettings.getInstance().getSnapThreshold()) && (position >= 
				this.start + this.length - 
				RasterSettings.getInstance().getSnapThreshold()));
	}

	@Override
	public double constrain(double position) {
		// Results are kept strictly inside the window by epsilon: with position 10, offset 4 and
		// bound 0, input 15 gives 14 minus epsilon, 9 gives 10 plus epsilon, and 12 is unchanged.
		double shifted = position + this.bound;
		if (this.offset > 0.0D) {
			if (shifted > this.position + this.offset) {
				shifted = this.position + this.offset
						- RasterSettings.getInstance().getEpsilon();
			} else if (shifted < this.position) {
				shifted = this.position
						+ RasterSettings.getInstance().getEpsilon();
			}
		} else {
			if (shifted < this.position + this.offset) {
				shifted = this.position + this.offset
						+ RasterSettings.getInstance().getEpsilon();
			}
			if (shifted > this.position) {
				shifted = this.position
						- RasterSettings.getInstance().getEpsilon();
			}
		}
		return shifted;
	}
}
