/*
 * Converts CSS length text into point values. tryParseLengthWithFont and tryParseAbsoluteLength
 * return a converted float through a one-element array plus a success flag: the first scales em
 * and % by a parent font size, the second takes % of a fixed 12pt. parseLength and parseLengthList
 * instead keep the number with a unit code in Length2, and toPointsRelativeTo converts it later
 * against a reference size. All parsers share one number-plus-optional-unit pattern and the
 * unitNames index, whose positions drive every unit switch.
 */
package com.belvovio.editor.internal.c.a.s.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.fontlayout.LazyFontInfo;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.MatchCollection;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.style.Length2;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CssUnits
{
	/**
	 * Read once at class load from a render context over a 1x1 bitmap; the px branch of
	 * toPointsRelativeTo divides 72 by it and pointsToEm reverses that.
	 */
	private final static float emSize = RenderContext2.forImage(new RasterBitmap(1,1)).getOpacity();

	/**
	 * Positions matter because the switches key on them: px is 0, pt 1, em 2, % 3, ex 4, in 5, cm
	 * 6, mm 7 and pc 8, so reordering breaks every switch.
	 */
	private static final NameIndex unitNames = new NameIndex("px", "pt", "em", "%", "ex", "in", "cm", "mm", "pc");

	/**
	 * Font size table.
	 */
	public static final float[] fontSizeTable = {16f, 19.5f, 22.5f, 27.5f,
					33.5f, 39.5f, 48f, 56.5f, 68.5f, 83f};

	/**
	 * Parses length with parent font size specified.
	 */
	public static boolean tryParseLengthWithFont(String value, float[] length, float parentFontSize, StyledNode node)
	{
		// node is dereferenced only for "larger" and em values, so it is not needed for other
		// units; value must not be null.
		ArgumentGuard.requireNotNull(value, "value");
		String val = value;

		if ("larger".equals(value))
			val = node.getComputedStyle().getFont().getSize().toString();

		if (!PatternMatcher.isMatch(val, "([-+]?\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)?"))
			return false;

		Match m = PatternMatcher.match(val, "([-+]?\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)?");

		Object obj;
		obj = NumberParser.parseNumber(m.getGroups().getGroup(1).getValue());
		if (obj == null) return false;
		length[0] = TypeHelper.checkNotNull(obj, Float.TYPE);

		String sunit = StringHelper.toLower(m.getGroups().getGroup(2).getValue(), BindingContext.invariant());

		// Only %, px and em are converted: 50% with parentFontSize 12 gives 6, 10px gives 7.5, and
		// 2em gives twice the parent size; pt, ex, in, cm, mm, pc and bare numbers keep the parsed
		// number.
		switch (unitNames.indexOf(sunit))
		{
			case 3: // %
				length[0] = percentOf(length[0], parentFontSize);
				break;

			case 0: // px
				length[0] = CssUnits.pixelsToPoints(length[0]);
				break;

			case 2: // em
				float emValue = parentFontSize;
				// A parent element of kind 1 overrides parentFontSize with its own font size, so
				// 2em under a 10pt parent gives 20.
				if (node.getParentElement() != null && node.getParentElement().getKind() == 1)
				{
					emValue = (float)new LazyFontInfo(node.getParentElement()).getSize();
				}
				length[0] = CssUnits.scaleBy(length[0], emValue);
				break;
		}

		return true;
	}

	/**
	 * Parses length without a parent font size.
	 */
	public static boolean tryParseAbsoluteLength(String value, float[] length)
	{
		// Only this path writes 0 to length[0]; a pattern or number failure below returns false
		// and leaves the caller's value.
		if (StringHelper.isNullOrEmpty(value))
		{
			length[0] = 0;
			return false;
		}
		else
		{
			if (!PatternMatcher.isMatch(value, "([-+]?\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)?"))
				return false;

			Match m = PatternMatcher.match(value, "([-+]?\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)?");

			Object obj;
			obj = NumberParser.parseNumber(m.getGroups().getGroup(1).getValue());
			if (obj == null)
				return false;
			length[0] = TypeHelper.checkNotNull(obj, Float.TYPE);

			String sunit = StringHelper.toLower(m.getGroups().getGroup(2).getValue(), BindingContext.invariant());

			// % is taken of a fixed 12pt and px becomes 0.75pt per pixel; the units with no case
			// keep the raw number.
			switch (unitNames.indexOf(sunit))
			{
				case 3: // %
					length[0] = percentToPoints(length[0]);
					break;

				case 0: // px
					length[0] = CssUnits.pixelsToPoints(length[0]);
					break;

				case 2: // em
					length[0] = CssUnits.scaleBy(length[0], 0);
					break;
			}

			return true;
		}
	}

	/**
	 * Converts percent to points based on the 'em' size (12pt).
	 */
	public static float percentToPoints(float percent)
	{
		// 150% gives 1.5 * 12 = 18 before MathHelper.round.
		return (float) MathHelper.round((percent / 100f) * 12, (short) 1);
	}

	/**
	 * Returns percent unit of points.
	 */
	public static float percentOf(float percent, float points)
	{
		return points * (percent / 100f);
	}

	/**
	 * Scales the value by the given factor.
	 *
	 */
	public static float scaleBy(float value, float along)
	{
		return value * along;
	}

	/**
	 * Converts pixels to points
	 */
	public static float pixelsToPoints(float pixels)
	{
		return pixels * 0.75f; // 1px = 0.75pt
	}

	public static IGenericList<Length2> parseLengthList(String lengths)
	{
		// Each number in the text, with its optional unit, becomes one entry, so "1px 2em" gives
		// two; text with no number gives an empty list, while null or empty text gives one
		// Length2(true).
		List<Length2> lengthsOut = new List<Length2>();
		if (StringHelper.isNullOrEmpty(lengths))
		{
			lengthsOut.addItem(new Length2(true));
			return lengthsOut;
		}

		Length2 len;
		MatchCollection matches = PatternMatcher.matches(lengths, "([-+]?\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)?");
		for (int i = 0; i < matches.getCount(); i++)
		{
			Match m = matches.getMatch(i);

			if (m.isSuccess())
			{
				Object obj;
				len = new Length2(0f, 0, true, false);

				obj = NumberParser.parseNumber(m.getGroups().getGroup(1).getValue());
				// An unparsable number still adds a Length2(true) entry, so the entry count
				// follows the number of pattern matches.
				if (obj == null)
				{
					lengthsOut.addItem(new Length2(true));
					continue;
				}

				float lenNumber = TypeHelper.checkNotNull(obj, Float.TYPE);

				String sunit = StringHelper.toLower(m.getGroups().getGroup(2).getValue(), BindingContext.invariant());

				// the second argument is the unit code handled in toPointsRelativeTo
				switch (unitNames.indexOf(sunit))
				{
					case 3: // %
						len = new Length2(lenNumber, 3);
						break;

					case 0: // px
						len = new Length2(lenNumber, 4);
						break;

					case 5: // in
						len = new Length2(lenNumber, 5);
						break;

					case 2: // em
						len = new Length2(lenNumber, 1);
						break;

					case 4: // ex
						len = new Length2(lenNumber, 2);
						break;

					case 1: // pt
						len = new Length2(lenNumber, 0);
						break;

					case 6: // cm
						len = new Length2(lenNumber, 6);
						break;

					case 8: //pc
						len = new Length2(lenNumber, 8);
						break;

					case 7: // mm
						len = new Length2(lenNumber, 7);
						break;
					// Any other index is stored as code 0, which toPointsRelativeTo reads as
					// points.
					default:
						len = new Length2(lenNumber, 0);
						break;
				}

				lengthsOut.addItem(len);
			}
		}

		return lengthsOut;
	}

	public static Length2 parseLength(String str)
	{
		if (StringHelper.isNullOrEmpty(str))
			return new Length2(true);

		// auto and inherit are prefix checks, so any text starting with them takes these branches
		// before any number is parsed.
		if (StringHelper.startsWith(str, "auto", (short) 5))
			return new Length2(true);

		if (StringHelper.startsWith(str, "inherit", (short) 5))
		{
			// The value stays 0, but toPointsRelativeTo returns the reference size for an
			// inherited length.
			Length2 inheritLength = new Length2(0f);
			inheritLength.setInherit(true);

			return inheritLength;
		}

		IGenericList<Length2> lengths = parseLengthList(str);
		// Non-empty text with no number gives an empty list, which is treated as auto; of several
		// lengths only the first is used.
		if (lengths.size() == 0)
		{
			return new Length2(true);
		}

		return lengths.get_Item(0);
	}

	public static float toPointsRelativeTo(Length2 length, float rel)
	{
		// An inherited length takes the reference size itself and ignores its value and unit.
		if (length.isInherit())
			return rel;

		float sz = length.getValue();

		// Unit codes are the ones parseLengthList stores: 2.54cm gives 72, 1in 72, 2pc 24, 1ex
		// half of rel and 50% half of rel; an unknown code returns the value as points.
		switch (length.getUnit())
		{
			case 1: // em
				return sz * rel;

			case 6: // cm
				return (float)(sz * 28.3464567);

			case 7: // mm
				return (float)(sz * 2.83464567);

			case 4: // px
				return sz * 72f / emSize;

			case 2: // ex
				return sz * rel / 2f;

			case 5: // in
				return sz * 72f;

			case 0: // pt
				return sz;

			case 3: // %
				return (rel * (sz / 100f));

			case 8: // pc
				return sz * 12;
		}

		return sz;
	}

	public static float toPoints(Length2 len)
	{
		// 12pt is the reference, so 1em gives 12, 1ex gives 6 and 50% gives 6.
		return toPointsRelativeTo(len, 12f);
	}

	public static float pointsToEm(float points)
	{
		// Inverts the px branch of toPointsRelativeTo: sz px converted to points comes back here
		// as sz.
		return points / (72f / emSize);
	}
}
