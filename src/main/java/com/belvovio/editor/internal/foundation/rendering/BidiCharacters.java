/*
 * Classifies one UTF-16 char as right-to-left by testing it against fixed code-point ranges; the
 * class holds no state and has one static method.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BidiCharacters
{
	/**
	 * Returns true only when c lies in one of the listed ranges; for example 0x0041 is below the
	 * lower bound 0x05be, so it yields false at the first test.
	 */
	public static boolean isRightToLeft( char c )
	{
		// The test splits at 0x085e: values up to it are checked against the first list, while
		// larger values match only 0x200f or, from 0xfb1d on, the second list. So 0x05d0 falls in
		// 0x05d0..0x05ea and yields true, and 0x200f matches by itself.
		Boolean result = (c >= 0x05be && c <= 0x10b7f) &&
			(
				c <= 0x085e ? (
					(c == 0x05be) ||
					(c == 0x05c0) ||
					(c == 0x05c3) ||
					(c == 0x05c6) ||
					(0x05d0 <= c && c <= 0x05ea) ||
					(0x05f0 <= c && c <= 0x05f4) ||
					(c == 0x0608) ||
					(c == 0x060b) ||
					(c == 0x060d) ||
					(c == 0x061b) ||
					(0x061e <= c && c <= 0x064a) ||
					(0x066d <= c && c <= 0x066f) ||
					(0x0671 <= c && c <= 0x06d5) ||
					(0x06e5 <= c && c <= 0x06e6) ||
					(0x06ee <= c && c <= 0x06ef) ||
					(0x06fa <= c && c <= 0x070d) ||
					(c == 0x0710) ||
					(0x0712 <= c && c <= 0x072f) ||
					(0x074d <= c && c <= 0x07a5) ||
					(c == 0x07b1) ||
					(0x07c0 <= c && c <= 0x07ea) ||
					(0x07f4 <= c && c <= 0x07f5) ||
					(c == 0x07fa) ||
					(0x0800 <= c && c <= 0x0815) ||
					(c == 0x081a) ||
					(c == 0x0824) ||
					(c == 0x0828) ||
					(0x0830 <= c && c <= 0x083e) ||
					(0x0840 <= c && c <= 0x0858) ||
					(c == 0x085e)
				) : (
					(c == 0x200f) ||
					(c >= 0xfb1d && (
						(c == 0xfb1d) ||
						(0xfb1f <= c && c <= 0xfb28) ||
						(0xfb2a <= c && c <= 0xfb36) ||
						(0xfb38 <= c && c <= 0xfb3c) ||
						(c == 0xfb3e) ||
						(0xfb40 <= c && c <= 0xfb41) ||
						(0xfb43 <= c && c <= 0xfb44) ||
						(0xfb46 <= c && c <= 0xfbc1) ||
						(0xfbd3 <= c && c <= 0xfd3d) ||
						(0xfd50 <= c && c <= 0xfd8f) ||
						(0xfd92 <= c && c <= 0xfdc7) ||
						(0xfdf0 <= c && c <= 0xfdfc) ||
						(0xfe70 <= c && c <= 0xfe74) ||
						(0xfe76 <= c && c <= 0xfefc) ||
						// code points above U+FFFF can never match a char
						(0x10800 <= c && c <= 0x10805) ||
						(c == 0x10808) ||
						(0x1080a <= c && c <= 0x10835) ||
						(0x10837 <= c && c <= 0x10838) ||
						(c == 0x1083c) ||
						(0x1083f <= c && c <= 0x10855) ||
						(0x10857 <= c && c <= 0x1085f) ||
						(0x10900 <= c && c <= 0x1091b) ||
						(0x10920 <= c && c <= 0x10939) ||
						(c == 0x1093f) ||
						(c == 0x10a00) ||
						(0x10a10 <= c && c <= 0x10a13) ||
						(0x10a15 <= c && c <= 0x10a17) ||
						(0x10a19 <= c && c <= 0x10a33) ||
						(0x10a40 <= c && c <= 0x10a47) ||
						(0x10a50 <= c && c <= 0x10a58) ||
						(0x10a60 <= c && c <= 0x10a7f) ||
						(0x10b00 <= c && c <= 0x10b35) ||
						(0x10b40 <= c && c <= 0x10b55) ||
						(0x10b58 <= c && c <= 0x10b72) ||
						(0x10b78 <= c && c <= 0x10b7f)
					))
				)
			)
			;
		// The boolean becomes byte 1 or 0 and is passed through TypeHelper.castToInt with argument
		// 6; the method reports true only when that call returns 1.
		return TypeHelper.castToInt( Byte.valueOf( (byte) ( result ? 1 : 0 ) ), 6 ) == 1;
	}
}
