/*
 * Declares integer constants for TIFF compression schemes and registers their names with the Enum
 * registry when the class loads. The fields are not in numeric order.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffCompression extends Enum {
	public static final int None = 1;
	public static final int Rle = 2;
	public static final int Lzw = 5;
	public static final int Ccitt3 = 3;
	public static final int Ccitt4 = 4;
	public static final int Jpeg = 6;
	/**
	 * TiffCodec2's compression table has keys 1 to 5 only, so Jpeg and PackBits have no entry
	 * there.
	 */
	public static final int PackBits = 32773;

	private TiffCompression() {
	}

	static {
		Enum.register(new TiffCompression.TiffCompressionDefinition());
	}

	private static final class TiffCompressionDefinition extends Enum.SimpleEnum {
		TiffCompressionDefinition() {
			super(TiffCompression.class, Integer.class);
			// The registered values must match the fields above.
			this.addConstant("None", 1L);
			this.addConstant("Rle", 2L);
			this.addConstant("Lzw", 5L);
			this.addConstant("Ccitt3", 3L);
			this.addConstant("Ccitt4", 4L);
			this.addConstant("Jpeg", 6L);
			this.addConstant("PackBits", 32773L);
		}
	}
}
