/*
 * Declares integer codes 0 through 5 for text antialiasing modes. A static initializer registers
 * each code with EnumBase under a name, once, when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TextAntialiasing extends EnumBase {
	public static final int SYSTEM_DEFAULT = 0;

	public static final int SINGLE_BIT_PER_PIXEL_GRID_FIT = 1;

	public static final int SINGLE_BIT_PER_PIXEL = 2;

	public static final int ANTI_ALIAS_GRID_FIT = 3;

	public static final int ANTI_ALIAS = 4;

	public static final int CLEARTYPE_GRID_FIT = 5;

	static {
		// Each constant is widened to long for addConstant, while the registration declares
		// Integer as the value type.
		EnumBase.register(new EnumBase.EnumRegistration(TextAntialiasing.class, Integer.class) {
			{
				addConstant("SystemDefault", (long) SYSTEM_DEFAULT);

				addConstant("SingleBitPerPixelGridFit", (long) SINGLE_BIT_PER_PIXEL_GRID_FIT);

				addConstant("SingleBitPerPixel", (long) SINGLE_BIT_PER_PIXEL);

				addConstant("AntiAliasGridFit", (long) ANTI_ALIAS_GRID_FIT);

				addConstant("AntiAlias", (long) ANTI_ALIAS);

				addConstant("ClearTypeGridFit", (long) CLEARTYPE_GRID_FIT);
			}
		});
	}
}
