package com.belvovio.editor.internal.c.a.pd.internal.helpers2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

/**
 * Maps font names to fonts, splitting style keywords off the family name.
 */
public class FontMapper {

	public FontMapper() {
	}

	/**
	 * Returns the font that is to be used for the specified font name, with the specified size.
	 */
	public FontMetrics2 findFont(String fontName, float fontSize) {
		// Style keywords are removed from the family name and become flags: 1 bold, 2 italic, 4
		// underline. These flags are passed to createFont.
		FontKey parsedFont = parseName(fontName).copy();
		return SystemFontManager.getInstance().createFont(parsedFont.family, fontSize, parsedFont.flags);
	}

	/**
	 * Parses a font name into its family name and font style.
	 */
	private static FontKey parseName(String name) {

		// delimiters become spaces and words starting with an uppercase letter are separated
		ManagedStringBuilder sb = new ManagedStringBuilder(name.length());

		// For example, "Arial-BoldItalic" becomes "Arial Bold Italic", which yields family "Arial"
		// with flags 3. A run of capitals such as "HELV" stays one word.
		boolean lastWasUpper = false;
		boolean sawDelimiter = false;
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (CharHelper.isLetter(ch)) {
				// Only the space insertion depends on these nested conditions. The letter itself
				// is appended for every letter.
				if (CharHelper.isUpper(ch))
					// an uppercase character means the start of a new word
					if (!lastWasUpper && i != 0)
						// not after another uppercase character, though
						if (!sawDelimiter) {
							// nor right after a delimiter
							sb.append(' ');
						}
				sb.append(ch);
				lastWasUpper = CharHelper.isUpper(ch);
				sawDelimiter = false;
			}
			else {
				// any other character is a delimiter and becomes a space
				sb.append(' ');
				sawDelimiter = true;
			}
		}

		// See if there are any of the keywords in the name
		String withBlanks = sb.toString();
		String[] tokens = StringUtil.split(withBlanks, new char[] { ' ' });

		int flags = 0;
		ManagedStringBuilder cleanName = new ManagedStringBuilder();
		for (int i = 0; i < tokens.length; i++) {
			boolean keywordFound = false;
			String word = tokens[i];
			// Consecutive delimiters, or a leading delimiter, leave empty tokens, which are
			// skipped here.
			if (word.length() == 0) {
				continue;
			}

			// check for font style in this token
			if (isBold(word)) {
				// Flags are OR-ed together, so a repeated keyword such as "Bold Bold" sets the bit
				// only once.
				flags |= 0x01;
				keywordFound = true;
			}
			if (isItalic(word)) {
				flags |= 0x02;
				keywordFound = true;
			}
			if (isUnderline(word)) {
				flags |= 0x04;
				keywordFound = true;
			}

			// if this isn't a keyword then add to the name
			if (!keywordFound) {
				if (cleanName.getLength() == 0) {
					// this is the first part of the name
					cleanName.append(word);
				}
				else {
					// words are separated by a space
					cleanName.append(StringUtil.concat(new Object[] { Character.valueOf(' '), word }));
				}
			}
		}

		FontKey out = new FontKey();
		// If every word is a keyword, for example "Bold", the family is the empty string.
		out.family = normalizeFamily(cleanName.toString());
		out.flags  = flags;
		return out;
	}

	/**
	 * Return true if the name is the word BOLD.
	 */
	private static boolean isBold(String name) {
		return StringUtil.areEqual(name.toUpperCase(), "BOLD");
	}

	/**
	 * Return true if the name is the word ITALIC or OBLIQUE.
	 */
	private static boolean isItalic(String name) {
		String upperCasename = name.toUpperCase();
		if (StringUtil.areEqual(upperCasename, "ITALIC")) {
			return true;
		}
		else if (StringUtil.areEqual(upperCasename, "OBLIQUE")) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Return true if the name is the word UNDERLINE.
	 */
	private static boolean isUnderline(String name) {
		return StringUtil.areEqual(name.toUpperCase(), "UNDERLINE");
	}

	/**
	 * Map some of the most popular font names to fonts.
	 */
	public static String normalizeFamily(String name) {

		// Matching ignores case, and unmatched names come back unchanged. For example,
		// "TimesRoman" is split to "Times Roman" and maps to "Times New Roman".
		if (StringUtil.areEqual("HELV", name.toUpperCase()) || StringUtil.areEqual("HELVETICA", name.toUpperCase())) {
			name = "Arial";
		}
        else if (StringUtil.areEqual("TMS RMN", name.toUpperCase()) || StringUtil.areEqual("TIMES ROMAN", name.toUpperCase())) {
			name = "Times New Roman";
		}
        else if (StringUtil.areEqual("MS SERIF", name.toUpperCase()) || StringUtil.areEqual("MS SANS SERIF", name.toUpperCase())) {
			name = "Microsoft Sans Serif";
		}
		else if (StringUtil.areEqual("COURIER", name.toUpperCase())) {
			name = "Courier New";
		}
		return name;
	}

	/**
	 * FontKey has value semantics. copy returns a new instance with the same family and flags, and
	 * equals compares those two fields.
	 */
	private static class FontKey extends GenericWrapper {
		public String family;
		public int flags;
		public FontKey() {}
		public void copyTo(FontKey value) {
			value.family = family;
			value.flags = flags;
		}
		public FontKey copy() {
			FontKey value = new FontKey();
			copyTo(value);
			return value;
		}
		@Override
		public Object clone() {
			return copy();
		}
		private boolean sameAs(FontKey a) {
			return RuntimeTypes.valuesEqual(a.family, this.family) && a.flags == this.flags;
		}
		@Override
		public boolean equals(Object o) {
			assert o != null;
			if (RuntimeTypes.referenceEquals(null, o)) return false;
			if (RuntimeTypes.referenceEquals(this, o)) return true;
			if ((o instanceof FontKey == false)) return false;
			return sameAs((FontKey)o);
		}
		public static boolean areEqual(FontKey a, FontKey b) {
			return a.equals(b);
		}
		@Override
		public Object Clone() {
			return copy();
		}
		@Override
		public void CloneTo(Object value) {
			copyTo((FontKey)value);
		}
	}
}
