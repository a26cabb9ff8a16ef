/*
 * Bit flags for codec capabilities, each a distinct single bit so values can be OR-combined; for
 * example, Encoder | Decoder is 3. The static block registers the same values under names with a
 * FlaggedEnum.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class CodecCapabilities extends Enum
{
	public static final int BlockingDecode = 0x20;
	public static final int Builtin = 0x010000;
	public static final int Decoder = 2;
	public static final int Encoder = 1;
	public static final int SeekableEncode = 0x10;
	public static final int SupportBitmap = 4;
	public static final int SupportVector = 8;
	public static final int SystemFlag = 0x020000;
	public static final int UserFlag = 0x040000;

	static
	{
		register(new FlaggedEnum(CodecCapabilities.class, Integer.class)
		{
			{
				addConstant("BlockingDecode", 0x20L);
				addConstant("Builtin", 0x010000L);
				addConstant("Decoder", 0x02L);
				addConstant("Encoder", 0x01L);
				addConstant("SeekableEncode", 0x10L);
				addConstant("SupportBitmap", 0x04L);
				addConstant("SupportVector", 0x08L);
				// The registered names for 0x020000 and 0x040000 are System and User, not the
				// field names.
				addConstant("System", 0x020000L);
				addConstant("User", 0x040000L);
			}
		});
	}
}
