/*
 * Assigns each style in a collection an identifier of letters, digits and hyphens that is unique
 * across all styles and their aliases. It records that identifier, and identifiers for the style's
 * aliases, by style id. Names of built-in styles are first resolved and sanitized. All identifiers
 * share one set of used ids, so results depend on the order in which styles are registered.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class StyleIdMap 
{
	
	final String getStyleName(int styleKey)
	{
		return this.styleNames.get(styleKey);
	}
	
	final String[] getStyleParents(int styleKey)
	{
		return this.styleParents.get(styleKey);
	}
	
	private IntKeyMap<String> styleNames;

	private IntKeyMap<String[]> styleParents;

	private ObjectSet<String> usedIds;
	
	
	StyleIdMap(StyleCollection styles)
	{
		int count = styles.getCount();
		this.styleNames = new IntKeyMap<String>(count);
		this.styleParents = new IntKeyMap<String[]>();
		this.usedIds = new ObjectSet<String>();

		for (int i = 0; i < count; i++)
			registerStyle(styles.get(i));
	}
	
	private void registerStyle(Style style)
	{
		String name = style.getName();
		if (style.getBuiltIn()) 
			name = ValueConverter.sanitizeName(ValueConverter.resolveBuiltInName(style.getStyleIdentifier(), name));
		int key = style.getStyleId();
		// An empty cleaned name falls back to "a", and an alias falls back to the style's own
		// identifier; both still pass the uniqueness check.
		String styleId = makeUniqueId("a", name);
		this.styleNames.put(key, styleId);
		String parents = style.getStyles().getAliases(style, false);
		if (StringUtils.hasText(parents))
		{
			String[] parentArr = StringFormatter.split(parents, ',');
			// Aliases are processed from last to first, which decides which duplicate receives a
			// numeric suffix.
			for (int i = parentArr.length; --i >= 0; )
				parentArr[i] = makeUniqueId(styleId, parentArr[i]);
			this.styleParents.put(key, parentArr);
		}
	}

	private String makeUniqueId(String defaultId, String id)
	{
		String styleId = invalidIdChars.replace(id, "");
		if (StringFormatter.isEqual(styleId, ""))
			styleId = defaultId;
		styleId = ensureUniqueId(styleId);
		this.usedIds.add(styleId);
		return styleId;
	}

	/**
	 * The bare id is tried first, then suffixes from 0 upward: with "Heading" and "Heading0"
	 * taken, the result is "Heading1".
	 */
	private String ensureUniqueId(String styleId)
	{
		MapUtil.requireNonEmpty(styleId, "styleId");

		// Avoid collisions by appending an incremented number to the style id.
		int num = 0;
		String result = styleId;
		while (this.usedIds.contains(result))
		{
			result = styleId + num;
			num++;
		}
		return result;
	}
	
	/**
	 * Matches runs of characters other than ASCII letters, digits and hyphen, which makeUniqueId
	 * deletes, so "My Style 1" becomes "MyStyle1".
	 */
	private static RegexPattern invalidIdChars = new RegexPattern("[^-a-zA-Z0-9]*", 0);
}
