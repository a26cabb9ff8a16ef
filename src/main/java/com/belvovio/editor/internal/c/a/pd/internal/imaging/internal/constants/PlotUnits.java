/*
 * Names the units a plot can be measured in as short values 0 to 2: inches, millimetres and
 * pixels. They are registered with EnumBase at class load.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PlotUnits extends EnumBase {
	public static final short PlotInInches = 0;
	public static final short PlotInMillimeters = 1;
	public static final short PlotInPixels = 2;

	static {
		register(new Registration());
	}

	private PlotUnits() {
	}

	/**
	 * Registers each name with its value, so these pairs must match the fields.
	 */
	private static final class Registration extends ConstantEnumBuilder {
		public Registration() {
			super(PlotUnits.class, Short.class);
			addConstant("PlotInInches", 0L);
			addConstant("PlotInMillimeters", 1L);
			addConstant("PlotInPixels", 2L);
		}
	}
}
