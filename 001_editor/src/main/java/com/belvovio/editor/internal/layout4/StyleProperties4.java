package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Every constructor except the PropertyCollection one builds a new collection and makes it
 * read-only. That one stores the given collection as is, and getStorage hands out the same
 * collection.
 */
final class StyleProperties4 implements Iterable<StyleDeclaration>
{
	static StyleProperties4 empty = new StyleProperties4();
	private PropertyCollection entries;
	private static final KeywordTable GENERIC_FAMILIES = new KeywordTable(
		"serif",
		"sans-serif",
		"cursive",
		"fantasy",
		"monospace");

	StyleProperties4()
	{
		entries = new PropertyCollection();
		entries.makeReadOnly();
	}

	StyleProperties4(StyleDeclaration declaration)
	{
		entries = new PropertyCollection();
		entries.add(declaration);
		entries.makeReadOnly();
	}

	StyleProperties4(StyleDeclaration... declarations)
	{
		entries = new PropertyCollection();
		entries.addRange(declarations);
		entries.makeReadOnly();
	}

	StyleProperties4(Iterable<StyleDeclaration> declarations)
	{
		entries = new PropertyCollection();
		entries.addAll(declarations);
		entries.makeReadOnly();
	}

	StyleProperties4(PropertyCollection properties)
	{
		properties.isReadOnly();

		entries = properties;
	}

	@Override
	public final Iterator<StyleDeclaration> iterator()
	{
		return this.entries.iterator();
	}

	@Override
	public final int hashCode()
	{
		// Mixes in each entry's flags so the hash stays in step with sameEntries, which also
		// compares priorities. No entries hash to 0.
		int hashCode = 0;
		for (StyleDeclaration entry : this.entries)
		{
			hashCode = (hashCode * 397) ^ entry.hashCode();
			hashCode = (hashCode * 397) ^ this.getPriority(entry.getName());
		}
		return hashCode;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (MapUtil.referenceEquals(null, obj))
		{
			return false;
		}
		if (MapUtil.referenceEquals(this, obj))
		{
			return true;
		}
		if (obj.getClass() != this.getClass())
		{
			return false;
		}
		StyleProperties4 that = (StyleProperties4)obj;
		return this.sameEntries(that);
	}

