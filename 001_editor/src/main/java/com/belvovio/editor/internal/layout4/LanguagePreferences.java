package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;

/**
 * Specifies default editing language for a <see cref="!:Document"/> and languages that should be used in a document editing process.
 */
public class LanguagePreferences
{
	private ObjectSet<Integer> editingLanguages;
	private int defaultEditingLanguage;

	public LanguagePreferences()
	{
		// The editing-language set starts empty; only the default language is preset.
		editingLanguages = new ObjectSet<Integer>();
		defaultEditingLanguage = 1033; // en-US
	}

	/**
	 * Adds a language which can be used in a document editing process.
	 * 
	 * @param languageID language identifier
	 */
	public void addEditingLanguage(int languageID)
	{
		editingLanguages.add(languageID);
	}
	
	/**
	 * Adds languages which can be used in a document editing process.
	 * 
	 * @param languageIds array of language identifiers
	 */
	public void addEditingLanguages(int[] languageIds)
	{
		// An empty array adds nothing. Each entry goes through addEditingLanguage.
		MapUtil.checkNotNull(languageIds, "languages");
		
		for (int languageId : languageIds)
			addEditingLanguage(languageId);
	}
	
	final void applyToDocument(DocumentBase document)
	{
		// This changes the document's default run properties rather than any single run.
		RunProperties runProperties = document.getStyles().getDefaultRunProperties();

		// The three locale attributes are written on every call. The far-east block below only
		// adds to them.
		runProperties.putAttr(380, getLocaleId());
		runProperties.putAttr(390, getLocaleIdFarEast());
		runProperties.putAttr(340, getLocaleIdBi());

		// If the default locale is a FE locale, turn on FE layout
		// and ensure the theme has the FE locale, too
		if (StyleResolver2.isFarEastLocale(defaultEditingLanguage))
		{
			document.getLayoutSettings().compatSettings.setUseFELayout(true);
			runProperties.setAttr(235, FontValue.ofThemeCode(131075));

			Theme theme;
			// The font-scheme locale is updated only when both the theme and its font scheme
			// exist. Otherwise only the compat setting and the font attribute change.
			if ((theme = document.getThemeOrNull()) != null && theme.getFontScheme() != null)
				theme.getFontScheme().locale = getFarEastLocaleIdForDefault();
		}
	}

	/**
	 * Gets or sets the LCID of the default editing language.
	 */
	public int getDefaultEditingLanguage()
	{
		return defaultEditingLanguage;
	}
	/**
	 * Any value is accepted. Defaults outside the recognised families fall back to 1033 in the
	 * getters below.
	 */
	public void setDefaultEditingLanguage(int value)
	{
		defaultEditingLanguage = value;
	}

	private int getLocaleId()
	{
		// A Latin or Cyrillic default is kept; any other default yields 1033.
		return (StyleResolver2.isLatinLocale(defaultEditingLanguage) || StyleResolver2.isCyrillicLocale(defaultEditingLanguage))?
			defaultEditingLanguage : 1033;
	}

	private int getLocaleIdFarEast()
	{
		// If default locale is a FE locale, use it in FE runs
		if (StyleResolver2.isFarEastLocale(defaultEditingLanguage))
			return getFarEastLocaleIdForDefault();

		// Otherwise look for specific FE locales in the editing locales
		int lcidFarEast = getFarEastLocaleIdFromEditing();
		// 1033 is the "none found" result of getFarEastLocaleIdFromEditing. An editing list
		// without Chinese or Japanese entries falls through to getLocaleId.
		if (lcidFarEast != 1033)
			return lcidFarEast;

		// Otherwise fall back to the default locale id
		return getLocaleId();
	}

	/**
	 * A far-east default outside Simplified Chinese, Traditional Chinese and 1041 maps to 1033.
	 */
	private int getFarEastLocaleIdForDefault()
	{
		if (StyleResolver2.isSimplifiedChineseLocale(defaultEditingLanguage))
			return 2052; // zh-CN
		else if (StyleResolver2.isTraditionalChineseLocale(defaultEditingLanguage))
			return 1028; // zh-TW
		else if (defaultEditingLanguage == 1041) // ja-JP
			return 1041;
		else
			return 1033; // en-US
	}

	private int getFarEastLocaleIdFromEditing()
	{
		// The order of checks sets priority: with both 2052 and 1041 in the editing list, 2052
		// wins.
		if (hasSimplifiedChineseLanguage())
			return 2052; // zh-CN
		else if (hasTraditionalChineseLanguage())
			return 1028; // zh-TW
		else if (hasJapaneseLanguage())
			return 1041; // ja-JP
		else
			return 1033; // en-US
	}

	private int getLocaleIdBi()
	{
		// The complex-script test comes first, so a Hebrew default with a complex-script editing
		// language gives 1025. For example, default 1037 with no complex-script languages gives
		// 1037.
		return (StyleResolver2.isComplexScriptLocale(defaultEditingLanguage) || hasComplexScriptLanguage())? 1025 :
			(StyleResolver2.isHebrewLocale(defaultEditingLanguage) || hasHebrewLanguage())? 1037 : 1025;
	}

	private boolean hasSimplifiedChineseLanguage()
	{
		return editingLanguages.contains(2052)
			|| editingLanguages.contains(4100);
	}

	private boolean hasTraditionalChineseLanguage()
	{
		return editingLanguages.contains(1028)
			|| editingLanguages.contains(3076)
			|| editingLanguages.contains(5124);
	}

	private boolean hasJapaneseLanguage()
	{
		return editingLanguages.contains(1041); // ja-JP
	}

	private boolean hasHebrewLanguage()
	{
		return editingLanguages.contains(1037); // he-IL
	}

	private boolean hasComplexScriptLanguage()
	{
		// The loop stops at the first language StyleResolver2 treats as complex-script. An empty
		// set yields false.
		Iterator<Integer> iterator = editingLanguages.iterator();
		while (iterator.hasNext())
		{
			if (StyleResolver2.isComplexScriptLocale(iterator.next()))
				return true;
		}
		return false;
	}
}
