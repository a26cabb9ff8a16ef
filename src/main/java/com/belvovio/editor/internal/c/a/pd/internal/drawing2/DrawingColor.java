/*
 * Immutable color value that packs alpha, red, green and blue into one 32-bit int, with alpha in
 * the top byte and blue in the bottom byte. The constructors build that int either from a packed
 * value or from separate components, masking each component to its low 8 bits. The getters unpack
 * it with the same shift constants. Equality, hashing, sameArgb and the isEqual/isNotEqual helpers
 * compare only the packed int, so two separately created instances with the same value count as
 * equal. The static palette of prebuilt instances can be shared freely because the packed field is
 * final, and conversion to and from Color2 is handed to ColorConverter2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ValueConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// 
/// Структура представления цвета
/// 
public class DrawingColor
{
    //region Ключевые цвета

	public static final DrawingColor ArgbFFF0F8FF	= new DrawingColor(0xFFF0F8FF);
	/**
	 * Each constant's name spells out its packed literal. From the first constant through
	 * ArgbFF9ACD32 the alpha byte is FF, which is fully opaque; only the last two constants have
	 * alpha 00.
	 */
	public static final DrawingColor ArgbFFFAEBD7	= new DrawingColor(0xFFFAEBD7);
	public static final DrawingColor ArgbFF00FFFF	= new DrawingColor(0xFF00FFFF);
	public static final DrawingColor ArgbFF7FFFD4	= new DrawingColor(0xFF7FFFD4);
	public static final DrawingColor ArgbFFF0FFFF	= new DrawingColor(0xFFF0FFFF);
	public static final DrawingColor ArgbFFF5F5DC	= new DrawingColor(0xFFF5F5DC);
	public static final DrawingColor ArgbFFFFE4C4	= new DrawingColor(0xFFFFE4C4);
	public static final DrawingColor ArgbFF000000	= new DrawingColor(0xFF000000);
	public static final DrawingColor ArgbFFFFEBCD	= new DrawingColor(0xFFFFEBCD);
	public static final DrawingColor ArgbFF0000FF	= new DrawingColor(0xFF0000FF);
	public static final DrawingColor ArgbFF8A2BE2	= new DrawingColor(0xFF8A2BE2);
	public static final DrawingColor ArgbFFA52A2A	= new DrawingColor(0xFFA52A2A);
	public static final DrawingColor ArgbFFDEB887	= new DrawingColor(0xFFDEB887);
	public static final DrawingColor ArgbFF5F9EA0	= new DrawingColor(0xFF5F9EA0);
	public static final DrawingColor ArgbFF7FFF00	= new DrawingColor(0xFF7FFF00);
	public static final DrawingColor ArgbFFD2691E	= new DrawingColor(0xFFD2691E);
	public static final DrawingColor ArgbFFFF7F50	= new DrawingColor(0xFFFF7F50);
	public static final DrawingColor ArgbFF6495ED	= new DrawingColor(0xFF6495ED);
	public static final DrawingColor ArgbFFFFF8DC	= new DrawingColor(0xFFFFF8DC);
	public static final DrawingColor ArgbFFDC143C	= new DrawingColor(0xFFDC143C);
	/**
	 * Same packed value as ArgbFF00FFFF but a separate instance, so equals, sameArgb and hashCode
	 * treat the two as one color while == tells them apart.
	 */
	public static final DrawingColor ArgbFF00FFFFAlt	= new DrawingColor(0xFF00FFFF);
	public static final DrawingColor ArgbFF00008B	= new DrawingColor(0xFF00008B);
	public static final DrawingColor ArgbFF008B8B	= new DrawingColor(0xFF008B8B);
	public static final DrawingColor ArgbFFB8860B	= new DrawingColor(0xFFB8860B);
	public static final DrawingColor ArgbFFA9A9A9	= new DrawingColor(0xFFA9A9A9);
	public static final DrawingColor ArgbFF006400	= new DrawingColor(0xFF006400);
	public static final DrawingColor ArgbFFBDB76B	= new DrawingColor(0xFFBDB76B);
	public static final DrawingColor ArgbFF8B008B	= new DrawingColor(0xFF8B008B);
	public static final DrawingColor ArgbFF556B2F	= new DrawingColor(0xFF556B2F);
	public static final DrawingColor ArgbFFFF8C00	= new DrawingColor(0xFFFF8C00);
	public static final DrawingColor ArgbFF9932CC	= new DrawingColor(0xFF9932CC);
	public static final DrawingColor ArgbFF8B0000	= new DrawingColor(0xFF8B0000);
	public static final DrawingColor ArgbFFE9967A	= new DrawingColor(0xFFE9967A);
	public static final DrawingColor ArgbFF8FBC8B	= new DrawingColor(0xFF8FBC8B);
	public static final DrawingColor ArgbFF483D8B	= new DrawingColor(0xFF483D8B);
	public static final DrawingColor ArgbFF2F4F4F	= new DrawingColor(0xFF2F4F4F);
	public static final DrawingColor ArgbFF00CED1	= new DrawingColor(0xFF00CED1);
	public static final DrawingColor ArgbFF9400D3	= new DrawingColor(0xFF9400D3);
	public static final DrawingColor ArgbFFFF1493	= new DrawingColor(0xFFFF1493);
	public static final DrawingColor ArgbFF00BFFF	= new DrawingColor(0xFF00BFFF);
	public static final DrawingColor ArgbFF696969	= new DrawingColor(0xFF696969);
	public static final DrawingColor ArgbFF1E90FF	= new DrawingColor(0xFF1E90FF);
	public static final DrawingColor ArgbFFB22222	= new DrawingColor(0xFFB22222);
	public static final DrawingColor ArgbFFFFFAF0	= new DrawingColor(0xFFFFFAF0);
	public static final DrawingColor ArgbFF228B22	= new DrawingColor(0xFF228B22);
	public static final DrawingColor ArgbFFFF00FF	= new DrawingColor(0xFFFF00FF);
	public static final DrawingColor ArgbFFDCDCDC	= new DrawingColor(0xFFDCDCDC);
	public static final DrawingColor ArgbFFF8F8FF	= new DrawingColor(0xFFF8F8FF);
	public static final DrawingColor ArgbFFFFD700	= new DrawingColor(0xFFFFD700);
	public static final DrawingColor ArgbFF808080	= new DrawingColor(0xFF808080);
	public static final DrawingColor ArgbFF008000	= new DrawingColor(0xFF008000);
	public static final DrawingColor ArgbFFADFF2F	= new DrawingColor(0xFFADFF2F);
	public static final DrawingColor ArgbFFDAA520	= new DrawingColor(0xFFDAA520);
	public static final DrawingColor ArgbFFF0FFF0	= new DrawingColor(0xFFF0FFF0);
	public static final DrawingColor ArgbFFFF69B4	= new DrawingColor(0xFFFF69B4);
	public static final DrawingColor ArgbFFCD5C5C	= new DrawingColor(0xFFCD5C5C);
	public static final DrawingColor ArgbFF4B0082	= new DrawingColor(0xFF4B0082);
	public static final DrawingColor ArgbFFFFFFF0	= new DrawingColor(0xFFFFFFF0);
	public static final DrawingColor ArgbFFF0E68C	= new DrawingColor(0xFFF0E68C);
	public static final DrawingColor ArgbFFE6E6FA	= new DrawingColor(0xFFE6E6FA);
	public static final DrawingColor ArgbFFFFF0F5	= new DrawingColor(0xFFFFF0F5);
	public static final DrawingColor ArgbFF7CFC00	= new DrawingColor(0xFF7CFC00);
	public static final DrawingColor ArgbFFFFFACD	= new DrawingColor(0xFFFFFACD);
	public static final DrawingColor ArgbFFADD8E6	= new DrawingColor(0xFFADD8E6);
	public static final DrawingColor ArgbFFF08080	= new DrawingColor(0xFFF08080);
	public static final DrawingColor ArgbFFE0FFFF	= new DrawingColor(0xFFE0FFFF);
	public static final DrawingColor ArgbFFFAFAD2	= new DrawingColor(0xFFFAFAD2);
	public static final DrawingColor ArgbFFD3D3D3	= new DrawingColor(0xFFD3D3D3);
	public static final DrawingColor ArgbFF90EE90	= new DrawingColor(0xFF90EE90);
	public static final DrawingColor ArgbFFFFB6C1	= new DrawingColor(0xFFFFB6C1);
	public static final DrawingColor ArgbFFFFA07A	= new DrawingColor(0xFFFFA07A);
	public static final DrawingColor ArgbFF20B2AA	= new DrawingColor(0xFF20B2AA);
	public static final DrawingColor ArgbFF87CEFA	= new DrawingColor(0xFF87CEFA);
	public static final DrawingColor ArgbFF778899	= new DrawingColor(0xFF778899);
	public static final DrawingColor ArgbFFB0C4DE	= new DrawingColor(0xFFB0C4DE);
	public static final DrawingColor ArgbFFFFFFE0	= new DrawingColor(0xFFFFFFE0);
	public static final DrawingColor ArgbFF00FF00	= new DrawingColor(0xFF00FF00);
	public static final DrawingColor ArgbFF32CD32	= new DrawingColor(0xFF32CD32);
	public static final DrawingColor ArgbFFFAF0E6	= new DrawingColor(0xFFFAF0E6);
	/**
	 * Likewise a second instance holding the value of ArgbFFFF00FF; compare colors with equals or
	 * sameArgb rather than ==.
	 */
	public static final DrawingColor ArgbFFFF00FFAlt	= new DrawingColor(0xFFFF00FF);
	public static final DrawingColor ArgbFF800000	= new DrawingColor(0xFF800000);
	public static final DrawingColor ArgbFF66CDAA	= new DrawingColor(0xFF66CDAA);
	public static final DrawingColor ArgbFF0000CD	= new DrawingColor(0xFF0000CD);
	public static final DrawingColor ArgbFFBA55D3	= new DrawingColor(0xFFBA55D3);
	public static final DrawingColor ArgbFF9370DB	= new DrawingColor(0xFF9370DB);
	public static final DrawingColor ArgbFF3CB371	= new DrawingColor(0xFF3CB371);
	public static final DrawingColor ArgbFF7B68EE	= new DrawingColor(0xFF7B68EE);
	public static final DrawingColor ArgbFF00FA9A	= new DrawingColor(0xFF00FA9A);
	public static final DrawingColor ArgbFF48D1CC	= new DrawingColor(0xFF48D1CC);
	public static final DrawingColor ArgbFFC71585	= new DrawingColor(0xFFC71585);
	public static final DrawingColor ArgbFF191970	= new DrawingColor(0xFF191970);
	public static final DrawingColor ArgbFFF5FFFA	= new DrawingColor(0xFFF5FFFA);
	public static final DrawingColor ArgbFFFFE4E1	= new DrawingColor(0xFFFFE4E1);
	public static final DrawingColor ArgbFFFFE4B5	= new DrawingColor(0xFFFFE4B5);
	public static final DrawingColor ArgbFFFFDEAD	= new DrawingColor(0xFFFFDEAD);
	public static final DrawingColor ArgbFF000080	= new DrawingColor(0xFF000080);
	public static final DrawingColor ArgbFFFDF5E6	= new DrawingColor(0xFFFDF5E6);
	public static final DrawingColor ArgbFF808000	= new DrawingColor(0xFF808000);
	public static final DrawingColor ArgbFF6B8E23	= new DrawingColor(0xFF6B8E23);
	public static final DrawingColor ArgbFFFFA500	= new DrawingColor(0xFFFFA500);
	public static final DrawingColor ArgbFFFF4500	= new DrawingColor(0xFFFF4500);
	public static final DrawingColor ArgbFFDA70D6	= new DrawingColor(0xFFDA70D6);
	public static final DrawingColor ArgbFFEEE8AA	= new DrawingColor(0xFFEEE8AA);
	public static final DrawingColor ArgbFF98FB98	= new DrawingColor(0xFF98FB98);
	public static final DrawingColor ArgbFFAFEEEE	= new DrawingColor(0xFFAFEEEE);
	public static final DrawingColor ArgbFFDB7093	= new DrawingColor(0xFFDB7093);
	public static final DrawingColor ArgbFFFFEFD5	= new DrawingColor(0xFFFFEFD5);
	public static final DrawingColor ArgbFFFFDAB9	= new DrawingColor(0xFFFFDAB9);
	public static final DrawingColor ArgbFFCD853F	= new DrawingColor(0xFFCD853F);
	public static final DrawingColor ArgbFFFFC0CB	= new DrawingColor(0xFFFFC0CB);
	public static final DrawingColor ArgbFFDDA0DD	= new DrawingColor(0xFFDDA0DD);
	public static final DrawingColor ArgbFFB0E0E6	= new DrawingColor(0xFFB0E0E6);
	public static final DrawingColor ArgbFF800080	= new DrawingColor(0xFF800080);
	public static final DrawingColor ArgbFFFF0000	= new DrawingColor(0xFFFF0000);
	public static final DrawingColor ArgbFFBC8F8F	= new DrawingColor(0xFFBC8F8F);
	public static final DrawingColor ArgbFF4169E1	= new DrawingColor(0xFF4169E1);
	public static final DrawingColor ArgbFF8B4513	= new DrawingColor(0xFF8B4513);
	public static final DrawingColor ArgbFFFA8072	= new DrawingColor(0xFFFA8072);
	public static final DrawingColor ArgbFFF4A460	= new DrawingColor(0xFFF4A460);
	public static final DrawingColor ArgbFF2E8B57	= new DrawingColor(0xFF2E8B57);
	public static final DrawingColor ArgbFFFFF5EE	= new DrawingColor(0xFFFFF5EE);
	public static final DrawingColor ArgbFFA0522D	= new DrawingColor(0xFFA0522D);
	public static final DrawingColor ArgbFFC0C0C0	= new DrawingColor(0xFFC0C0C0);
	public static final DrawingColor ArgbFF87CEEB	= new DrawingColor(0xFF87CEEB);
	public static final DrawingColor ArgbFF6A5ACD	= new DrawingColor(0xFF6A5ACD);
	public static final DrawingColor ArgbFF708090	= new DrawingColor(0xFF708090);
	public static final DrawingColor ArgbFFFFFAFA	= new DrawingColor(0xFFFFFAFA);
	public static final DrawingColor ArgbFF00FF7F	= new DrawingColor(0xFF00FF7F);
	public static final DrawingColor ArgbFF4682B4	= new DrawingColor(0xFF4682B4);
	public static final DrawingColor ArgbFFD2B48C	= new DrawingColor(0xFFD2B48C);
	public static final DrawingColor ArgbFF008080	= new DrawingColor(0xFF008080);
	public static final DrawingColor ArgbFFD8BFD8	= new DrawingColor(0xFFD8BFD8);
	public static final DrawingColor ArgbFFFF6347	= new DrawingColor(0xFFFF6347);
	public static final DrawingColor ArgbFF40E0D0	= new DrawingColor(0xFF40E0D0);
	public static final DrawingColor ArgbFFEE82EE	= new DrawingColor(0xFFEE82EE);
	public static final DrawingColor ArgbFFF5DEB3	= new DrawingColor(0xFFF5DEB3);
	public static final DrawingColor ArgbFFFFFFFF	= new DrawingColor(0xFFFFFFFF);
	public static final DrawingColor ArgbFFF5F5F5	= new DrawingColor(0xFFF5F5F5);
	public static final DrawingColor ArgbFFFFFF00	= new DrawingColor(0xFFFFFF00);
	public static final DrawingColor ArgbFF9ACD32	= new DrawingColor(0xFF9ACD32);
	/**
	 * Alpha 0 with every color bit set is fully transparent, yet isEmpty returns false for it
	 * because the packed value is not 0.
	 */
	public static final DrawingColor Argb00FFFFFF	= new DrawingColor(0x00FFFFFF);
	/**
	 * The all-zero value is the only one for which isEmpty returns true.
	 */
	public static final DrawingColor Argb00000000	= new DrawingColor(0x00000000);

    //endregion
    
    //region Вспомогательные свойства
    
	private static final int alphaShift = 24;
	/**
	 * These and alphaShift are the bit offsets of each 8-bit component inside argb. Constructors
	 * shift left by them and getters shift right by them, so both sides must keep using the same
	 * constants.
	 */
	private static final int redShift = 16;
	private static final int greenShift = 8;
	private static final int blueShift = 0;

    //endregion


    /// 
    /// Цвет argb
    /// 
    private final int argb;

    /// 
    /// Создает новый экземпляр
    /// 
    /// Цвет argb
    public DrawingColor(int argb)
    {
        // Stored as given with no masking, so any int is accepted; 0x80FF0000, for example, is red
        // at alpha 128. Because alpha occupies the sign bit, colors with alpha 128 or more are
        // negative ints.
        this.argb = argb;
    }

    /// 
    /// Создает новый экземпляр на основании указанных компонент цвета.
    /// 
    /// Компонета Alpha.
    /// Красная компонета.
    /// Зеленая компонета.
    /// Синяя компонента.
    public DrawingColor(int alpha, int red, int green, int blue)
    {
        // Each component is masked to 0..255 before shifting, so out-of-range input wraps instead
        // of spilling into the neighbouring byte: red 256 becomes 0 and red -1 becomes 255. For
        // example, (255, 16, 32, 48) packs to 0xFF102030.
        this.argb = ((alpha & 0xff) << alphaShift) |
                    ((red   & 0xff) << redShift  ) |
                    ((green & 0xff) << greenShift) |
                    ((blue  & 0xff) << blueShift );
    }

    /// 
    /// Создает новый экземпляр на основании указанных компонент цвета.
    /// 
    /// Компонета Alpha.
    /// Цвет
    public DrawingColor(int alphaFromFirstColor, DrawingColor couloerFromSecondParameter)
    {
        // Alpha comes from the first argument and only red, green and blue come from the second.
        // The second color's own alpha is dropped, and a null color fails at the first getter
        // call.
        this(alphaFromFirstColor
                , couloerFromSecondParameter.getRed()
                , couloerFromSecondParameter.getGreen()
                , couloerFromSecondParameter.getBlue());
    }

    /// 
    /// Создает новый экземпляр на основании указанных значений RGB цвета.
    /// 
    /// Красная компонета.
    /// Зеленая компонета.
    /// Синяя компонента.
    public DrawingColor(int red, int green, int blue)
    {
        // Alpha defaults to 255, so (16, 32, 48) gives 0xFF102030, fully opaque; the components
        // are masked exactly as in the four-argument constructor.
        this(255, red, green, blue);
    }
    
    //region Методы класса

	public static DrawingColor fromPdfColor(Color2 color)
	{
		// The conversion rules live in ColorConverter2; this method and toPdfColor are thin entry
		// points for the two directions.
		return ColorConverter2.fromColor(color);
	}

	public static DrawingColor fromRgb(int red, int green, int blue)
	{
		// Same as the three-argument constructor: the result is opaque and each component is
		// masked to 8 bits.
		return new DrawingColor(red, green, blue);
	}

	public static DrawingColor fromArgb(int alpha, int red, int green, int blue)
	{
		// Same as the four-argument constructor, including the 8-bit masking of alpha.
		return new DrawingColor(alpha, red, green, blue);
	}

	/**
	 * Mixes RGB weighted only by the background's alpha: the background gets alpha/255 and the
	 * foreground gets the rest, and the foreground's alpha is ignored. A background with alpha 255
	 * returns its own RGB, and alpha 0 returns the foreground's RGB. With background alpha 51
	 * (weight 0.2), background red 200 and foreground red 100, red is 200*0.2 + 100*0.8 = 40 + 80
	 * = 120.
	 */
	public static DrawingColor blend(DrawingColor background, DrawingColor foreground)
	{
		double a1 = background.getAlpha() / 255d;
		double a2 = 1 - a1;
		// Because the two weights add up to 1 and both inputs lie in 0..255, the weighted sum
		// stays in 0..255 before it is rounded and converted to int.
		int r = TypeHelper.castToInt(MathUtil.round(background.getRed() * a1 + foreground.getRed() * a2), 14);
		int g = TypeHelper.castToInt(MathUtil.round(background.getGreen() * a1 + foreground.getGreen() * a2), 14);
		int b = TypeHelper.castToInt(MathUtil.round(background.getBlue() * a1 + foreground.getBlue() * a2), 14);
		// The result is always fully opaque, whatever the alpha of either input.
		return new DrawingColor(255, r, g, b);
	}

	/**
	 * Null-aware comparison: the same reference, including two nulls, is equal; exactly one null
	 * is unequal; otherwise only the packed ints are compared.
	 */
	public static boolean sameArgb(DrawingColor a, DrawingColor b)
	{
		if (RuntimeTypes.referenceEquals(a, b))
		{
			return true;
		}
		// Reached only when a and b are different references, so at most one of them can be null
		// here.
		if (RuntimeTypes.referenceEquals(null, a))
		{
			return false;
		}
		if (RuntimeTypes.referenceEquals(null, b))
		{
			return false;
		}
		return a.argb == b.argb;
	}

	/**
	 * Operator-style wrappers around sameArgb, so they share its null rules; two nulls are equal,
	 * and isNotEqual returns false for them.
	 */
	public static boolean isEqual(DrawingColor left, DrawingColor right)
	{
		return DrawingColor.sameArgb(left, right);
	}

	public static boolean isNotEqual(DrawingColor left, DrawingColor right)
	{
		return !DrawingColor.sameArgb(left, right);
	}

	public Color2 toPdfColor()
	{
		return ColorConverter2.toColor(this);
	}

	@Override
	public String toString()
	{
		// The text carries the whole packed value as formatted by ValueConverter, not the separate
		// components.
		return StringUtil.format("DrColor [{0}]", new Object[]{ValueConverter.formatIntHexUpper8(this.argb)});
	}

	public int getAlpha()
	{
		// An arithmetic right shift copies the sign bit, so for opaque colors the shift alone
		// would give -1. The 0xFF mask fixes that: 0xFF000000 shifted gives 0xFFFFFFFF, and the
		// mask leaves 255.
		return (this.argb >> alphaShift) & 0xFF;
	}

	public int getRed()
	{
		// Same unpacking as getAlpha: for 0xFF102030, shifting by 16 gives 0xFFFFFF10 and the mask
		// leaves 0x10, which is 16.
		return (this.argb >> redShift) & 0xFF;
	}

	public int getGreen()
	{
		return (this.argb >> greenShift) & 0xFF;
	}

	public int getBlue()
	{
		// blueShift is 0, so this only masks off the low byte.
		return (this.argb >> blueShift) & 0xFF;
	}

	public boolean isEmpty()
	{
		// True only for the all-zero value; a transparent color with nonzero RGB, such as
		// Argb00FFFFFF, is not empty.
		return this.argb == 0;
	}

	public int toArgb()
	{
		return this.argb;
	}

	@Override
	public int hashCode()
	{
		// Returning the packed int keeps hashCode consistent with equals, which compares the same
		// int. Colors with different packed values therefore never share a hash.
		return this.argb;
	}

	@Override
	public boolean equals(Object obj)
	{
		// A null result from the cast means there is no DrawingColor to compare, so the method
		// returns false. Otherwise the comparison is delegated to sameArgb.
		DrawingColor other = TypeHelper.safeCast(obj, DrawingColor.class);
		if (other == null)
		{
			return false;
		}
		return DrawingColor.sameArgb(this, other);
	}

    //endregion
}