	/**
	 * Entries are paired by name, not by position. The counts must match, and every name needs a
	 * matching declaration and priority.
	 */
	private boolean sameEntries(StyleProperties4 that)
	{
		if (this.entries.getCount() != that.entries.getCount())
		{
			return false;
		}

		for (StyleDeclaration entry : this.entries)
		{
			if (!entry.equalsDeclaration(that.entries.get(entry.getName())))
			{
				return false;
			}

			if (this.getPriority(entry.getName()) != that.getPriority(entry.getName()))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the double value for the specified property.
	 *
	 * @param name The property name.
	 * @return The double value (-Double.MAX_VALUE if it does not exist).
	 */
	final double getDouble(String name)
	{
		// Converts any value type, whereas getNumberValue requires a number-typed value.
		StyleDeclaration checker;
		double result = 0;
		if ((checker = this.getEntry(name)) != null)
		{
			result = CssValueConverter.singleValueFontSize(checker.getValue());
		}
		else
		{
			result = -Double.MAX_VALUE;
		}
		return result;
	}

	/**
	 * Like getDouble, but a missing property gives NaN.
	 */
	final double getStyleNumber(String name)
	{
		StyleDeclaration checker;
		return (checker = this.getEntry(name)) != null ? CssValueConverter.singleValueFontSize(checker.getValue()) : Double.NaN;
	}

	/**
	 * The second argument is true only when the entry exists without flag 1. A missing entry gives
	 * (0, false), a present unflagged one (value, true), and a present flagged one (value, false).
	 */
	final ScalarValue getDoubleWithFlag(String name)
	{
		StyleDeclaration checker;
		double result = (checker = this.getEntry(name)) != null ? CssValueConverter.singleValueFontSize(checker.getValue()) : 0;
		boolean isImportant = checker != null && !this.hasFlag(name) ? false : true;

		return new ScalarValue(result, isImportant == false);
	}

	/**
	 * Returns the string value for the specified property.
	 *
	 * @param name The property name.
	 * @return The requested value.
	 */
	final String getString(String name)
	{
		StyleDeclaration checker;
		// Only the first value of a list is read. A missing or non-text entry yields the empty
		// string.
		boolean isValid = (checker = this.getEntry(name)) != null && checker.hasValueType(0);
		String result = "";
		if (isValid)
		{
			result = ((TextValue)checker.getValue().first()).getValue();
		}
		else
		{
			result = "";
		}
		return result;
	}

	/**
	 * Checks whether the string value for the specified property equals the argument.
	 *
	 * @param name   The name of the property.
	 * @param value  The value to compare.
	 * @return       True if the values are equal.
	 */
	final boolean isStringEqual(String name, String value)
	{
		// A missing or non-text property compares as the empty string.
		return StringUtils.areEqual(this.getString(name), value);
	}

	/**
	 * Returns the URI from the specified property.
	 *
	 * @param name The name of the property.
	 * @return The URI.
	 */
	final String getUri(String name)
	{
		StyleDeclaration checker;
		boolean isValid = (checker = this.getEntry(name)) != null && checker.hasValueType(6);
		String result = "";
		if (isValid)
		{
			result = ((CssUrlValue)checker.getValue().first()).getValue();
		}
		else
		{
			result = "";
		}
		return result;
	}

	/**
	 * Returns the number value of the specified property.
	 *
	 * @param name The name of the property.
	 * @return The double value (-Double.MAX_VALUE if it does not exist).
	 */
	final double getNumberValue(String name)
	{
		// Only a type-3 value is read. Any other type returns the same sentinel as a missing
		// entry.
		StyleDeclaration checker;
		boolean isValid = (checker = this.getEntry(name)) != null && checker.hasValueType(3);
		double result = -Double.MAX_VALUE;
		if (isValid)
		{
			result = ((DecimalValue)checker.getValue().first()).getDoubleValue();
		}
		else
		{
			result = -Double.MAX_VALUE;
		}
		return result;
	}

	/**
	 * Returns the length value of the specified property.
	 *
	 * @param name The name of the property.
	 * @return The double value (-Double.MAX_VALUE if it does not exist).
	 */
	final double getLengthValue(String name)
	{
		StyleDeclaration checker;
		// A type-5 value is read as a PercentValue.
		if ((checker = this.getEntry(name)) != null && checker.hasValueType(5))
		{
			return ((PercentValue)checker.getValue().first()).getDoubleValue();
		}
		return -Double.MAX_VALUE;
	}

	/**
	 * Gets the identifier from the specified property.
	 *
	 * @param name The name of the property.
	 * @return The identifier value.
	 */
	final String getIdentifier(String name)
	{
		StyleDeclaration checker;
		boolean isValid = (checker = this.getEntry(name)) != null && checker.hasValueType(1);
		String result = "";
		if (isValid)
		{
			result = ((RawValue)checker.getValue().first()).getValue();
		}
		else
		{
			result = "";
		}
		return result;
	 }

	/**
	 * Gets the color value for the specified property.
	 *
	 * @param name The property name.
	 * @return The requested color.
	 */
	final ColorValue2 getColor(String name)
	{
		StyleDeclaration checker;
		boolean isValid = (checker = this.getEntry(name)) != null && checker.hasValueType(2);
		
		// Unlike the string getters, a missing or non-color entry yields null.
		return isValid ? ((ColorValue3)checker.getValue().first()).getColor() : null;
	}

	/**
	 * Gets the font family name, resolved through the given font properties.
	 *
	 * @param fontProperties The font properties.
	 * @return The font family name.
	 */
	final String getFontFamily(FontProperty fontProperties)
	{
		// Candidates are tried in order, and the first one fontProperties resolves wins. Type-0
		// names pass through resolveFontName first, and non-name types are skipped. If none
		// resolves, the last candidate is returned, so a list ending in a text "monospace" yields
		// "Courier New".
		StyleDeclaration checker;
		StyleDeclaration local1;
		if ((local1 = checker = this.getEntry("font-family")) == null)
		{
			return "";
		}
		if (!(local1.getValue() instanceof CssFontFamilyValue))
		{
			return "";
		}
		String current = "";
		for (int i = 0; i < checker.getValue().getCount(); i++)
		{
			CssValue family;
			String name;
			switch ((family = checker.getValue().get(i)).getValueType())
			{
				case 0:
					name = resolveFontName(((TextValue)family).getValue());
					break;
				case 1:
					name = ((RawValue)family).getValue();
					break;
				default:
					continue;
			}
			String resolved;
			if ((resolved = fontProperties.findAvailableFontName(name)) != null)
			{
				return resolved;
			}
			current = name;
		}
		return current;
	}

	/**
	 * Applies the registered matchers to this style and returns the merged result.
	 *
	 * @return Normalized styles.
	 */
	final StyleProperties4 normalize()
	{
		// The first pass only tests for a match, and with none this same instance is returned.
		// Otherwise every matcher, not just the matching ones, merges into one copy built from
		// this instance.
		boolean matched = false;
		Collection<SequenceMatcher> keywords = KeywordRegistry.getAll();

		for (SequenceMatcher keyword : keywords)
		{
			SequenceMatcher m;
			if ((m = keyword).anyMatched(this))
			{
				matched = true;
				break;
			}
		}

		if (!matched)
		{
			return this;
		}

		NamedStyleList copy = new NamedStyleList(this);
		for (SequenceMatcher keyword : keywords)
		{
			SequenceMatcher m;
			(m = keyword).mergeMatched(copy);
		}
		return copy.snapshot();
	}

	/**
	 * Checks whether the value for the specified property has a flag.
	 *
	 * @param name The property name.
	 * @return True if the flag is set.
	 */
	final boolean hasFlag(String name)
	{
		return this.entries.hasFlag(name, 1);
	}

	/**
	 * Returns the full flag set, of which hasFlag tests bit 1 only.
	 */
	final int getPriority(String name)
	{
		return this.entries.getFlags(name);
	}

	final String toCssString()
	{
		// Entries are ordered by CssPropertyComparator, not by insertion.
		AttributeKeyMap<String, StyleDeclaration> localStyles = new AttributeKeyMap<String, StyleDeclaration>(new CssPropertyComparator());
		for (StyleDeclaration entry : this.entries)
		{
			localStyles.set(entry.getName(), entry);
		}

		StringBuilder builder = new StringBuilder();
		for (StyleDeclaration declaration : localStyles.getValues())
		{
			// Separators go only between entries, with none trailing.
			if (builder.length() > 0)
			{
				MapUtil.append(builder, "; ");
			}
			declaration.appendTo(builder);
		}
		return builder.toString();
	}

	/**
	 * Returns the list of style properties.
	 */
	final PropertyCollection getStorage()
	{
		this.entries.isReadOnly();

		return this.entries;
	}

	final int getCount()
	{
		return this.entries.getCount();
	}

	final StyleDeclaration getEntry(String name)
	{
		return this.entries.get(name);
	}

	/**
	 * Matching ignores case, and unknown names come back unchanged in their original case. Both
	 * sans-serif and fantasy map to Arial.
	 */
	private static String resolveFontName(String fontName)
	{
		String family;
		switch (GENERIC_FAMILIES.indexOf(StringFormatter.toLowerInvariant(fontName)))
		{
			case 0:
				family = "Times New Roman";
				break;
			case 1:
				family = "Arial";
				break;
			case 2:
				family = "Comic Sans MS";
				break;
			case 3:
				family = "Arial";
				break;
			case 4:
				family = "Courier New";
				break;
			default:
				family = fontName;
				break;
		}
		return family;
	}
}
