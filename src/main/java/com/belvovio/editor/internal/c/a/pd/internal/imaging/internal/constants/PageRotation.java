/*
 * Defines four page rotation values as short constants from 0 to 3. It registers their names with
 * EnumBase when the class is initialized, using Short as the value type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PageRotation extends EnumBase
{
	/**
	 * The order runs no rotation, counterclockwise 90, upside down, clockwise 90, so 1 and 3 are
	 * the two quarter turns.
	 */
	public static final short NO_ROTATION = 0;
	public static final short COUNTERCLOCKWISE_90_DEGREES = 1;
	public static final short UPSIDE_DOWN = 2;
	public static final short CLOCKWISE_90_DEGREES = 3;

	static 
	{
		register(new PageRotationEntries());
	}

	private static final class PageRotationEntries extends
			ConstantEnumBuilder
	{
		public PageRotationEntries()
		{
			super(PageRotation.class, Short.class);

			addConstant("NoRotation", 0L);
			addConstant("Counterclockwise90Degrees", 1L);
			addConstant("UpsideDown", 2L);
			addConstant("Clockwise90Degrees", 3L);
		}
	}

	private PageRotation()
	{
		
	}
}
