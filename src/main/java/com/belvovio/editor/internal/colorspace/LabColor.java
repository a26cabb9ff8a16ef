package com.belvovio.editor.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpgraphics.XmpGraphicsKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * A Lab color.
 */
public final class LabColor extends ColorBase {

	/**
	 * Minimum Lab A.
	 */
	public static final int MIN_LAB_A = -128;

	/**
	 * Maximum Lab A.
	 */
	public static final int MAX_LAB_A = 127;

	/**
	 * Minimum Lab B.
	 */
	public static final int MIN_LAB_B = -128;

	/**
	 * Maximum Lab B.
	 */
	public static final int MAX_LAB_B = 127;

	/**
	 * Minimum Lab L.
	 */
	public static final float MIN_LAB_L = 0;

	/**
	 * Maximum Lab L.
	 */
	public static final float MAX_LAB_L = 100;

	/**
	 * Stores parameter name.
	 */
	private static final String PARAM_NAME = "paramName";

	/**
	 * Lab component range violation message.
	 */
	private static final String RANGE_MESSAGE = "{0}: value should be in range: {1} to {2}";

	/**
	 * Fields start at zero, so the no-argument constructor gives A=0, B=0, L=0, which are all
	 * inside their ranges.
	 */
	private int labA;

	private int labB;

	private float labL;

	public LabColor() {
		super(ColorModel2.LAB);
	}

	/**
	 * Initializes a new instance of the {@code LabColor} class.
	 * @param labA Lab A value.
	 * @param labB Lab B value.
	 * @param labL Lab L value.
	 */
	public LabColor (int labA, int labB, float labL) {
		this();
		// All three components are checked before any field is assigned, and the setters below
		// check again.
		checkLabARange(labA);
		// B uses the same signed-byte range as A, -128 to 127 inclusive.
		checkSignedByteRange("B", labB);
		checkPercentRange("L", labL);

		setLabA(labA);
		setLabB(labB);
		setLabL(labL);
	}

	/**
	 * Gets the Lab A value in the range of -128 to 127.
	 * @return The Lab A value.
	 */
	public int getLabA() {
		return labA;
	}

	/**
	 * Sets the Lab A value in the range of -128 to 127.
	 * @param value The Lab A value.
	 */
	public void setLabA(int value) {
		checkLabARange(value);
		labA = value;
	}

	/**
	 * Gets the Lab B value in the range of -128 to 127.
	 * @return The Lab B value.
	 */
	public int getLabB() {
		return labB;
	}

	/**
	 * Sets the Lab B value in the range of -128 to 127.
	 * @param value The Lab B value.
	 */
	public void setLabB(int value) {
		checkSignedByteRange("B", value);
		labB = value;
	}

	/**
	 * Gets the Lab L value in the range of 0 to 100.
	 * @return The Lab L value.
	 */
	public float getLabL() {
		return labL;
	}

	/**
	 * Sets the Lab L value in the range of 0 to 100.
	 * @param value The Lab L value.
	 */
	public void setLabL(float value) {
		checkPercentRange("L", value);
		labL = value;
	}


	private static void checkLabARange(int value)
	{
		// Bounds are inclusive: -128 and 127 pass, while -129 and 128 throw
		// ArgumentOutOfRangeException.
		if (value < MIN_LAB_A || value > MAX_LAB_A) {
            throw new ArgumentOutOfRangeException(PARAM_NAME, StringUtils.format(RANGE_MESSAGE, "A", MIN_LAB_A, MAX_LAB_A));
		}
	}

	private static void checkSignedByteRange(String name, int value)
	{
		// The component name passed in appears only in the exception message; the limits are
		// always the Lab B ones.
		if (value < MIN_LAB_B || value > MAX_LAB_B) {
            throw new ArgumentOutOfRangeException(PARAM_NAME, StringUtils.format(RANGE_MESSAGE, name, MIN_LAB_B, MAX_LAB_B));
		}
	}

	private static void checkPercentRange(String name, float value)
	{
		// Inclusive 0 to 100 check. A NaN fails both comparisons and is therefore accepted.
		if (value < MIN_LAB_L || value > MAX_LAB_L) {
            throw new ArgumentOutOfRangeException(PARAM_NAME, StringUtils.format(RANGE_MESSAGE, name, MIN_LAB_L, MAX_LAB_L));
		}
	}

	@Override
	public String toXmpString() {
		TextBuilder2 builder = new TextBuilder2();
		builder.append(super.toXmpString());
		// Inherited attributes come first, then a, b and l. A and B are written as integers, L as
		// a float.
		builder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicsKeys.LabKeys.a, IntUtils.formatInt(labA), '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicsKeys.LabKeys.b, IntUtils.formatInt(labB), '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicsKeys.LabKeys.l, FloatHelper.format(labL), '\n');
		return builder.toString();
	}

}
