package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Define the rules for possible absolute positioning usage.
 */
public final class PositioningTypes extends Enum
{
	/**
	 * If presented, absolute left and top position of shapes must be read from the original document.
	 */
	public static final int DefinedByDocument = 0;
	/**
	 * If presented, absolute left and top position of shapes must be taken from the options.
	 */
	public static final int DefinedByOptions = 1;
	/**
	 * Ignore all possible absolute position information.
	 */
	public static final int Relative = 2;

	/**
	 * The class only holds constants and is never instantiated.
	 */
	private PositioningTypes()
	{
	}

	static
	{
		// The registered values must stay equal to the int constants above.
		Enum.register(new Enum.SimpleEnum(PositioningTypes.class, Integer.class)
		{
			{
				addConstant("DefinedByDocument", 0L);
				addConstant("DefinedByOptions", 1L);
				addConstant("Relative", 2L);
			}
		});
	}
}
