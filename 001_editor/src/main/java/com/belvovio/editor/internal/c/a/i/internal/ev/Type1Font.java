package com.belvovio.editor.internal.c.a.i.internal.ev;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsValue;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.lk.PairList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontStyle2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @hide
 *
 * Specifies particular font used for text flow and its base parameters,
 * such as size, name, style specifiers (flags) and so on.
 */
public class Type1Font extends DictionaryObject
{
	/**
	 * Weight name by default.
	 */
	private static final String DEFAULT_WEIGHT = "Regular";

	/**
	 * Scale of rendered glyphs.
	 */
	private float scale = 1;

	/**
	 * Maps style words to font style flags, ignoring case.
	 */
	private static final PairList<String> STYLE_WEIGHTS;

	/**
	 * Words that indicate weight attributes, sorted.
	 */
	private static final List<String> STYLE_WORDS;

	static
	{
		// Style flags are bits: 1 for bold, 2 for italic or oblique, so BoldItalic is 3. Keys
		// match regardless of case.
		STYLE_WEIGHTS = new PairList<String>(new PairList.KeyComparer<String>()
		{
			@Override
			public boolean keysEqual(String a, String b)
			{
				return a.equalsIgnoreCase(b);
			}

			@Override
			public int hashOf(String key)
			{
				// The hash lowercases the key so it agrees with the case-insensitive equality
				// above. Otherwise equal keys could hash differently.
				return key.toLowerCase().hashCode();
			}
		});
		STYLE_WEIGHTS.add("BoldItalic", 3);
		STYLE_WEIGHTS.add("BoldOblique", 3);
		STYLE_WEIGHTS.add("Demi", 1);
		STYLE_WEIGHTS.add("Bold", 1);

		STYLE_WEIGHTS.add("Book", 0);
		STYLE_WEIGHTS.add("Medium", 0);
		STYLE_WEIGHTS.add("Roman", 0);
		STYLE_WEIGHTS.add(DEFAULT_WEIGHT, 0);

		STYLE_WEIGHTS.add("Slanted", 2);
		STYLE_WEIGHTS.add("Oblique", 2);
		STYLE_WEIGHTS.add("Italic", 2);

		String[] words = new String[]
			{
				"Light", "Bold", "Compact", "Medium", "Extra", "Demi"
			};

		// Sorting fixes the order in which weight words are joined, whatever their order in the
		// font name.
		Arrays.sort(words);
		STYLE_WORDS = Arrays.asList(words);
	}

	/**
	 * Initializes object with default font parameters.
	 * All fields are filled with default values.
	 */
	public Type1Font()
	{
		initFromName("Helvetica-Regular");
	}

	/**
	 * Initializes object with specified font name,
	 * all other fields are filled with default values.
	 * @param fontName Font name to initialize.
	 */
	public Type1Font(String fontName)
	{
		initFromName(fontName);
	}

	/**
	 * Initializes a <b>Type1Font</b> object from generic <b>DictionaryObject</b>.
	 * @param dict Source dictionary.
	 */
	public Type1Font(DictionaryObject dict)
	{
		super(dict);

		// A Type1Font source keeps its scale. Any other dictionary gets FontInfo built from its
		// FontName, and its scale read from FontMatrix.
		if (dict instanceof Type1Font)
		{
			scale = ((Type1Font)dict).scale;
		}
		else
		{
			ensureFontInfo();
			scale = getFontMatrix().getScale();
		}
	}

	// ---- Static methods ----

	/**
	 * Creates a <b>Type1Font</b> wrapper for specified font dictionary.
	 * @param tmp Dictionary object to wrap.
	 * @return New wrapper for specified font dictionary.
	 */
	public static Type1Font from(DictionaryObject tmp)
	{
		// An existing Type1Font is returned as is, not wrapped again.
		return (tmp instanceof Type1Font) ? (Type1Font)tmp : new Type1Font(tmp);
	}

	private void initFromName(String fontName)
	{
		put("FontType", 0);
		put("FontName", fontName);
		// Written through map directly, so the overridden put does not recompute scale, which
		// keeps its initial value of 1.
		map.put("FontMatrix", MatrixUtil2.toArray(new Matrix2()));

		DictionaryObject tmp = new DictionaryObject();
		map.put("FontInfo", tmp);
		DictionaryObject charStrings = new DictionaryObject();
		map.put("CharStrings", charStrings);

		fillFontInfo(tmp, fontName);
	}

