/*
 * Defines image display flags as short bit values that can be combined. ShowImage |
 * TransparencyOn, for example, gives 0x09, and None = 0 means no flag is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Image display flags.
 */
@EnumMarker
public final class ImageFlags extends EnumBase {
	public static final short None = 0x00;
	public static final short ShowImage = 0x01;
	public static final short ShowImageWhenNotAligned = 0x02;
	public static final short UseClippingBoundary = 0x04;

	/**
	 * Make image a transparent
	 */
	public static final short TransparencyOn = 0x08;

	static {
		register(new Registration());
	}

	private ImageFlags() {
	}

	/**
	 * Unlike the other enums shown, this one builds on EnumDescriptor, and it registers upper-case
	 * names such as "SHOWIMAGE" instead of the field spelling.
	 */
	private static final class Registration extends EnumDescriptor {
		public Registration() {
			super(ImageFlags.class, Short.class);
			addConstant("NONE", 0x00L);
			addConstant("SHOWIMAGE", 0x01L);
			addConstant("SHOWIMAGEWHENNOTALIGNED", 0x02L);
			addConstant("USECLIPPINGBOUNDARY", 0x04L);
			addConstant("TRANSPARENCYON", 0x08L);
		}
	}
}
