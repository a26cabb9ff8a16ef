/*
 * Immutable colour value packed into one 32-bit ARGB int, with alpha in the top byte and blue in
 * the bottom byte. Constructors pack the components after masking each to 8 bits, and the getters
 * shift and mask them back out. Equality and the hash code depend only on the packed int, so two
 * instances with the same bits are interchangeable, and that includes the named constants built
 * from NamedColors. Conversions to and from the drawing6 colour type pass through the same int,
 * and blend mixes two colours into an opaque result.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class Color2
{
	/**
	 * Each constant wraps one NamedColors value through the raw ARGB constructor. NamedColors
	 * gives AQUA and CYAN the same bits, and FUCHSIA and MAGENTA the same bits, so each of those
	 * pairs compares equal here.
	 */
	public static final Color2 ALICE_BLUE = new Color2(NamedColors.ALICE_BLUE);
	public static final Color2 ANTIQUE_WHITE = new Color2(NamedColors.ANTIQUE_WHITE);
	public static final Color2 AQUA = new Color2(NamedColors.AQUA);
	public static final Color2 AQUAMARINE = new Color2(NamedColors.AQUAMARINE);
	public static final Color2 AZURE = new Color2(NamedColors.AZURE);
	public static final Color2 BEIGE = new Color2(NamedColors.BEIGE);
	public static final Color2 BISQUE = new Color2(NamedColors.BISQUE);
	public static final Color2 BLACK = new Color2(NamedColors.BLACK);
	public static final Color2 BLANCHED_ALMOND = new Color2(NamedColors.BLANCHED_ALMOND);
	public static final Color2 BLUE = new Color2(NamedColors.BLUE);
	public static final Color2 BLUE_VIOLET = new Color2(NamedColors.BLUE_VIOLET);
	public static final Color2 BROWN = new Color2(NamedColors.BROWN);
	public static final Color2 BURLY_WOOD = new Color2(NamedColors.BURLY_WOOD);
	public static final Color2 CADET_BLUE = new Color2(NamedColors.CADET_BLUE);
	public static final Color2 CHARTREUSE = new Color2(NamedColors.CHARTREUSE);
	public static final Color2 CHOCOLATE = new Color2(NamedColors.CHOCOLATE);
	public static final Color2 CORAL = new Color2(NamedColors.CORAL);
	public static final Color2 CORNFLOWER_BLUE = new Color2(NamedColors.CORNFLOWER_BLUE);
	public static final Color2 CORNSILK = new Color2(NamedColors.CORNSILK);
	public static final Color2 CRIMSON = new Color2(NamedColors.CRIMSON);
	public static final Color2 CYAN = new Color2(NamedColors.CYAN);
	public static final Color2 DARK_BLUE = new Color2(NamedColors.DARK_BLUE);
	public static final Color2 DARK_CYAN = new Color2(NamedColors.DARK_CYAN);
	public static final Color2 DARK_GOLDENROD = new Color2(NamedColors.DARK_GOLDENROD);
	public static final Color2 DARK_GRAY = new Color2(NamedColors.DARK_GRAY);
	public static final Color2 DARK_GREEN = new Color2(NamedColors.DARK_GREEN);
	public static final Color2 DARK_KHAKI = new Color2(NamedColors.DARK_KHAKI);
	public static final Color2 DARK_MAGENTA = new Color2(NamedColors.DARK_MAGENTA);
	public static final Color2 DARK_OLIVE_GREEN = new Color2(NamedColors.DARK_OLIVE_GREEN);
	public static final Color2 DARK_ORANGE = new Color2(NamedColors.DARK_ORANGE);
	public static final Color2 DARK_ORCHID = new Color2(NamedColors.DARK_ORCHID);
	public static final Color2 DARK_RED = new Color2(NamedColors.DARK_RED);
	public static final Color2 DARK_SALMON = new Color2(NamedColors.DARK_SALMON);
	public static final Color2 DARK_SEA_GREEN = new Color2(NamedColors.DARK_SEA_GREEN);
	public static final Color2 DARK_SLATE_BLUE = new Color2(NamedColors.DARK_SLATE_BLUE);
	public static final Color2 DARK_SLATE_GRAY = new Color2(NamedColors.DARK_SLATE_GRAY);
	public static final Color2 DARK_TURQUOISE = new Color2(NamedColors.DARK_TURQUOISE);
	public static final Color2 DARK_VIOLET = new Color2(NamedColors.DARK_VIOLET);
	public static final Color2 DEEP_PINK = new Color2(NamedColors.DEEP_PINK);
	public static final Color2 DEEP_SKY_BLUE = new Color2(NamedColors.DEEP_SKY_BLUE);
	public static final Color2 DIM_GRAY = new Color2(NamedColors.DIM_GRAY);
	public static final Color2 DODGER_BLUE = new Color2(NamedColors.DODGER_BLUE);
	public static final Color2 FIREBRICK = new Color2(NamedColors.FIREBRICK);
	public static final Color2 FLORAL_WHITE = new Color2(NamedColors.FLORAL_WHITE);
	public static final Color2 FOREST_GREEN = new Color2(NamedColors.FOREST_GREEN);
	public static final Color2 FUCHSIA = new Color2(NamedColors.FUCHSIA);
	public static final Color2 GAINSBORO = new Color2(NamedColors.GAINSBORO);
	public static final Color2 GHOST_WHITE = new Color2(NamedColors.GHOST_WHITE);
	public static final Color2 GOLD = new Color2(NamedColors.GOLD);
	public static final Color2 GRAY = new Color2(NamedColors.GRAY);
	public static final Color2 GREEN = new Color2(NamedColors.GREEN);
	public static final Color2 GREEN_YELLOW = new Color2(NamedColors.GREEN_YELLOW);
	public static final Color2 GOLDENROD = new Color2(NamedColors.GOLDENROD);
	public static final Color2 HONEYDEW = new Color2(NamedColors.HONEYDEW);
	public static final Color2 HOT_PINK = new Color2(NamedColors.HOT_PINK);
	public static final Color2 INDIAN_RED = new Color2(NamedColors.INDIAN_RED);
	public static final Color2 INDIGO = new Color2(NamedColors.INDIGO);
	public static final Color2 IVORY = new Color2(NamedColors.IVORY);
	public static final Color2 KHAKI = new Color2(NamedColors.KHAKI);
	public static final Color2 LAVENDER = new Color2(NamedColors.LAVENDER);
	public static final Color2 LAVENDER_BLUSH = new Color2(NamedColors.LAVENDER_BLUSH);
	public static final Color2 LAWN_GREEN = new Color2(NamedColors.LAWN_GREEN);
	public static final Color2 LEMON_CHIFFON = new Color2(NamedColors.LEMON_CHIFFON);
	public static final Color2 LIGHT_BLUE = new Color2(NamedColors.LIGHT_BLUE);
	public static final Color2 LIGHT_CORAL = new Color2(NamedColors.LIGHT_CORAL);
	public static final Color2 LIGHT_CYAN = new Color2(NamedColors.LIGHT_CYAN);
	public static final Color2 LIGHT_GOLDENROD_YELLOW = new Color2(NamedColors.LIGHT_GOLDENROD_YELLOW);
	public static final Color2 LIGHT_GRAY = new Color2(NamedColors.LIGHT_GRAY);
	public static final Color2 LIGHT_GREEN = new Color2(NamedColors.LIGHT_GREEN);
	public static final Color2 LIGHT_PINK = new Color2(NamedColors.LIGHT_PINK);
	public static final Color2 LIGHT_SALMON = new Color2(NamedColors.LIGHT_SALMON);
	public static final Color2 LIGHT_SEA_GREEN = new Color2(NamedColors.LIGHT_SEA_GREEN);
	public static final Color2 LIGHT_SKY_BLUE = new Color2(NamedColors.LIGHT_SKY_BLUE);
	public static final Color2 LIGHT_SLATE_GRAY = new Color2(NamedColors.LIGHT_SLATE_GRAY);
	public static final Color2 LIGHT_STEEL_BLUE = new Color2(NamedColors.LIGHT_STEEL_BLUE);
	public static final Color2 LIGHT_YELLOW = new Color2(NamedColors.LIGHT_YELLOW);
	public static final Color2 LIME = new Color2(NamedColors.LIME);
	public static final Color2 LIME_GREEN = new Color2(NamedColors.LIME_GREEN);
	public static final Color2 LINEN = new Color2(NamedColors.LINEN);
	public static final Color2 MAGENTA = new Color2(NamedColors.MAGENTA);
	public static final Color2 MAROON = new Color2(NamedColors.MAROON);
	public static final Color2 MEDIUM_AQUAMARINE = new Color2(NamedColors.MEDIUM_AQUAMARINE);
	public static final Color2 MEDIUM_BLUE = new Color2(NamedColors.MEDIUM_BLUE);
	public static final Color2 MEDIUM_ORCHID = new Color2(NamedColors.MEDIUM_ORCHID);
	public static final Color2 MEDIUM_PURPLE = new Color2(NamedColors.MEDIUM_PURPLE);
	public static final Color2 MEDIUM_SEA_GREEN = new Color2(NamedColors.MEDIUM_SEA_GREEN);
	public static final Color2 MEDIUM_SLATE_BLUE = new Color2(NamedColors.MEDIUM_SLATE_BLUE);
	public static final Color2 MEDIUM_SPRING_GREEN = new Color2(NamedColors.MEDIUM_SPRING_GREEN);
	public static final Color2 MEDIUM_TURQUOISE = new Color2(NamedColors.MEDIUM_TURQUOISE);
	public static final Color2 MEDIUM_VIOLET_RED = new Color2(NamedColors.MEDIUM_VIOLET_RED);
	public static final Color2 MIDNIGHT_BLUE = new Color2(NamedColors.MIDNIGHT_BLUE);
	public static final Color2 MINT_CREAM = new Color2(NamedColors.MINT_CREAM);
	public static final Color2 MISTY_ROSE = new Color2(NamedColors.MISTY_ROSE);
	public static final Color2 MOCCASIN = new Color2(NamedColors.MOCCASIN);
	public static final Color2 NAVAJO_WHITE = new Color2(NamedColors.NAVAJO_WHITE);
	public static final Color2 NAVY = new Color2(NamedColors.NAVY);
	public static final Color2 OLD_LACE = new Color2(NamedColors.OLD_LACE);
	public static final Color2 OLIVE = new Color2(NamedColors.OLIVE);
	public static final Color2 OLIVE_DRAB = new Color2(NamedColors.OLIVE_DRAB);
	public static final Color2 ORANGE = new Color2(NamedColors.ORANGE);
	public static final Color2 ORANGE_RED = new Color2(NamedColors.ORANGE_RED);
	public static final Color2 ORCHID = new Color2(NamedColors.ORCHID);
	public static final Color2 PALE_GOLDENROD = new Color2(NamedColors.PALE_GOLDENROD);
	public static final Color2 PALE_GREEN = new Color2(NamedColors.PALE_GREEN);
	public static final Color2 PALE_TURQUOISE = new Color2(NamedColors.PALE_TURQUOISE);
	public static final Color2 PALE_VIOLET_RED = new Color2(NamedColors.PALE_VIOLET_RED);
	public static final Color2 PAPAYA_WHIP = new Color2(NamedColors.PAPAYA_WHIP);
	public static final Color2 PEACH_PUFF = new Color2(NamedColors.PEACH_PUFF);
	public static final Color2 PERU = new Color2(NamedColors.PERU);
	public static final Color2 PINK = new Color2(NamedColors.PINK);
	public static final Color2 PLUM = new Color2(NamedColors.PLUM);
	public static final Color2 POWDER_BLUE = new Color2(NamedColors.POWDER_BLUE);
	public static final Color2 PURPLE = new Color2(NamedColors.PURPLE);
	public static final Color2 RED = new Color2(NamedColors.RED);
	public static final Color2 ROSY_BROWN = new Color2(NamedColors.ROSY_BROWN);
	public static final Color2 ROYAL_BLUE = new Color2(NamedColors.ROYAL_BLUE);
	public static final Color2 SADDLE_BROWN = new Color2(NamedColors.SADDLE_BROWN);
	public static final Color2 SALMON = new Color2(NamedColors.SALMON);
	public static final Color2 SANDY_BROWN = new Color2(NamedColors.SANDY_BROWN);
	public static final Color2 SEA_GREEN = new Color2(NamedColors.SEA_GREEN);
	public static final Color2 SEA_SHELL = new Color2(NamedColors.SEA_SHELL);
	public static final Color2 SIENNA = new Color2(NamedColors.SIENNA);
	public static final Color2 SILVER = new Color2(NamedColors.SILVER);
	public static final Color2 SKY_BLUE = new Color2(NamedColors.SKY_BLUE);
	public static final Color2 SLATE_BLUE = new Color2(NamedColors.SLATE_BLUE);
	public static final Color2 SLATE_GRAY = new Color2(NamedColors.SLATE_GRAY);
	public static final Color2 SNOW = new Color2(NamedColors.SNOW);
	public static final Color2 SPRING_GREEN = new Color2(NamedColors.SPRING_GREEN);
	public static final Color2 STEEL_BLUE = new Color2(NamedColors.STEEL_BLUE);
	public static final Color2 TAN = new Color2(NamedColors.TAN);
	public static final Color2 TEAL = new Color2(NamedColors.TEAL);
	public static final Color2 THISTLE = new Color2(NamedColors.THISTLE);
	public static final Color2 TOMATO = new Color2(NamedColors.TOMATO);
	public static final Color2 TURQUOISE = new Color2(NamedColors.TURQUOISE);
	public static final Color2 VIOLET = new Color2(NamedColors.VIOLET);
	public static final Color2 WHEAT = new Color2(NamedColors.WHEAT);
	public static final Color2 WHITE = new Color2(NamedColors.WHITE);
	public static final Color2 WHITE_SMOKE = new Color2(NamedColors.WHITE_SMOKE);
	public static final Color2 YELLOW = new Color2(NamedColors.YELLOW);
	public static final Color2 YELLOW_GREEN = new Color2(NamedColors.YELLOW_GREEN);
	/**
	 * Alpha is 0 but the colour bits are not, so unlike EMPTY this constant is not isEmpty.
	 */
	public static final Color2 TRANSPARENT = new Color2(NamedColors.TRANSPARENT);
	/**
	 * Packed value 0; isEmpty is true only for colours equal to this one, and Brush2.getDefault
	 * uses it.
	 */
	public static final Color2 EMPTY = new Color2(NamedColors.EMPTY);
	/** The default (all-zero) colour, as support.internal.ColorConstants.DEFAULT_COLOR: the same value as EMPTY. */
	public static final Color2 DEFAULT_COLOR = EMPTY;

	public com.belvovio.editor.internal.drawing6.Color2 toDrawingColor()
	{
		// Makes the round trip through toArgb, so all four channels carry across unchanged.
		return com.belvovio.editor.internal.drawing6.Color2.fromArgb(toArgb());
	}

	public static Color2 fromDrawingColor(com.belvovio.editor.internal.drawing6.Color2 sysColor)
	{
		// Takes the other type's packed ARGB as it is, alpha included.
		return new Color2(sysColor.toArgb());
	}

	public static Color2 fromRgb(int r, int g, int b)
	{
		// The three-argument constructor makes the result fully opaque, with alpha 255.
		return new Color2(r, g, b);
	}

	public static Color2 fromArgb(int argb)
	{
		// Keeps all 32 bits as given, so fromArgb(0) equals EMPTY and any int with a clear top
		// byte is fully transparent.
		return new Color2(argb);
	}

	public static Color2 fromArgb(int a, int r, int g, int b)
	{
		// Components are masked to 8 bits by the constructor, not range-checked.
		return new Color2(a, r, g, b);
	}

	// Composites a over b using the alpha of a; the result is opaque.
	public static Color2 blend(Color2 a, Color2 b)
	{
		// Only a's alpha is used and b's alpha is ignored. For example, a with red 255 and alpha
		// 128 over b with red 0 gives a rate of 128/255 and red round(128.0) = 128.
		double dRate = a.getAlpha() / 255.0;
		double dLeftRate = 1 - dRate;
		// Each channel is a weighted average rounded to the nearest integer: alpha 255 reproduces
		// a's channels, and alpha 0 reproduces b's.
		int r = (int) MathUtils.round(a.getRed() * dRate + b.getRed() * dLeftRate);
		int g = (int) MathUtils.round(a.getGreen() * dRate + b.getGreen() * dLeftRate);
		int b1 = (int) MathUtils.round(a.getBlue() * dRate + b.getBlue() * dLeftRate);
		return Color2.fromArgb(255, r, g, b1);
	}

	@Override
	public String toString()
	{
		// Wraps in "DrColor [...]" the text that GroupCodes.format gives for the packed value.
		return StringHelper.format("DrColor [{0}]", new Object[] {(com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes.format(argb))});
	}

	/**
	 * Bit offsets of each 8-bit channel inside argb, with alpha highest.
	 */
	private static final int SHIFT_ALPHA = 24;
	private static final int SHIFT_RED = 16;
	private static final int SHIFT_GREEN = 8;
	private static final int SHIFT_BLUE = 0;

	/**
	 * The only state, and final, so a Color2 never changes after construction and one instance can
	 * be shared.
	 */
	private final int argb;

	public Color2(int argb)
	{
		this.argb = argb;
	}

	public Color2(int a, int r, int g, int b)
	{
		// Each component is masked before shifting, so an out-of-range input wraps instead of
		// spilling into its neighbours: r = 300 keeps 300 & 255 = 44. The values (255, 255, 0, 0)
		// pack to 0xFFFF0000, which is -65536, the NamedColors RED value.
		this.argb = ((a & 255) << Color2.SHIFT_ALPHA)
				| ((r & 255) << Color2.SHIFT_RED)
				| ((g & 255) << Color2.SHIFT_GREEN)
				| ((b & 255) << Color2.SHIFT_BLUE);
	}

	public Color2(int a, Color2 color)
	{
		// Replaces the alpha of color and keeps its red, green and blue.
		this(a, color.getRed(), color.getGreen(), color.getBlue());
	}

	public Color2(int r, int g, int b)
	{
		// Alpha defaults to 255.
		this(255, r, g, b);
	}

	public int getAlpha()
	{
		// The right shift is arithmetic, so a negative argb brings in sign bits, and & 255 strips
		// them. For argb -1 the shift gives -1 and the mask gives 255.
		return (this.argb >> Color2.SHIFT_ALPHA) & 255;
	}

	public int getRed()
	{
		// For -65536 (0xFFFF0000) this yields 255.
		return (this.argb >> Color2.SHIFT_RED) & 255;
	}

	public int getGreen()
	{
		// For 0xFF00FF00 this yields 255, while red and blue yield 0.
		return (this.argb >> Color2.SHIFT_GREEN) & 255;
	}

	public int getBlue()
	{
		// For -16 (0xFFFFFFF0) this yields 240.
		return (this.argb >> Color2.SHIFT_BLUE) & 255;
	}

	public boolean isEmpty()
	{
		// Only the all-zero value counts, so opaque black, with alpha 255, is not empty.
		return (this.argb == 0);
	}

	public int toArgb()
	{
		// The result is negative whenever alpha is 128 or more, because alpha fills the sign bit.
		return this.argb;
	}

	@Override
	public int hashCode()
	{
		// Returns the packed value itself, which stays consistent with equals comparing only argb.
		return this.argb;
	}

	@Override
	public boolean equals(Object object)
	{
		// Also rejects null, because instanceof is false for null.
		if (!(object instanceof Color2))
		{
			return false;
		}
		return equalsColor(this, (Color2)object);
	}

	public static boolean equalsColor(Color2 a, Color2 b)
	{
		// The reference check comes first, so two nulls are equal. After it, a single null makes
		// the result unequal, and only then are the packed ints compared.
		if (ReferenceHelper.referenceEquals(a, b))
		{
			return true;
		}
		if (ReferenceHelper.referenceEquals(null, a))
		{
			return false;
		}
		if (ReferenceHelper.referenceEquals(null, b))
		{
			return false;
		}
		return (a.argb == b.argb);
	}

	public static boolean sameColor(Color2 a, Color2 b)
	{
		// Gives the same result as equalsColor.
		return equalsColor(a, b);
	}

	public static boolean notSameColor(Color2 a, Color2 b)
	{
		// Exact negation of equalsColor, so two nulls are not "not same".
		return !equalsColor(a, b);
	}
}
