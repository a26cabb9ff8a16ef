package com.belvovio.editor.internal.c.a.pd.internal.l5y;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Page transition styles.
 */
public final class TransitionType extends EnumBase
{
	/**
	 * Two lines move outward from the center of the page.
	 */
	public static final int split = 0;
	/**
	 * Multiple lines sweep across the page.
	 */
	public static final int blinds = 1;
	/**
	 * A rectangle expands from the center of the page.
	 */
	public static final int box = 2;
	/**
	 * A single line sweeps across the page.
	 */
	public static final int wipe = 3;
	/**
	 * 	 The old page gradually disappears, revealing the new one underneath.
	 */
	public static final int dissolve = 4;
	/**
	 * The new page appears to sweep across the old page, like wiping dust off a clean plate.
	 */
	public static final int glitter = 5;
	/**
	 * Transition style specific to PDF
	 */
	public static final int rTransition = 6;
	/**
	 * The new page flies in to replace the old one, or the old page flies out to reveal the new one.
	 */
	public static final int fly = 7;
	/**
	 * The new page pushes the old one off the screen.
	 */
	public static final int push = 8;
	/**
	 * The new page appears to cover the old page. 
	 */
	public static final int cover = 9;
	/**
	 * The old page appears to be pulled off the new page.
	 */
	public static final int uncover = 10;
	/**
	 * One page appears to fade into the other.
	 */
	public static final int fade = 11;

	/**
	 * Holds constants only; it is never instantiated.
	 */
	private TransitionType()
	{
	}
	static
	{
		// Registered names are the PDF transition style names; the numbers are just ordinals 0 to
		// 11. Style 6 ("R") is also the default when a dictionary has no S entry.
		EnumBase.register(new EnumBase.EnumRegistration(TransitionType.class, Integer.class) {{ addValue("Split", 0L); addValue("Blinds", 1L); addValue("Box", 2L); addValue("Wipe", 3L); addValue("Dissolve", 4L); addValue("Glitter", 5L); addValue("R", 6L); addValue("Fly", 7L); addValue("Push", 8L); addValue("Cover", 9L); addValue("Uncover", 10L); addValue("Fade", 11L); }});
	}
}
