package com.belvovio.editor.internal.c.a.pd.internal.gif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how the graphic is to be used after rendering.
 */
public final class DisposalMethod extends EnumBase
{
	/** No action is required. */
	public static final int NONE = 0;

	/** The graphic is to be left in place. */
	public static final int PRESERVE = 1;

	/** The area used by the graphic must be restored to the background color. */
	public static final int RESTORE = 2;

	/** The decoder is required to restore the area used by the graphic to what it was before the graphic was rendered. */
	public static final int PREVIOUS = 3;

	/** The disposal method undefined. */
	public static final int UNDEFINED = 4;


	/**
	 * Maps each display name to its int constant for EnumBase lookups. Names and values must stay
	 * paired with the constants above.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(DisposalMethod.class, Integer.class)
		{
			{
				add("None", 0L);
				add("Preserve", 1L);
				add("Restore", 2L);
				add("Previuos", 3L);
				add("Undefined", 4L);
			}
		});
	}

	/**
	 * Not instantiable; the class only holds the constants.
	 */
	private DisposalMethod()
	{
	}
}
