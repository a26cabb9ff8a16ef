/*
 * Names seven value dropping modes as int constants and registers them, under mixed-case names,
 * with the Enum base when the class loads.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1metadata;

/**
 * Value dropping modes (type safe enum pattern).
 */
public final class ValueDroppingModeEnum extends com.belvovio.editor.internal.c.a.e.system.Enum {
	/**
	 * The constants run 0 to 6 in the same order as the registered names below.
	 */
	public static final int NO_DROPPING_OF_VALUES_AND_BO_USE_OF_TIME_OFFSET = 0;
	public static final int NO_DROPPING_OF_VALUES = 1;
	public static final int DROPPING_OF_INDIVIDUAL_ZERO_VALUES = 2;
	public static final int DROPPING_OF_INDIVIDUAL_VALUES = 3;
	public static final int DROPPING_OF_THE_TWO_LOWEST_FRAMES = 4;
	public static final int DROPPING_OF_UNSPECIFIED_INDIVIDUAL_VALUES = 5;
	public static final int DROPPING_OF_UNSPECIFIED_NUMBERS_OF_UNSPECIFIED_VALUES = 6;

	static {
		// Runs once when the class is first initialized.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new ValueDroppingModeValues());
	}

	private ValueDroppingModeEnum() {
	}

	/**
	 * Registers the names and values of the value dropping mode constants.
	 */
	private static final class ValueDroppingModeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {

		ValueDroppingModeValues() {
			super(ValueDroppingModeEnum.class, Integer.class);
			// Registered names are in mixed case and differ from the Java field names, so a lookup
			// by name must use these strings; each value matches the constant in the same
			// position.
			addConstant("NoDroppingOfValuesAndBoUseOfTimeOffset", 0L);
			addConstant("NoDroppingOfValues", 1L);
			addConstant("DroppingOfIndividualZeroValues", 2L);
			addConstant("DroppingOfIndividualValues", 3L);
			addConstant("DroppingOfTheTwoLowestFrames", 4L);
			addConstant("DroppingOfUnspecifiedIndividualValues", 5L);
			addConstant("DroppingOfUnspecifiedNumbersOfUnspecifiedValues", 6L);
		}
	}
}
