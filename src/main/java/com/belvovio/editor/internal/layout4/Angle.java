package com.belvovio.editor.internal.layout4;

/**
 * A drawing angle as the drawing markup stores it: a value in 60000ths of a degree, positive
 * clockwise.
 */
final class Angle
{
	private static final double UNITS_PER_DEGREE = 60000.0;
	private static final double FULL_CIRCLE = 360 * UNITS_PER_DEGREE;

	private final double value;

	Angle()
	{
		this(0.0);
	}

	/**
	 * @param value The angle in 60000ths of a degree.
	 */
	Angle(double value)
	{
		this.value = value;
	}

	static Angle fromDegrees(double degrees)
	{
		return new Angle(degrees * UNITS_PER_DEGREE);
	}

	/**
	 * An angle of the given degrees, rounded to a whole unit as the markup writes it.
	 */
	static Angle fromRounded(double degrees)
	{
		return new Angle(Math.round(degrees * UNITS_PER_DEGREE));
	}

	/**
	 * An angle of the given units brought into one turn, 0 up to (not including) 360 degrees.
	 */
	static Angle normalized(double value)
	{
		double result = value % FULL_CIRCLE;
		return new Angle(result < 0 ? result + FULL_CIRCLE : result);
	}

	/**
	 * Gets the angle in 60000ths of a degree.
	 */
	double getValue()
	{
		return value;
	}

	double toDegrees()
	{
		return value / UNITS_PER_DEGREE;
	}

	double toRadians()
	{
		return Math.toRadians(toDegrees());
	}

	Angle copy()
	{
		return new Angle(value);
	}

	// Equal by value, so that a copy equals its original (GraphicParams compares and hashes angles).
	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Angle && Double.compare(((Angle) obj).value, value) == 0;
	}

	@Override
	public int hashCode()
	{
		return Double.hashCode(value);
	}
}
