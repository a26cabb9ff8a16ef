/*
 * Declares the rendering intent codes as int constants and registers each one under a name with
 * EnumBase, so EnumBase.getName can map a code to its name. The private constructor blocks
 * instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RenderingIntent extends EnumBase
{
	public static final int PERCEPTUAL = 0;
	public static final int RELATIVE_COLORIMETRIC = 1;
	public static final int SATURATION = 2;
	public static final int ABSOLUTE_COLORIMETRIC = 3;
	public static final int UNDEFINED = 1061109567;

	private RenderingIntent() {}

	static
	{
		// The registered values match the constants above, including the Undefined code
		// 1061109567.
		EnumBase.register(new EnumBase.EnumRegistration(RenderingIntent.class, Integer.class)
		{
			{
				addValue("Perceptual", 0L);
				addValue("RelativeColorimetric", 1L);
				addValue("Saturation", 2L);
				addValue("AbsoluteColorimetric", 3L);
				addValue("Undefined", 1061109567L);
			}
		});
	}
}
