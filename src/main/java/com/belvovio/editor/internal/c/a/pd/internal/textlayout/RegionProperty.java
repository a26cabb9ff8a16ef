/*
 * Defines thirteen integer constants, zero to twelve, for region properties, and in a static block
 * registers the same names and values with EnumBase through an anonymous EnumRegistration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RegionProperty extends EnumBase {

	public static final int Default = 0;
	public static final int Top = 1;
	public static final int Bottom = 2;
	public static final int Left = 3;
	public static final int Right = 4;
	public static final int Center = 5;
	public static final int MassCenterX = 6;
	public static final int MassCenterY = 7;
	public static final int Height = 8;
	public static final int Width = 9;
	public static final int Area = 10;
	public static final int AspectRatio = 11;
	public static final int Compactness = 12;

	static {
		// Each registered name and value must match its int field above; a constant added to only
		// one of the two lists would be missing from the registration.
		register(new EnumRegistration(RegionProperty.class, Integer.class) {
			{
				addConstant("Default", 0L);
				addConstant("Top", 1L);
				addConstant("Bottom", 2L);
				addConstant("Left", 3L);
				addConstant("Right", 4L);
				addConstant("Center", 5L);
				addConstant("MassCenterX", 6L);
				addConstant("MassCenterY", 7L);
				addConstant("Height", 8L);
				addConstant("Width", 9L);
				addConstant("Area", 10L);
				addConstant("AspectRatio", 11L);
				addConstant("Compactness", 12L);
			}
		});
	}

	/**
	 * Private so the class cannot be instantiated from outside.
	 */
	private RegionProperty() {
	}
}
