/*
 * Rendering intents as int constants 0 to 3 plus UNDEFINED, registered with EnumBase under display
 * names with Integer as the value type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RenderingIntent extends EnumBase {
	public static final int PERCEPTUAL = 0;
	public static final int RELATIVE_COLORIMETRIC = 1;
	public static final int SATURATION = 2;
	public static final int ABSOLUTE_COLORIMETRIC = 3;
	public static final int UNDEFINED = 0x3F3F3F3F;

	private RenderingIntent() {
	}
	static {
		EnumBase.register(new EnumBase.ConstantEnumBuilder(RenderingIntent.class, Integer.class) {
			{
				// Each constant is widened to long for addConstant. UNDEFINED is a separate value,
				// not 4, so the intents are not a contiguous range.
				addConstant("Perceptual", (long)PERCEPTUAL);
				addConstant("RelativeColorimetric", (long)RELATIVE_COLORIMETRIC);
				addConstant("Saturation", (long)SATURATION);
				addConstant("AbsoluteColorimetric", (long)ABSOLUTE_COLORIMETRIC);
				addConstant("Undefined", (long)UNDEFINED);
			}
		});
	}
}
