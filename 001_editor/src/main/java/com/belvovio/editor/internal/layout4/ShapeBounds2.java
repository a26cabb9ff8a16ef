package com.belvovio.editor.internal.layout4;

/**
 * Two sides, each with a width plus an external offset, combined by an operator chosen from both
 * side types.
 */
final class ShapeBounds2
{
	private BorderInfo2 firstSide = new BorderInfo2();
	private BorderInfo2 secondSide = new BorderInfo2();
	/**
	 * Both offsets must be set before any compute method runs, because every edge reads them.
	 */
	private LayoutEntry firstOffset, secondOffset;

	public ShapeBounds2() {}

	public final float computeMinimum()
	{
		return getOperation().add(getFirstEdge(), getSecondEdge());
	}

	public final float computeMaximum()
	{
		return getOperation().subtract(getFirstEdge(), getSecondEdge());
	}

	public final float computeAverage()
	{
		return getOperation().multiply(getFirstEdge(), getSecondEdge());
	}

	public final float computeDistance()
	{
		// Only this result goes through Math.abs; the other compute methods may return negative
		// values.
		return Math.abs(getOperation().divide(getFirstEdge(), getSecondEdge()));
	}
	/// <summary>
	/// Picks the operator for the types of both sides.
	/// </summary>
	private FloatOperator getOperation()
	{
		return FloatOperator.create(firstSide.getType(), secondSide.getType());
	}
	/// <summary>
	/// Width of the first side plus its offset.
	/// </summary>
	private float getFirstEdge()
	{
		return firstSide.getWidth() + firstOffset.getOffset();
	}
	/// <summary>
	/// Width of the second side plus its offset.
	/// </summary>
	private float getSecondEdge()
	{
		return secondSide.getWidth() + secondOffset.getOffset();
	}
	/// <summary>
	/// Indicates whether a side of the given type exists.
	/// </summary>
	public final boolean hasSide(int sideLeft)
	{
		if (findSide(sideLeft) != null)
			return true;
		return false;
	}

	/**
	 * The side must exist, unlike in setSideValue; check hasSide first.
	 */
	public final float getSideValue(int sideLeft)
	{
		return findSide(sideLeft).getWidth();
	}

	/**
	 * Does nothing when neither side has the given type.
	 */
	public final void setSideValue(int sideLeft, float value)
	{
		BorderInfo2 side;
		if ((side = findSide(sideLeft)) != null)
			side.setWidth(value);
	}
	/// <summary>
	/// Returns the side of the given type, or null.
	/// </summary>
	private BorderInfo2 findSide(int sideLeft)
	{
		// When both sides share a type, the first side wins.
		if (getFirstSide().getType() == sideLeft)
			return getFirstSide();
		else if (getSecondSide().getType() == sideLeft)
			return getSecondSide();
		return null;
	}
	/// <summary>
	/// Sets the width of both sides to infinity.
	/// </summary>
	public final void resetToInfinity()
	{
		getFirstSide().setWidth(Float.POSITIVE_INFINITY);
		getSecondSide().setWidth(Float.POSITIVE_INFINITY);
	}
	public final BorderInfo2 getFirstSide()
	{
		return firstSide;
	}
	public final BorderInfo2 getSecondSide()
	{
		return secondSide;
	}

	public final void setFirstOffset(LayoutEntry firstOffset)
	{
		this.firstOffset = firstOffset;
	}

	public final void setSecondOffset(LayoutEntry secondOffset)
	{
		this.secondOffset = secondOffset;
	}
}
