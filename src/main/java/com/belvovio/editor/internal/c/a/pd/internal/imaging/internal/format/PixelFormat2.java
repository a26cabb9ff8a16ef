/*
 * Defines int pixel format codes and the flag bits that appear in them, and registers all their
 * names with EnumBase. Static helpers test a flag and map an exact format code to its bits per
 * pixel and its channel count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PixelFormat2 extends EnumBase {

	/**
	 * The single-bit flags ALPHA, CANONICAL, EXTENDED, GDI, INDEXED and P_ALPHA appear as set bits
	 * inside the format codes below, which is what hasFlag tests.
	 */
	public static final int ALPHA = 0x00040000;

	public static final int CANONICAL = 0x00200000;

	public static final int DONT_CARE = 0x00000000;

	public static final int EXTENDED = 0x00100000;

	public static final int FORMAT_16BPP_ARGB_1555 = 0x00061007;

	public static final int FORMAT_16BPP_GRAY_SCALE = 0x00101004;

	public static final int FORMAT_16BPP_RGB_555 = 0x00021005;

	public static final int FORMAT_16BPP_RGB_565 = 0x00021006;

	public static final int FORMAT_1BPP_INDEXED = 0x00030101;

	/**
	 * Bits 8 to 15 of each format code hold its bit count: 0x00021808 carries 0x18, which is 24.
	 */
	public static final int FORMAT_24BPP_RGB = 0x00021808;

	public static final int FORMAT_32BPP_ARGB = 0x0026200a;

	public static final int FORMAT_32BPP_PARGB = 0x000e200b;

	public static final int FORMAT_32BPP_RGB = 0x00022009;

	public static final int FORMAT_48BPP_RGB = 0x0010300c;

	public static final int FORMAT_4BPP_INDEXED = 0x00030402;

	public static final int FORMAT_64BPP_ARGB = 0x0034400d;

	public static final int FORMAT_64BPP_PARGB = 0x001c400e;

	public static final int FORMAT_8BPP_INDEXED = 0x00030803;

	public static final int GDI = 0x00020000;

	public static final int INDEXED = 0x00010000;

	public static final int MAX = 15;

	public static final int P_ALPHA = 0x00080000;

	public static final int UNDEFINED = 0x00000000;

	static {
		// The decimal literals equal the hex fields above (262144 is 0x00040000, for example) and
		// must be kept in step with them.
		EnumBase.register(new ConstantEnumBuilder(PixelFormat2.class, Integer.class) {
			{
				this.addConstant("Alpha", 262144);
				this.addConstant("Canonical", 2097152);
				this.addConstant("DontCare", 0);
				this.addConstant("Extended", 1048576);
				this.addConstant("Format16bppArgb1555", 397319);
				this.addConstant("Format16bppGrayScale", 1052676);
				this.addConstant("Format16bppRgb555", 135173);
				this.addConstant("Format16bppRgb565", 135174);
				this.addConstant("Format1bppIndexed", 196865);
				this.addConstant("Format24bppRgb", 137224);
				this.addConstant("Format32bppArgb", 2498570);
				this.addConstant("Format32bppPArgb", 925707);
				this.addConstant("Format32bppRgb", 139273);
				this.addConstant("Format48bppRgb", 1060876);
				this.addConstant("Format4bppIndexed", 197634);
				this.addConstant("Format64bppArgb", 3424269);
				this.addConstant("Format64bppPArgb", 1851406);
				this.addConstant("Format8bppIndexed", 198659);
				this.addConstant("Gdi", 131072);
				this.addConstant("Indexed", 65536);
				this.addConstant("Max", 15);
				this.addConstant("PAlpha", 524288);
				this.addConstant("Undefined", 0);
			}
		});
	}

	public static boolean hasFlag(int input, int flag) {
		// True when any bit of flag is set in input, so a zero flag such as DONT_CARE always gives
		// false, and a multi-bit flag matches on any overlap.
		return (input & flag) != 0;
	}

	/**
	 * Whether the format holds palette indices (the INDEXED flag).
	 */
	public static boolean isIndexed(int pixelFormat) {
		// Example: FORMAT_8BPP_INDEXED 0x00030803 AND 0x00010000 is nonzero, so the result is
		// true; FORMAT_24BPP_RGB 0x00021808 gives zero, so the result is false.
		return hasFlag(pixelFormat, INDEXED);
	}

	public static int getBitsPerPixel(int pixelFormat) {
		int bitsPerPixel = 0;

		// Matches exact codes only: unknown values, or a format combined with extra flags, fall
		// through and return 0.
		switch (pixelFormat) {
			case FORMAT_24BPP_RGB:
				bitsPerPixel = 24;
				break;

			case FORMAT_1BPP_INDEXED:
				bitsPerPixel = 1;
				break;

			case FORMAT_4BPP_INDEXED:
				bitsPerPixel = 4;
				break;

			case FORMAT_8BPP_INDEXED:
				bitsPerPixel = 8;
				break;

			case FORMAT_16BPP_ARGB_1555:
			case FORMAT_16BPP_RGB_555:
			case FORMAT_16BPP_RGB_565:
			case FORMAT_16BPP_GRAY_SCALE:
				bitsPerPixel = 16;
				break;

			case FORMAT_32BPP_ARGB:
			case FORMAT_32BPP_RGB:
			case FORMAT_32BPP_PARGB:
				bitsPerPixel = 32;
				break;

			case FORMAT_48BPP_RGB:
				bitsPerPixel = 48;
				break;

			case FORMAT_64BPP_ARGB:
			case FORMAT_64BPP_PARGB:
				bitsPerPixel = 64;
				break;
		}

		return bitsPerPixel;
	}

	public static int getChannelCount(int pixelFormat) {
		int channelCount = 0;
		// Also exact-match: FORMAT_48BPP_RGB gives 3, the indexed and gray-scale formats give 1,
		// and any unlisted code gives 0.
		switch (pixelFormat) {
			case FORMAT_24BPP_RGB:
			case FORMAT_16BPP_ARGB_1555:
			case FORMAT_32BPP_ARGB:
			case FORMAT_32BPP_RGB:
			case FORMAT_64BPP_ARGB:
			case FORMAT_32BPP_PARGB:
			case FORMAT_64BPP_PARGB:
				channelCount = 4;
				break;

			case FORMAT_16BPP_GRAY_SCALE:
			case FORMAT_1BPP_INDEXED:
			case FORMAT_4BPP_INDEXED:
			case FORMAT_8BPP_INDEXED:
				channelCount = 1;
				break;

			case FORMAT_16BPP_RGB_555:
			case FORMAT_16BPP_RGB_565:
			case FORMAT_48BPP_RGB:
				channelCount = 3;
				break;
		}

		return channelCount;
	}

}
