/*
 * Builds a list-level numbering definition from one of three sources: the editor state's
 * nested-list context, a single numbered level, or a label pattern with space-separated format and
 * start tokens. Each factory works out per-level values and per-level overrides as tables keyed by
 * level number and passes them to the private constructor. After placeholder expansion, patterns
 * mark levels with the characters whose codes are 0 to 8. applyTo strips unsupported run
 * properties from the matching level of a level set.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.StringSplitOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

final class ListLevelFormat extends ListLevelFormatter2
{
	/**
	 * Indent is fixed at 1; each entry of the first table becomes a level value and each entry of
	 * the second an override value, under the same level key.
	 */
	private ListLevelFormat(ListLevelIndex index, int kind, String formatString, String numberFormat, CharRankTable initialValue, CharRankTable inheritedValue)
	{
		super(index, kind, formatString);
		this.setIndent(1);
		this.setNumberFormat(numberFormat);
		CharRankTable.IntMapCursor init = initialValue.getCursor();
		while (init.moveNext())
		{
			int value = init.getValue();
			this.setLevelValue(init.getKey(), value);
		}
		CharRankTable.IntMapCursor inherited = inheritedValue.getCursor();
		while (inherited.moveNext())
		{
			this.setOverrideValue(inherited.getKey(), inherited.getValue());
		}
	}

	static ListLevelFormat fromState(EditorState state, String formatString, int level)
	{
		// The parent count is read in scope 1 and the state is switched back to scope 0; with no
		// parents, null is returned.
		state.selectScope(1, false);
		int parentsCount = state.getParentCount();
		state.selectScope(0, false);
		if (parentsCount == 0)
		{
			return null;
		}
		ListLevelIndex index;
		int listLevel = (index = new ListLevelIndex(level)).getListLevelNumber() + 1;
		// listLevel is one-based and both differences clamp at zero, so at most one is positive:
		// three parents at level number 0 give extraLevels 2 and missingLevels 0.
		int extraLevels = Math.max(0, parentsCount - listLevel);
		int missingLevels = Math.max(0, listLevel - parentsCount);
		state.selectScope(1, false);
		CssPropertyInfo levelOverrides = state.resolveLevel(extraLevels, missingLevels);
		state.selectScope(0, false);
		final CssPropertyInfo list;
		return new ListLevelFormat(index, 2, formatString, (list = levelOverrides).getNumberFormat(), list.getInitialValue(), list.getInheritedValue());
	}

	static ListLevelFormat forNumber(int level, int offset, int target)
	{
		ListLevelIndex index = new ListLevelIndex(level);
		// formatNumber gets the override value first and the level value second, the same order
		// formatTemplate uses.
		String text = PageNumberFormatter.formatNumber(offset, target, true);
		String numberFormat = text + ".";
		String formatString = StringFormatter.repeat((char)index.getListLevelNumber(), 1) + ".";
		CharRankTable initialValue;
		(initialValue = new CharRankTable()).set(index.getListLevelNumber(), target);
		CharRankTable inheritedValue;
		(inheritedValue = new CharRankTable()).set(index.getListLevelNumber(), offset);
		return new ListLevelFormat(index, 1, numberFormat, formatString, initialValue, inheritedValue);
	}

	static ListLevelFormat fromPattern(String pattern, String extended, String simple, int level)
	{
		ListLevelIndex index = new ListLevelIndex(level);
		pattern = ListLevelFormat.expandPlaceholders(pattern);
		String[] simpleParts = ListLevelFormat.splitSpaces(simple);
		CharRankTable values = ListLevelFormat.buildLevelValues(simpleParts, pattern, index.getListLevelNumber());
		String[] extendedParts = ListLevelFormat.splitSpaces(extended);
		CharRankTable ranks = ListLevelFormat.buildOverrideValues(extendedParts, pattern, values);
		// The expanded pattern is passed on as the number format, while simple is reused to hold
		// the label with each marker replaced by its rendered number.
		simple = ListLevelFormat.formatTemplate(pattern, values, ranks);
		return new ListLevelFormat(index, 0, simple, pattern, values, ranks);
	}

	@Override
	final void applyTo(ListLevelSet levelSet)
	{
		ListLevelWrapper wrapper;
		this.removeUnsupportedProperties((wrapper = levelSet.getWrapper(this.getLevel().getListLevelNumber())).getListLevel().getRunProperties());
	}

	// Replaces each level placeholder with the level's index character
	private static String expandPlaceholders(String text)
	{
		StringBuilder builder = new StringBuilder(text);
		int c = 0;
		while (c < 9)
		{
			String placeholder = CssMapper.levelPlaceholder(c);
			String marker = StringFormatter.repeat((char)c, 1);
			MapUtil.replace(builder, placeholder, marker);
			c++;
		}
		return builder.toString();
	}

	/**
	 * Levels 0 to 8 that appear as markers, plus the requested level, take the next format token
	 * in order, and missing tokens give 0: markers 0 and 1 with level 2 take tokens one to three.
	 */
	private static CharRankTable buildLevelValues(String[] parts, String pattern, int level)
	{
		CharRankTable values = new CharRankTable();
		int v = 0;
		int index = 0;
		while (index < 9)
		{
			if (pattern.indexOf((char)index) != -1 || index == level)
			{
				if (v < parts.length)
				{
					values.set(index, EnumNameMaps.parseDocxNumberingFormat(parts[v]));
				}
				else
				{
					values.set(index, 0);
				}
				++v;
			}
			index++;
		}
		return values;
	}

	/**
	 * Only marked levels with a numbered style consume a token, so tokens skip unnumbered levels;
	 * missing or unparsable tokens give 1.
	 */
	private static CharRankTable buildOverrideValues(String[] parts, String pattern, CharRankTable values)
	{
		CharRankTable ranks = new CharRankTable();
		int v = 0;
		int c = 0;
		while (c < 9)
		{
			if (pattern.indexOf((char)c) != -1 && ListLabelFormatter.isNumberedStyle(values.get(c)))
			{
				if (v < parts.length)
				{
					ranks.set(c, ListLevelFormat.parseLevelNumber(parts[v]));
				}
				else
				{
					ranks.set(c, 1);
				}
				++v;
			}
			c++;
		}
		return ranks;
	}

	private static String[] splitSpaces(String text)
	{
		return StringFormatter.split(text, new char[]{' '}, StringSplitOptions.removeEmptyEntries);
	}

	private static int parseLevelNumber(String value)
	{
		int number;
		try
		{
			number = MapUtil.parseInt(value);
		}
		catch (NumberFormatException | OverflowException e)
		{
			number = 1;
		}
		return number;
	}

	/**
	 * Each marker present, codes 0 to 8, is replaced by formatNumber of its override and level
	 * values; the loop stops at code 9.
	 */
	private static String formatTemplate(String pattern, CharRankTable ranksL, CharRankTable ranksR)
	{
		StringBuilder builder = new StringBuilder(pattern);
		char i = '\0';
		while (i < '\t')
		{
			if (pattern.indexOf(i) != -1)
			{
				int levelNumber = ranksL.get(i);
				int numberFormatId = ranksR.get(i);
				String text = PageNumberFormatter.formatNumber(numberFormatId, levelNumber, true);
				String key;
				MapUtil.replace(builder, key = Character.toString(i), text);
			}
			int n = i + '\001';
			i = (char)n;
		}
		return builder.toString();
	}
}
