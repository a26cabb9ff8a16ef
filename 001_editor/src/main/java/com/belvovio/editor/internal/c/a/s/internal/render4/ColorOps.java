/*
 * Per-channel bitwise colour operators (or, and, invert, a NAND called andOr, and an XOR-like mix)
 * that work on RgbColor and ArgbColor2 values, with special results when only one operand carries
 * alpha. applyOperation builds a 0 to 255 operation code out of these operators, and blendImage
 * applies that code to every pixel of three locked bitmaps, writing the results back into the
 * destination. Most results are new objects, but invert can return the shared defaultColor
 * instance and applyOperation can return one of its arguments unchanged. The operators are
 * stateless; the only shared state is the defaultColor sentinel.
 */
package com.belvovio.editor.internal.c.a.s.internal.render4;

import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.color2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.color2.RgbColor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * <P>Describes basic color operators.
 */

public class ColorOps {

	/**
	 * Sentinel colour (242, 244, 243) used only by invert. Inverting a colour equal to it gives
	 * the Color2.ArgbConstants colour, and inverting an ArgbColor2 whose packed ARGB value is zero
	 * returns this same instance.
	 */
	private static final RgbColor defaultColor = new RgbColor((byte) 242, (byte) 244, (byte) 243);

	/**
	 * Bitwise OR of each channel. Alpha is ORed only when both operands are ArgbColor2, and the
	 * result type depends on which operands carry alpha. When exactly one operand is an ArgbColor2
	 * with alpha 0, the brightness of the other operand decides between the OR result and the
	 * Color2.ArgbConstants colour.
	 */
	public static RgbColor or(RgbColor c1, RgbColor c2) {
		// Channels are masked with & 255 so that negative Java bytes become 0 to 255 before the
		// OR. The cast back keeps the low eight bits, which gives the same bit pattern as a direct
		// byte OR.
		byte r = (byte) ((c1.getRed() & 255) | (c2.getRed() & 255));
		byte g = (byte) ((c1.getGreen() & 255) | (c2.getGreen() & 255));
		byte b = (byte) ((c1.getBlue() & 255) | (c2.getBlue() & 255));

		// Both operands carry alpha, so alpha is ORed like the colour channels and the result
		// stays an ArgbColor2.
		if (TypeHelper.isInstance2(c1, ArgbColor2.class) && TypeHelper.isInstance2(c2, ArgbColor2.class)) {
			byte a = (byte) ((TypeHelper.asType(c1, ArgbColor2.class).getAlpha() & 255)
					| (TypeHelper.asType(c2, ArgbColor2.class).getAlpha() & 255));
			return new ArgbColor2(a, r, g, b);
		} else if (!TypeHelper.isInstance2(c1, ArgbColor2.class) && !TypeHelper.isInstance2(c2, ArgbColor2.class)) {
			return new RgbColor(r, g, b);
		} else {
			// Exactly one operand is an ArgbColor2. Only an alpha of 0 on that operand triggers
			// the brightness test; any other alpha gives the plain RGB OR and drops alpha.
			if (TypeHelper.isInstance2(c1, ArgbColor2.class)) {
				if ((TypeHelper.asType(c1, ArgbColor2.class).getAlpha() & 255) == 0) {
					// threshold the average brightness of the opaque color
					byte h = (byte) (((byte) (((c2.getRed() & 255) + (c2.getGreen() & 255) + (c2.getBlue() & 255)) / 3) & 255) > 128 ? 255 : 0);
					// A dark partner, with an average of 128 or less, turns the whole result into
					// the Color2.ArgbConstants colour. A brighter partner keeps the RGB OR.
					if ((h & 255) == 0) {
						return new ArgbColor2(Color2.ArgbConstants.color());
					} else
						return new RgbColor(r, g, b);
				} else
					return new RgbColor(r, g, b);
			} else if ((TypeHelper.asType(c2, ArgbColor2.class).getAlpha() & 255) == 0) {
				// Mirror of the branch above with the roles swapped. Here c2 is the ArgbColor2
				// with alpha 0, so the brightness of the non-alpha c1 is tested against the same
				// threshold.
				byte h = (byte) (((byte) (((c1.getRed() & 255) + (c1.getGreen() & 255) + (c1.getBlue() & 255)) / 3) & 255) > 128 ? 255 : 0);
				if ((h & 255) == 0) {
					return new ArgbColor2(Color2.ArgbConstants.color());
				} else
					return new RgbColor(r, g, b);
			} else
				return new RgbColor(r, g, b);
		}
	}

