/*
 * Defines consecutive int codes for channels C, M, Y and K (0 to 3), with COLOR_CHANNEL_LAST at 4
 * just past them, and registers each name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorChannel extends EnumBase
{
	public static final int COLOR_CHANNEL_C = 0;

	public static final int COLOR_CHANNEL_M = COLOR_CHANNEL_C + 1;

	public static final int COLOR_CHANNEL_Y = COLOR_CHANNEL_M + 1;

	public static final int COLOR_CHANNEL_K = COLOR_CHANNEL_Y + 1;

	public static final int COLOR_CHANNEL_LAST = COLOR_CHANNEL_K + 1;

	static
	{
		// The registered literals repeat the field values and must stay equal to them.
		EnumBase.register(new EnumBase.ConstantEnumBuilder(ColorChannel.class, Integer.class)
		{
			{
				this.addConstant("ColorChannelC", 0);
				this.addConstant("ColorChannelM", 0 + 1);
				this.addConstant("ColorChannelY", 0 + 1 + 1);
				this.addConstant("ColorChannelK", 0 + 1 + 1 + 1);
				this.addConstant("ColorChannelLast", 0 + 1 + 1 + 1 + 1);
			}
		});
	}
}
