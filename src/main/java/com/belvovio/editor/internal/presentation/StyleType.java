/*
 * Gives forty-eight numbered style kinds as int codes and registers their names with the
 * EnumHelper table. Each StyleN constant holds N minus one, so the codes run without gaps from 0
 * for Style1 to 47 for Style48.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Represents style type
*/
public final class StyleType extends EnumHelper
{

	/**
	 * Codes are zero-based while names are one-based: Style1 is 0, and Style25 is 24.
	 */
	public static final int Style1 = 0;
	public static final int Style2 = 1;
	public static final int Style3 = 2;
	public static final int Style4 = 3;
	public static final int Style5 = 4;
	public static final int Style6 = 5;
	public static final int Style7 = 6;
	public static final int Style8 = 7;
	public static final int Style9 = 8;
	public static final int Style10 = 9;
	public static final int Style11 = 10;
	public static final int Style12 = 11;
	public static final int Style13 = 12;
	public static final int Style14 = 13;
	public static final int Style15 = 14;
	public static final int Style16 = 15;
	public static final int Style17 = 16;
	public static final int Style18 = 17;
	public static final int Style19 = 18;
	public static final int Style20 = 19;
	public static final int Style21 = 20;
	public static final int Style22 = 21;
	public static final int Style23 = 22;
	public static final int Style24 = 23;
	public static final int Style25 = 24;
	public static final int Style26 = 25;
	public static final int Style27 = 26;
	public static final int Style28 = 27;
	public static final int Style29 = 28;
	public static final int Style30 = 29;
	public static final int Style31 = 30;
	public static final int Style32 = 31;
	public static final int Style33 = 32;
	public static final int Style34 = 33;
	public static final int Style35 = 34;
	public static final int Style36 = 35;
	public static final int Style37 = 36;
	public static final int Style38 = 37;
	public static final int Style39 = 38;
	public static final int Style40 = 39;
	public static final int Style41 = 40;
	public static final int Style42 = 41;
	public static final int Style43 = 42;
	public static final int Style44 = 43;
	public static final int Style45 = 44;
	public static final int Style46 = 45;
	public static final int Style47 = 46;
	public static final int Style48 = 47;
	
	/**
	 * Runs once, when the class is first initialized. The fields above are compile-time constants,
	 * so code that only reads, say, StyleType.Style3 gets the value 2 inlined and does not by
	 * itself trigger this block.
	 */
	static
	{
		// Integer.class sets the numeric type of the registered values, while addConstant takes
		// them as long.
		EnumHelper.register(new EnumHelper.ValueInfo(StyleType.class,
			Integer.class)
		{
			{
				// Each name must match its field in both spelling and number; a new Style49 would
				// need its field set to 48 and an entry adding 48L here.
				addConstant("Style1", 0L);
				addConstant("Style2", 1L);
				addConstant("Style3", 2L);
				addConstant("Style4", 3L);
				addConstant("Style5", 4L);
				addConstant("Style6", 5L);
				addConstant("Style7", 6L);
				addConstant("Style8", 7L);
				addConstant("Style9", 8L);
				addConstant("Style10", 9L);
				addConstant("Style11", 10L);
				addConstant("Style12", 11L);
				addConstant("Style13", 12L);
				addConstant("Style14", 13L);
				addConstant("Style15", 14L);
				addConstant("Style16", 15L);
				addConstant("Style17", 16L);
				addConstant("Style18", 17L);
				addConstant("Style19", 18L);
				addConstant("Style20", 19L);
				addConstant("Style21", 20L);
				addConstant("Style22", 21L);
				addConstant("Style23", 22L);
				addConstant("Style24", 23L);
				addConstant("Style25", 24L);
				addConstant("Style26", 25L);
				addConstant("Style27", 26L);
				addConstant("Style28", 27L);
				addConstant("Style29", 28L);
				addConstant("Style30", 29L);
				addConstant("Style31", 30L);
				addConstant("Style32", 31L);
				addConstant("Style33", 32L);
				addConstant("Style34", 33L);
				addConstant("Style35", 34L);
				addConstant("Style36", 35L);
				addConstant("Style37", 36L);
				addConstant("Style38", 37L);
				addConstant("Style39", 38L);
				addConstant("Style40", 39L);
				addConstant("Style41", 40L);
				addConstant("Style42", 41L);
				addConstant("Style43", 42L);
				addConstant("Style44", 43L);
				addConstant("Style45", 44L);
				addConstant("Style46", 45L);
				addConstant("Style47", 46L);
				// The last entry maps Style48 to 47, matching the field's value.
				addConstant("Style48", 47L);
			}
		});
	}

	/**
	 * The private constructor keeps the class from being instantiated, so it serves only as a
	 * holder for the int codes and their registration.
	 */
	private StyleType()
	{
	}
}