	/**
	 * Bitwise AND of each channel, with the same type rules as or. Alpha is ANDed only when both
	 * operands are ArgbColor2. In the mixed case the threshold is different, so the substitute
	 * colour appears far less often.
	 */
	public static RgbColor and(RgbColor c1, RgbColor c2) {
		byte r = (byte) ((c1.getRed() & 255) & (c2.getRed() & 255));
		byte g = (byte) ((c1.getGreen() & 255) & (c2.getGreen() & 255));
		byte b = (byte) ((c1.getBlue() & 255) & (c2.getBlue() & 255));

		// Both operands carry alpha, so alpha is ANDed and an ArgbColor2 is returned. For example,
		// alphas 255 and 15 give 15.
		if (TypeHelper.isInstance2(c1, ArgbColor2.class) && TypeHelper.isInstance2(c2, ArgbColor2.class)) {
			byte a = (byte) ((TypeHelper.asType(c1, ArgbColor2.class).getAlpha() & 255)
					& (TypeHelper.asType(c2, ArgbColor2.class).getAlpha() & 255));
			return new ArgbColor2(a, r, g, b);
		} else if (!TypeHelper.isInstance2(c1, ArgbColor2.class) && !TypeHelper.isInstance2(c2, ArgbColor2.class)) {
			return new RgbColor(r, g, b);
		} else {
			if (TypeHelper.isInstance2(c1, ArgbColor2.class)) {
				if ((TypeHelper.asType(c1, ArgbColor2.class).getAlpha() & 255) == 0) {
					// h is 0 only when 255 minus the integer average is 0, which means every
					// channel of c2 is 255. For example, (255, 255, 255) sums to 765 and averages
					// 255, so h is 0. (255, 255, 254) averages 254, which leaves 1, so h is 255
					// and the plain AND is kept.
					byte h = (byte) (((byte) (255 - ((c2.getRed() & 255) + (c2.getGreen() & 255)
							+ (c2.getBlue() & 255)) / 3)
							& 255) > 0 ? 255 : 0);
					// Only a pure white partner next to a fully transparent ArgbColor2 gives the
					// Color2.ArgbConstants colour. Every other partner gives the RGB AND without
					// alpha.
					if ((h & 255) == 0) {
						return new ArgbColor2(Color2.ArgbConstants.color());
					} else
						return new RgbColor(r, g, b);
				} else
					return new RgbColor(r, g, b);
			} else if ((TypeHelper.asType(c2, ArgbColor2.class).getAlpha() & 255) == 0) {
				// Same white test as above, applied to c1 because c2 is the transparent ArgbColor2
				// here.
				byte h = (byte) (((byte) (255 - ((c1.getRed() & 255) + (c1.getGreen() & 255)
						+ (c1.getBlue() & 255)) / 3)
						& 255) > 0 ? 255 : 0);
				if ((h & 255) == 0) {
					return new ArgbColor2(Color2.ArgbConstants.color());
				} else
					return new RgbColor(r, g, b);
			} else
				return new RgbColor(r, g, b);
		}
	}

	/**
	 * NAND, computed as invert of and, so it inherits the special cases of both methods. mix is
	 * built entirely from this method.
	 */
	public static RgbColor andOr(RgbColor c1, RgbColor c2) {
		return invert(and(c1, c2));
	}

	/**
	 * Inverts each channel. The result type and value depend on the sentinel, on whether the input
	 * carries alpha, on its alpha and on the brightness of the inverted colour. For an input with
	 * alpha, a plain RgbColor result drops the alpha.
	 */
	public static RgbColor invert(RgbColor color) {
		// This check runs before any channel is inverted, so a colour equal to the sentinel never
		// produces its bitwise complement. The comparison relies on RgbColor.equals.
		if (color.equals(defaultColor)) {
			return new ArgbColor2(Color2.ArgbConstants.color());
		}

		// For a masked value x, the cast of ~x keeps the low eight bits, 255 - x. For example, red
		// 10 becomes 245.
		byte r = (byte) ~(color.getRed() & 255);
		byte g = (byte) ~(color.getGreen() & 255);
		byte b = (byte) ~(color.getBlue() & 255);

		// Non-alpha inputs skip every check below and always give the plain complement.
		if (TypeHelper.isInstance2(color, ArgbColor2.class)) {
			// A colour whose packed ARGB value is zero maps back to the shared sentinel instance,
			// not to a newly built colour.
			if (color.toColor().getArgb() == 0)
				return defaultColor;
			// Only an input with nonzero alpha goes through the brightness test. Alpha 0 with some
			// nonzero channel gives white.
			if ((TypeHelper.asType(color, ArgbColor2.class).getAlpha() & 255) != 0) {
				// The brightness is the average of the inverted channels, scaled by 255/255 and
				// converted with TypeHelper.toByte. The result is kept only above 128. For
				// example, inverting (10, 20, 30) gives (245, 235, 225), whose average is 235.
				byte h = (byte) ((TypeHelper.toByte(Float.valueOf(255 * (((r & 255) + (g & 255) + (b & 255)) / 3.0f / 255.0f)), 13) & 255) > 128 ? 255 : 0);
				if ((h & 255) == 0) {
					return new ArgbColor2(Color2.ArgbConstants.color());
				} else
					return new RgbColor(r, g, b);
			} else {
				// A fully transparent input whose RGB channels are not all zero inverts to a plain
				// opaque white RgbColor, whatever its channel values were.
				return new RgbColor(Color2.white().color());
			}
		} else {
			// Plain RGB input, so the complement has no alpha and no threshold. For example, (0,
			// 128, 255) becomes (255, 127, 0).
			return new RgbColor(r, g, b);
		}
	}