	private void ensureFontInfo()
	{
		if (containsKey("FontInfo"))
			return;

		DictionaryObject info = new DictionaryObject();
		map.put("FontInfo", info);
		fillFontInfo(info, getFontName());
	}

	private static void fillFontInfo(DictionaryObject info, String fontName)
	{
		int dash = fontName.indexOf('-');
		// A name with no dash, or one starting with a dash, is taken whole as the family with the
		// default weight. FamilyName keeps the raw name and FullName uses the mapped one. For
		// example, "Helvetica" gives FullName "Arial Regular".
		if (dash <= 0)
		{
			info.put("FamilyName", fontName);
			info.put("Weight", DEFAULT_WEIGHT);
			info.put("FullName", mapFamilyName(fontName) + " " + DEFAULT_WEIGHT);
			return;
		}

		// For example, "Helvetica-BoldOblique" gives family "Arial", weight "Bold", and FullName
		// "Arial BoldOblique".
		String family = mapFamilyName(fontName.substring(0, dash).trim());
		List<String> attrs = new ArrayList<String>(10);
		// One-element array used as an out parameter for splitStyleWords.
		String[] weight = new String[1];

		weight[0] = DEFAULT_WEIGHT;
		splitStyleWords(fontName.substring(dash + 1), attrs, weight);

		info.put("FamilyName", family);
		info.put("Weight", weight[0]);
		StringBuilder sb = new StringBuilder(family.length() + 100);
		sb.append(family);
		for (String w : attrs)
		{
			sb.append(' ');
			sb.append(w);
		}

		info.put("FullName", sb.toString());
	}

	private static String mapFamilyName(String family)
	{
		if (family.equalsIgnoreCase("Helvetica"))
			family = "Arial";
		else if (family.equalsIgnoreCase("Times"))
			family = "Times New Roman";
		return family;
	}

	/**
	 * Splits on single spaces and skips empty pieces. attrs collects the words known to
	 * STYLE_WEIGHTS, ignoring case. The weight becomes every STYLE_WORDS prefix matched, joined by
	 * spaces, and is left as passed when none match.
	 */
	private static void splitStyleWords(String style, List<String> attrs, String[] weight)
	{
		String[] words = style.split(" ");
		StringBuilder sbNames = new StringBuilder(100);

		for (String word : words)
		{
			word = word.trim();
			if (word.isEmpty())
				continue;

			if (STYLE_WEIGHTS.containsKey(word))
				attrs.add(word);

			for (String x : STYLE_WORDS)
			{
				if (word.startsWith(x))
					sbNames.append(' ').append(x);
			}
		}

		if (sbNames.length() > 0)
		{
			// Drops the leading space added before the first matched word.
			sbNames.delete(0, 1);
			weight[0] = sbNames.toString();
		}
	}

	/**
	 * Copy constructor.
	 */
	protected Type1Font(HashMap<Object, Object> dict)
	{
		super(dict);
		// Expects the dictionary to hold a FontMatrix array to read the scale from.
		this.scale = getFontMatrix().getScale();
	}

	public final String getFontName()
	{
		Object value = this.get("FontName");
		// A missing FontName gives an empty string, never null.
		return value == null ? StringHelper.EMPTY : value.toString();
	}

	public final void setFontName(String value)
	{
		this.put("FontName", value);
	}

	/**
	 * The scale factor of the font, kept in sync with the FontMatrix entry.
	 */
	public final float getScale()
	{
		return scale;
	}

	/**
	 * Sets the scale and rebuilds the FontMatrix entry from it.
	 * @param value New scale.
	 */
	public final void setScale(float value)
	{
		// The put below goes through the override, which recomputes scale from the new matrix.
		scale = value;

		Matrix2 fm = new Matrix2();
		fm.setScale(value, value);
		this.put("FontMatrix", MatrixUtil2.toArray(fm));
	}

	/**
	 * Returns the FontMatrix entry as a matrix.
	 */
	public final Matrix2 getFontMatrix()
	{
		return MatrixUtil2.fromArray((ArrayObject)this.get("FontMatrix"));
	}

