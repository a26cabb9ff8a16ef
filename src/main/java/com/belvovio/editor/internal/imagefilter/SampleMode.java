package com.belvovio.editor.internal.imagefilter;

/**
 * Instances compare by reference and the constructor is public, so new SampleMode(2) is not ==
 * SECOND; compare getValue() instead.
 */
public final class SampleMode {
	/**
	 Represents the first enumeration value for the SampleMode enumeration.
	 */
	public static final int FIRST_VALUE = 1;
	/**
	 Second SampleMode value.
	 */
	public static final int SECOND_VALUE = 2;
	/**
	 Third SampleMode value.
	 */
	public static final int THIRD_VALUE = 3;
	/**
	 Contains the representation of first SampleMode value.
	 */
	public static final SampleMode FIRST = new SampleMode(FIRST_VALUE);
	/**
	 Contains the representation of second SampleMode value.
	 */
	public static final SampleMode SECOND = new SampleMode(SECOND_VALUE);
	/**
	 Contains the representation of third SampleMode value.
	 */
	public static final SampleMode THIRD = new SampleMode(THIRD_VALUE);
	private int value;

	/**
	 Gets the value contained by this sample mode.

	 @return The sample mode value.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Constructs SampleMode instance.
	 *
	 * @param value an int.
	 */
	public SampleMode(int value) {
		this.value = value;
	}
}