	/**
	 * Builds XOR from four NAND steps: n = andOr(c1, c2), then andOr(andOr(c1, n), andOr(c2, n)).
	 * For two plain RgbColor operands where no intermediate equals defaultColor, each channel is
	 * the XOR. For example, 12 and 10 give n = 247, then 251 and 253, then 6.
	 */
	public static RgbColor mix(RgbColor c1, RgbColor c2) {
		return andOr(andOr(c1, andOr(c1, c2)), andOr(c2, andOr(c1, c2)));
	}

	/**
	 * Combines the three colors according to the ternary raster operation code {@code op}.
	 */
	public static RgbColor applyOperation(RgbColor pal, RgbColor brush, RgbColor dest, long op) {
		// An op outside the listed cases leaves this default, so the brush is returned unchanged.
		// For example, an op of 300 returns brush.
		RgbColor res = brush;
		// The long is narrowed to int before matching, so only its low 32 bits count. For example,
		// op 4294967301 (2^32 + 5) narrows to 5 and selects case 5.
		switch ((int) op) {
		// Code 0 ignores every operand and returns a new black ArgbColor2.
		case 0:
			res = new ArgbColor2(Color2.black().color());
			break;
		case 1:
			res = invert(or(brush, or(dest, pal)));
			break;
		case 2:
			res = and(brush, invert(or(dest, pal)));
			break;
		case 3:
			res = invert(or(dest, pal));
			break;
		case 4:
			res = and(pal, invert(or(brush, dest)));
			break;
		case 5:
			res = invert(or(brush, dest));
			break;
		case 6:
			res = invert(or(dest, invert(mix(brush, pal))));
			break;
		case 7:
			res = invert(or(dest, and(brush, pal)));
			break;
		case 8:
			res = and(pal, and(brush, invert(dest)));
			break;
		case 9:
			res = invert(or(dest, mix(brush, pal)));
			break;
		case 10:
			res = and(brush, invert(dest));
			break;
		case 11:
			res = invert(or(dest, and(pal, invert(brush))));
			break;
		case 12:
			res = and(pal, invert(dest));
			break;
		case 13:
			res = invert(or(and(invert(pal), brush), dest));
			break;
		case 14:
			res = invert(or(invert(or(brush, pal)), dest));
			break;
		case 15:
			res = invert(dest);
			break;
		case 16:
			res = and(invert(or(brush, pal)), dest);
			break;
		case 17:
			res = invert(or(pal, brush));
			break;
		case 18:
			res = invert(or(invert(mix(dest, brush)), pal));
			break;
		case 19:
			res = invert(or(and(dest, brush), pal));
			break;
		// The truth-table byte of each operand is fixed by the identity cases: dest is 240 (0xF0),
		// pal is 204 (0xCC) and brush is 170 (0xAA). Combining those bytes gives the code. For
		// example, 0xCC & 0xF0 = 0xC0 = 192, which is the and(pal, dest) case here.
		case 20:
			res = invert(or(invert(mix(pal, dest)), brush));
			break;
		case 21:
			res = invert(or(and(pal, dest), brush));
			break;
		case 22:
			res = mix(mix(and(invert(and(pal, dest)), brush), pal), dest);
			break;
		case 23:
			res = invert(mix(and(mix(pal, brush), mix(dest, pal)), pal));
			break;
		case 24:
			res = and(mix(brush, dest), mix(dest, pal));
			break;
		case 25:
			res = invert(mix(and(invert(and(pal, dest)), brush), pal));
			break;
		case 26:
			res = mix(or(and(dest, pal), brush), dest);
			break;
		case 27:
			res = invert(mix(and(mix(pal, dest), brush), pal));
			break;
		case 28:
			res = mix(or(and(dest, brush), pal), dest);
			break;
		case 29:
			res = invert(mix(and(mix(brush, dest), pal), brush));
			break;
		case 30:
			res = mix(or(pal, brush), dest);
			break;
		case 31:
			res = invert(and(or(pal, brush), dest));
			break;
		case 32:
			res = and(and(invert(pal), dest), brush);
			break;
		case 33:
			res = invert(or(mix(dest, brush), pal));
			break;
		case 34:
			res = and(invert(pal), brush);
			break;
		case 35:
			res = invert(or(and(invert(brush), dest), pal));
			break;
		case 36:
			res = and(mix(pal, brush), mix(dest, pal));
			break;
		case 37:
			res = invert(mix(and(invert(and(dest, pal)), brush), dest));
			break;
		case 38:
			res = mix(or(and(pal, dest), brush), pal);
			break;
		case 39:
			res = mix(or(invert(mix(pal, dest)), brush), pal);
			break;
		case 40:
			res = and(mix(pal, dest), brush);
			break;
		case 41:
			res = invert(mix(mix(or(and(pal, dest), brush), pal), dest));
			break;
		case 42:
			res = and(invert(and(pal, dest)), brush);
			break;
		case 43:
			res = invert(mix(and(mix(brush, dest), mix(dest, pal)), pal));
			break;
		case 44:
			res = mix(and(or(pal, brush), dest), pal);
			break;
		case 45:
			res = mix(or(invert(brush), pal), dest);
			break;
		case 46:
			res = mix(or(mix(dest, brush), pal), dest);
			break;
		case 47:
			res = invert(and(or(invert(brush), pal), dest));
			break;
		case 48:
			res = and(invert(pal), dest);
			break;
		case 49:
			res = invert(or(and(invert(dest), brush), pal));
			break;
		case 50:
			res = mix(or(or(pal, dest), brush), pal);
			break;
		case 51:
			res = invert(pal);
			break;
		case 52:
			res = mix(or(and(pal, brush), dest), pal);
			break;
		case 53:
			res = mix(or(invert(mix(pal, brush)), dest), pal);
			break;
		case 54:
			res = mix(or(dest, brush), pal);
			break;
		case 55:
			res = invert(and(or(dest, brush), pal));
			break;
		case 56:
			res = mix(and(or(dest, brush), pal), dest);
			break;
		case 57:
			res = mix(or(invert(brush), dest), pal);
			break;
		case 58:
			res = mix(or(mix(pal, brush), dest), pal);
			break;
		case 59:
			res = invert(and(or(invert(brush), dest), pal));
			break;
		case 60:
			// Checks against the operand bytes: 0xCC XOR 0xF0 = 0x3C = 60, so code 60 is mix(pal,
			// dest).
			res = mix(pal, dest);
			break;
		case 61:
			res = mix(or(invert(or(pal, brush)), dest), pal);
			break;
		case 62:
			res = mix(or(and(invert(pal), brush), dest), pal);
			break;
		case 63:
			res = invert(and(pal, dest));
			break;
		case 64:
			res = and(and(invert(brush), pal), dest);
			break;
		case 65:
			res = invert(or(mix(pal, dest), brush));
			break;
		case 66:
			res = and(mix(brush, dest), mix(brush, pal));
			break;
		case 67:
			res = invert(mix(and(invert(and(pal, brush)), dest), pal));
			break;
		case 68:
			res = and(invert(brush), pal);
			break;
		case 69:
			res = invert(or(and(invert(pal), dest), brush));
			break;
		case 70:
			res = mix(or(and(brush, dest), pal), brush);
			break;
		case 71:
			res = invert(mix(and(mix(dest, brush), pal), dest));
			break;
		case 72:
			res = and(mix(dest, brush), pal);
			break;
		case 73:
			res = invert(mix(mix(or(and(brush, dest), pal), brush), dest));
			break;
		case 74:
			res = mix(and(or(brush, pal), dest), brush);
			break;
		case 75:
			res = mix(or(invert(pal), brush), dest);
			break;
		case 76:
			res = and(invert(and(dest, brush)), pal);
			break;
		case 77:
			res = invert(mix(or(mix(pal, brush), mix(dest, pal)), pal));
			break;
		case 78:
			res = mix(or(mix(dest, pal), brush), dest);
			break;
		case 79:
			res = invert(and(or(invert(pal), brush), dest));
			break;
		case 80:
			res = and(invert(brush), dest);
			break;
		case 81:
			res = invert(or(and(invert(dest), pal), brush));
			break;
		case 82:
			res = mix(or(and(brush, pal), dest), brush);
			break;
		case 83:
			res = invert(mix(and(mix(pal, brush), dest), pal));
			break;
		case 84:
			res = invert(or(invert(or(pal, dest)), brush));
			break;
		case 85:
			res = invert(brush);
			break;
		case 86:
			res = mix(or(pal, dest), brush);
			break;
		case 87:
			res = invert(and(or(pal, dest), brush));
			break;
		case 88:
			res = mix(and(or(dest, pal), brush), dest);
			break;
		case 89:
			res = mix(or(invert(pal), dest), brush);
			break;
		case 90:
			res = mix(dest, brush);
			break;
		case 91:
			res = mix(or(invert(or(brush, pal)), dest), brush);
			break;
		case 92:
			res = mix(or(mix(brush, pal), dest), brush);
			break;
		case 93:
			res = invert(and(or(invert(pal), dest), brush));
			break;
		case 94:
			res = mix(or(and(invert(brush), pal), dest), brush);
			break;
		case 95:
			res = invert(and(dest, brush));
			break;
		case 96:
			res = and(mix(pal, brush), dest);
			break;
		case 97:
			res = invert(mix(mix(or(and(pal, brush), dest), pal), brush));
			break;
		case 98:
			res = mix(and(or(brush, dest), pal), brush);
			break;
		case 99:
			res = mix(or(invert(dest), brush), pal);
			break;
		case 100:
			res = mix(and(or(pal, dest), brush), pal);
			break;
		case 101:
			res = mix(or(invert(dest), pal), brush);
			break;
		case 102:
			res = mix(pal, brush);
			break;
		case 103:
			res = mix(or(invert(or(pal, dest)), brush), pal);
			break;
		case 104:
			res = invert(mix(mix(or(invert(or(pal, brush)), dest), pal), brush));
			break;
		case 105:
			res = invert(mix(mix(pal, brush), dest));
			break;
		case 106:
			res = mix(and(pal, dest), brush);
			break;
		case 107:
			res = invert(mix(mix(and(or(pal, dest), brush), pal), dest));
			break;
		case 108:
			res = mix(and(dest, brush), pal);
			break;
		case 109:
			res = invert(mix(mix(and(or(brush, dest), pal), brush), dest));
			break;
		case 110:
			res = mix(and(or(invert(pal), dest), brush), pal);
			break;
		case 111:
			res = invert(and(invert(mix(pal, brush)), dest));
			break;
		case 112:
			res = and(invert(and(pal, brush)), dest);
			break;
		case 113:
			res = invert(mix(and(mix(brush, dest), mix(brush, pal)), pal));
			break;
		case 114:
			res = mix(or(mix(pal, dest), brush), pal);
			break;
		case 115:
			res = invert(and(or(invert(dest), brush), pal));
			break;
		case 116:
			res = mix(or(mix(brush, dest), pal), brush);
			break;
		case 117:
			res = invert(and(or(invert(dest), pal), brush));
			break;
		case 118:
			res = mix(or(and(invert(pal), dest), brush), pal);
			break;
		case 119:
			res = invert(and(pal, brush));
			break;
		case 120:
			res = mix(and(pal, brush), dest);
			break;
		case 121:
			res = invert(mix(mix(and(or(pal, brush), dest), pal), brush));
			break;
		case 122:
			res = mix(and(or(invert(brush), pal), dest), brush);
			break;
		case 123:
			res = invert(and(invert(mix(dest, brush)), pal));
			break;
		case 124:
			res = mix(and(or(invert(pal), brush), dest), pal);
			break;
		case 125:
			res = invert(and(invert(mix(pal, dest)), brush));
			break;
		case 126:
			res = or(mix(pal, brush), mix(dest, pal));
			break;
		case 127:
			res = invert(and(and(pal, dest), brush));
			break;
		case 128:
			res = and(and(pal, dest), brush);
			break;
		case 129:
			res = invert(or(mix(pal, brush), mix(dest, pal)));
			break;
		case 130:
			res = and(invert(mix(pal, dest)), brush);
			break;
		case 131:
			res = invert(mix(and(or(invert(pal), brush), dest), pal));
			break;
		case 132:
			res = and(invert(mix(dest, brush)), pal);
			break;
		case 133:
			res = invert(mix(and(or(invert(dest), pal), brush), dest));
			break;
		case 134:
			res = mix(mix(and(or(pal, brush), dest), pal), brush);
			break;
		case 135:
			res = invert(mix(and(pal, brush), dest));
			break;
		case 136:
			res = and(pal, brush);
			break;
		case 137:
			res = invert(mix(or(and(invert(pal), dest), brush), pal));
			break;
		case 138:
			res = and(or(invert(dest), pal), brush);
			break;
		case 139:
			res = invert(mix(or(mix(brush, dest), pal), brush));
			break;
		case 140:
			res = and(or(invert(dest), brush), pal);
			break;
		case 141:
			res = invert(mix(or(mix(pal, dest), brush), pal));
			break;
		case 142:
			res = mix(and(mix(brush, dest), mix(brush, pal)), pal);
			break;
		case 143:
			res = invert(and(invert(and(pal, brush)), dest));
			break;
		case 144:
			res = and(invert(mix(pal, brush)), dest);
			break;
		case 145:
			res = invert(mix(and(or(invert(pal), dest), brush), pal));
			break;
		case 146:
			res = mix(mix(and(or(dest, brush), pal), dest), brush);
			break;
		case 147:
			res = invert(mix(and(brush, dest), pal));
			break;
		case 148:
			res = mix(mix(and(or(pal, dest), brush), pal), dest);
			break;
		case 149:
			res = invert(mix(and(pal, dest), brush));
			break;
		case 150:
			res = mix(mix(pal, dest), brush);
			break;
		case 151:
			res = mix(mix(or(invert(or(pal, dest)), brush), pal), dest);
			break;
		case 152:
			res = invert(mix(or(invert(or(pal, dest)), brush), pal));
			break;
		case 153:
			res = invert(mix(pal, brush));
			break;
		case 154:
			res = mix(and(invert(pal), dest), brush);
			break;
		case 155:
			res = invert(mix(and(or(pal, dest), brush), pal));
			break;
		case 156:
			res = mix(and(invert(brush), dest), pal);
			break;
		case 157:
			res = invert(mix(and(or(brush, dest), pal), brush));
			break;
		case 158:
			res = mix(mix(or(and(pal, brush), dest), pal), brush);
			break;
		case 159:
			res = invert(and(mix(pal, brush), dest));
			break;
		case 160:
			res = and(dest, brush);
			break;
		case 161:
			res = invert(mix(or(and(invert(dest), pal), brush), dest));
			break;
		case 162:
			res = and(or(invert(pal), dest), brush);
			break;
		case 163:
			res = invert(mix(or(mix(brush, pal), dest), brush));
			break;
		case 164:
			res = invert(mix(or(invert(or(dest, pal)), brush), dest));
			break;
		case 165:
			res = invert(mix(brush, dest));
			break;
		case 166:
			res = mix(and(invert(dest), pal), brush);
			break;
		case 167:
			res = invert(mix(and(or(dest, pal), brush), dest));
			break;
		case 168:
			res = and(or(pal, dest), brush);
			break;
		case 169:
			res = invert(mix(or(pal, dest), brush));
			break;
		case 170:
			// Identity for the brush operand. It returns the same object that was passed in, not a
			// copy.
			res = brush;
			break;
		case 171:
			res = or(invert(or(pal, dest)), brush);
			break;
		case 172:
			res = mix(and(mix(pal, brush), dest), pal);
			break;
		case 173:
			res = invert(mix(or(and(brush, pal), dest), brush));
			break;
		case 174:
			res = or(and(invert(dest), pal), brush);
			break;
		case 175:
			res = or(invert(dest), brush);
			break;
		case 176:
			res = and(or(invert(pal), brush), dest);
			break;
		case 177:
			res = invert(mix(or(mix(dest, pal), brush), dest));
			break;
		case 178:
			res = mix(or(mix(pal, brush), mix(dest, pal)), pal);
			break;
		case 179:
			res = invert(and(invert(and(dest, brush)), pal));
			break;
		case 180:
			res = mix(and(invert(brush), pal), dest);
			break;
		case 181:
			res = invert(mix(and(or(brush, pal), dest), brush));
			break;
		case 182:
			res = mix(mix(or(and(dest, brush), pal), dest), brush);
			break;
		case 183:
			res = invert(and(mix(dest, brush), pal));
			break;
		case 184:
			res = mix(and(mix(dest, brush), pal), dest);
			break;
		case 185:
			res = invert(mix(or(and(brush, dest), pal), brush));
			break;
		case 186:
			res = or(and(invert(pal), dest), brush);
			break;
		case 187:
			res = or(invert(pal), brush);
			break;
		case 188:
			res = mix(and(invert(and(pal, brush)), dest), pal);
			break;
		case 189:
			res = invert(and(mix(brush, dest), mix(brush, pal)));
			break;
		case 190:
			res = or(mix(pal, dest), brush);
			break;
		case 191:
			res = or(invert(and(pal, dest)), brush);
			break;
		case 192:
			res = and(pal, dest);
			break;
		case 193:
			res = invert(mix(or(and(invert(pal), brush), dest), pal));
			break;
		case 194:
			res = invert(mix(or(invert(or(pal, brush)), dest), pal));
			break;
		case 195:
			res = invert(mix(pal, dest));
			break;
		case 196:
			res = and(or(invert(brush), dest), pal);
			break;
		case 197:
			res = invert(mix(or(mix(pal, brush), dest), pal));
			break;
		case 198:
			res = mix(and(invert(dest), brush), pal);
			break;
		case 199:
			res = invert(mix(and(or(dest, brush), pal), dest));
			break;
		case 200:
			res = and(or(dest, brush), pal);
			break;
		case 201:
			res = invert(mix(or(brush, dest), pal));
			break;
		case 202:
			res = mix(and(mix(brush, pal), dest), brush);
			break;
		case 203:
			res = invert(mix(or(and(pal, brush), dest), pal));
			break;
		case 204:
			// Identity for the pal operand. It returns the argument object itself.
			res = pal;
			break;
		case 205:
			res = or(invert(or(dest, brush)), pal);
			break;
		case 206:
			res = or(and(invert(dest), brush), pal);
			break;
		case 207:
			res = or(invert(dest), pal);
			break;
		case 208:
			res = and(or(invert(brush), pal), dest);
			break;
		case 209:
			res = invert(mix(or(mix(dest, brush), pal), dest));
			break;
		case 210:
			res = mix(and(invert(pal), brush), dest);
			break;
		case 211:
			res = invert(mix(and(or(pal, brush), dest), pal));
			break;
		case 212:
			res = mix(and(mix(brush, dest), mix(dest, pal)), pal);
			break;
		case 213:
			res = invert(and(invert(and(pal, dest)), brush));
			break;
		case 214:
			res = mix(mix(or(and(pal, dest), brush), pal), dest);
			break;
		case 215:
			res = invert(and(mix(pal, dest), brush));
			break;
		case 216:
			res = mix(and(mix(dest, pal), brush), dest);
			break;
		case 217:
			res = invert(mix(or(and(pal, dest), brush), pal));
			break;
		case 218:
			res = mix(and(invert(and(brush, pal)), dest), brush);
			break;
		case 219:
			res = invert(and(mix(pal, brush), mix(dest, pal)));
			break;
		case 220:
			res = or(and(invert(brush), dest), pal);
			break;
		case 221:
			res = or(invert(brush), pal);
			break;
		case 222:
			res = or(mix(dest, brush), pal);
			break;
		case 223:
			res = or(invert(and(dest, brush)), pal);
			break;
		case 224:
			res = and(or(pal, brush), dest);
			break;
		case 225:
			res = invert(mix(or(pal, brush), dest));
			break;
		case 226:
			res = mix(and(mix(brush, dest), pal), brush);
			break;
		case 227:
			res = invert(mix(or(and(dest, brush), pal), dest));
			break;
		case 228:
			res = mix(and(mix(pal, dest), brush), pal);
			break;
		case 229:
			res = invert(mix(or(and(dest, pal), brush), dest));
			break;
		case 230:
			res = mix(and(invert(and(pal, dest)), brush), pal);
			break;
		case 231:
			res = invert(and(mix(brush, dest), mix(dest, pal)));
			break;
		case 232:
			res = mix(and(mix(pal, brush), mix(dest, pal)), pal);
			break;
		case 233:
			res = invert(mix(mix(and(invert(and(pal, brush)), dest), pal), brush));
			break;
		case 234:
			res = or(and(pal, dest), brush);
			break;
		case 235:
			res = or(invert(mix(pal, dest)), brush);
			break;
		case 236:
			res = or(and(dest, brush), pal);
			break;
		case 237:
			res = or(invert(mix(dest, brush)), pal);
			break;
		case 238:
			res = or(pal, brush);
			break;
		case 239:
			res = or(or(invert(dest), brush), pal);
			break;
		case 240:
			// Identity for the dest operand. It returns the argument object itself.
			res = dest;
			break;
		case 241:
			res = or(invert(or(pal, brush)), dest);
			break;
		case 242:
			res = or(and(invert(pal), brush), dest);
			break;
		case 243:
			res = or(invert(pal), dest);
			break;
		case 244:
			res = or(and(invert(brush), pal), dest);
			break;
		case 245:
			res = or(invert(brush), dest);
			break;
		case 246:
			res = or(mix(pal, brush), dest);
			break;
		case 247:
			res = or(invert(and(pal, brush)), dest);
			break;
		case 248:
			res = or(and(pal, brush), dest);
			break;
		case 249:
			res = or(invert(mix(pal, brush)), dest);
			break;
		case 250:
			res = or(dest, brush);
			break;
		case 251:
			res = or(or(invert(pal), dest), brush);
			break;
		case 252:
			res = or(pal, dest);
			break;
		case 253:
			res = or(or(invert(brush), pal), dest);
			break;
		case 254:
			res = or(or(pal, dest), brush);
			break;
		case 255:
			// Code 255 ignores every operand and returns a new white ArgbColor2, the counterpart
			// of code 0.
			res = new ArgbColor2(Color2.white().color());
			break;
		}
		return res;
	}