	public final void setFontMatrix(Matrix2 value)
	{
		this.put("FontMatrix", MatrixUtil2.toArray(value));
	}

	public final void setFontMatrix(ArrayObject value)
	{
		this.put("FontMatrix", value);
	}

	@Override
	public boolean tryGet(Object name, Object[] value)
	{
		boolean flag = super.tryGet(name, value);
		if (!flag && name.equals("Encoding"))
		{
			// The default array is not stored, so each lookup of a missing Encoding gets a new
			// one.
			value[0] = new ArrayObject(256); // Default encoding.
			flag = true;
		}

		return flag;
	}

	@Override
	public void put(Object name, Object value)
	{
		super.put(name, value);
		// Keeps scale in step with every FontMatrix written through put. The value must then be an
		// ArrayObject.
		if (name.equals("FontMatrix"))
			scale = MatrixUtil2.fromArray((ArrayObject)value).getScale();
	}

	/**
	 * Returns Flags property for <b>Type1</b> font.
	 */
	public final int getFlags()
	{
		// Returns 0 without FontInfo or FullName. The family prefix is stripped so family words
		// are not read as styles. For example, "Arial BoldOblique" with family "Arial" gives 3.
		DictionaryObject fontInfo = (DictionaryObject)get("FontInfo");
		if (fontInfo == null)
			return 0;

		String fullName = fontInfo.getString("FullName");
		if (fullName == null)
			return 0;

		String familyName = fontInfo.getString("FamilyName");
		if (familyName != null && fullName.startsWith(familyName))
			fullName = fullName.substring(familyName.length());

		return parseFlags(fullName);
	}

	/**
	 * Parses string to find font style flags.
	 */
	private static int parseFlags(String value)
	{
		String[] words = value.split(" ");
		int res = 0;

		for (String s : words)
		{
			// Lowercasing is harmless because STYLE_WEIGHTS compares keys ignoring case.
			s = s.trim().toLowerCase();
			if (s.isEmpty())
				continue;

			res |= STYLE_WEIGHTS.get(s);
		}

		return res;
	}

	/**
	 * Sets the specified font style attributes into the font.
	 */
	public final void setFlags(int value)
	{
		// Requires FontInfo with a FamilyName entry. FullName is rebuilt as the family plus the
		// FontStyle2 name of each set bit, in the order getValues returns them.
		DictionaryObject fontInfo = (DictionaryObject)get("FontInfo");
		fontInfo.put("FullName", buildFullName(
			fontInfo.get("FamilyName").toString(), value));
	}

	private static String buildFullName(String prefix, int flags)
	{
		StringBuilder sb = new StringBuilder(prefix.length() * 2);
		sb.append(prefix);
		for (Long value : FontStyle2.getValues(FontStyle2.class))
		{
			if ((flags & value.intValue()) != 0)
			{
				sb.append(' ');
				sb.append(FontStyle2.getName(FontStyle2.class, value.longValue()));
			}
		}

		return sb.toString();
	}

	/**
	 * Creates a copy.
	 */
	public Type1Font copy()
	{
		// The HashMap copy is shallow, so nested dictionaries such as FontInfo are shared with the
		// original. The identity entries UniqueID, XUID and FID are dropped from the copy.
		Type1Font result = new Type1Font(new HashMap<Object, Object>(this.map));
		result.remove("UniqueID");
		result.remove("XUID");
		result.remove("FID");
		
		// Set after construction so the copy keeps this font's scale exactly.
		result.scale = this.scale;
		return result;
	}

	/**
	 * The family name is preferred over FontName. The size comes from scale and the style from
	 * getFlags.
	 */
	public FontInfo2 toFontResource()
	{
		DictionaryObject fontInfo = (DictionaryObject)this.get("FontInfo");
		String fontName = null;

		if (fontInfo != null)
			fontName = fontInfo.getString("FamilyName");

		if (fontName == null)
			fontName = this.get("FontName").toString();

		else
			fontName = fontName.toString();

		SystemFontProvider2 provider = SystemFontProvider2.getInstance();
		return provider.createFont(fontName, this.scale, this.getFlags());
	}

	@Override
	public PsValue copyAsFont()
	{
		return copy();
	}
}
