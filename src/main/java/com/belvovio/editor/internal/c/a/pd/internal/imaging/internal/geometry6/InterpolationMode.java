/*
 * Declares interpolation mode int constants from -1 to 7, one name per value, and registers each
 * name with EnumBase when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class InterpolationMode extends EnumBase {
	/**
	 * INVALID is the only negative value and lies outside the 0 to 7 range used by the other
	 * modes.
	 */
	public static final int INVALID = -1;
	public static final int DEFAULT = 0;
	public static final int LOW = 1;
	public static final int HIGH = 2;
	public static final int BILINEAR = 3;
	public static final int BICUBIC = 4;
	public static final int NEAREST_NEIGHBOR = 5;
	public static final int HIGH_QUALITY_BILINEAR = 6;
	public static final int HIGH_QUALITY_BICUBIC = 7;

	static {
		EnumBase.register(new EnumBase.ConstantEnumBuilder(InterpolationMode.class, Integer.class) {
			{
				// Names are added in alphabetical order rather than by value.
				addConstant("Bicubic", BICUBIC);
				addConstant("Bilinear", BILINEAR);
				addConstant("Default", DEFAULT);
				addConstant("High", HIGH);
				addConstant("HighQualityBicubic", HIGH_QUALITY_BICUBIC);
				addConstant("HighQualityBilinear", HIGH_QUALITY_BILINEAR);
				addConstant("Invalid", INVALID);
				addConstant("Low", LOW);
				addConstant("NearestNeighbor", NEAREST_NEIGHBOR);
			}
		});
	}
}