	/**
	 * Applies op to every pixel of the three bitmaps and overwrites dest row by row, in place. The
	 * same dest object is returned. Pixels are 4 bytes each, and the row buffers are reallocated
	 * for every row.
	 */
	public static RasterBitmap blendImage(RasterBitmap baseImage, RasterBitmap brushImage, RasterBitmap dest, long op,
			DeviceContext rc) {
		// The region always starts at (0, 0) and has the destination's size. The base and brush
		// bitmaps are locked over this same region, so every row pass reads the same pixel
		// positions from all three bitmaps.
		Rectangle2 intersectRegion = new Rectangle2(0, 0, dest.getWidth32(), dest.getHeight20());

		// The base and brush are locked with mode 1 and the destination with mode 3. Only the
		// destination row is ever copied back to the bitmap.
		RawBitmap baseImageBitmap = baseImage.lockRegion(intersectRegion.getBounds(), 1, 2498570);
		RawBitmap brushImageBitmap = brushImage.lockRegion(intersectRegion.getBounds(), 1, 2498570);
		RawBitmap destImageBitmap = dest.lockRegion(intersectRegion.getBounds(), 3, 2498570);

		// These handles are raw row addresses. Each one is moved forward by readBytes after each
		// row, so they must be taken only after the locks above succeed.
		Guid2 basePtr = baseImageBitmap.getPixelData();
		Guid2 destPtr = destImageBitmap.getPixelData();
		Guid2 brushPtr = brushImageBitmap.getPixelData();

		// The row count comes from the locked base bitmap. The destination and brush are advanced
		// in the same loop, so they are walked for the same number of rows.
		for (int i = 0; i < baseImageBitmap.getHeight(); i++) {
			// readBytes sets both the buffer size and the step to the next row, so the same value
			// governs reading, writing and pointer advance for all three bitmaps.
			int readBytes = MathHelper.align(baseImageBitmap.getStride());
			byte[] baseRow = new byte[readBytes];
			byte[] destRow = new byte[readBytes];
			byte[] brushRow = new byte[readBytes];

			BufferCopy.copyBytesFrom(basePtr, baseRow, 0, readBytes);
			BufferCopy.copyBytesFrom(destPtr, destRow, 0, readBytes);
			BufferCopy.copyBytesFrom(brushPtr, brushRow, 0, readBytes);

			// Steps one 4-byte pixel at a time. Bytes j to j+3 are read as blue, green, red and
			// alpha, and the same positions are written back below.
			for (int j = 0; j < readBytes; j += 4) {
				// Color2.fromArgb takes alpha first, so the bytes are passed in reverse storage
				// order: j+3, j+2, j+1, j.
				Color2 cb = Color2.fromArgb((int) (baseRow[j + 3] & 255), (int) (baseRow[j + 2] & 255),
						(int) (baseRow[j + 1] & 255), (int) (baseRow[j] & 255)).color();
				RgbColor baseRec = new RgbColor(cb.color());
				Color2 ct = Color2.fromArgb((int) (destRow[j + 3] & 255), (int) (destRow[j + 2] & 255),
						(int) (destRow[j + 1] & 255), (int) (destRow[j] & 255)).color();
				// The destination pixel is wrapped as ArgbColor2, while the base and brush pixels
				// are wrapped as RgbColor. This selects which alpha branches of or, and and invert
				// the operators take.
				ArgbColor2 targetRec = new ArgbColor2(ct.color());
				Color2 ca = Color2.fromArgb((int) (brushRow[j + 3] & 255), (int) (brushRow[j + 2] & 255),
						(int) (brushRow[j + 1] & 255), (int) (brushRow[j] & 255)).color();
				RgbColor brushRec = new RgbColor(ca.color());
				// The operator result may be an RgbColor or an ArgbColor2. It is converted through
				// toColor so that all four channels, including alpha, can be written back.
				Color2 cRes = applyOperation(baseRec, targetRec, brushRec, op).toColor().color();
				// Writes the result in the same blue, green, red, alpha order it was read in, so
				// the byte layout of the row is preserved.
				destRow[j] = cRes.getBlue();
				destRow[j + 1] = cRes.getGreen();
				destRow[j + 2] = cRes.getRed();
				destRow[j + 3] = cRes.getAlpha();
			}
			// Only the destination row is copied back. The base and brush buffers are used for
			// reading only and are dropped after each row.
			BufferCopy.copyBytesTo(destRow, 0, destPtr, readBytes);
			// Each handle is rebuilt from its 64-bit address plus readBytes, which moves all three
			// to the start of the next row.
			basePtr = new Guid2(basePtr.toInt64() + readBytes);
			destPtr = new Guid2(destPtr.toInt64() + readBytes);
			brushPtr = new Guid2(brushPtr.toInt64() + readBytes);
		}

		// The bitmaps are unlocked in the same order they were locked, after the last row has been
		// written.
		baseImage.unlockRegion(baseImageBitmap);
		brushImage.unlockRegion(brushImageBitmap);
		dest.unlockRegion(destImageBitmap);

		// The returned bitmap is the dest argument itself, now holding the blended pixels.
		return dest;
	}

	/**
	 * Returns the overlap of the two rectangles by passing their bounds to Rectangle2.intersect,
	 * with rect2's bounds first.
	 */
	public static Rectangle2 intersect(Rectangle2 rect1, Rectangle2 rect2) {
		return Rectangle2.intersect(rect2.getBounds(), rect1.getBounds());
	}

}
