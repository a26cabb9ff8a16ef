/*
 * Central font service for rendering. It wraps the document-level font sources from the load
 * options, checks and adds embedded fonts, and answers font and metrics requests through those
 * sources. User fallback rules live in a collection whose change listener discards a lazily built
 * index copied from them, so the next lookup rebuilds it. getFallbackNames merges the descriptors
 * that index and fallbackIndex give for a code point, then moves the descriptors preferred for the
 * requested font to the front. Every index shares one FontCache, and descriptors are compared by
 * identity.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.FontStyle2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Trace;

import java.util.Iterator;

class FontManager implements IDisposable {
	private final LoadOptions loadOptions;
	private final FontCacheManager fontSources;
	private final FontCache fontCache;
	/**
	 * User fallback rules; null until getFallbackRules or setFallbackRules supplies a collection.
	 */
	private FontFallBackRulesCollection fallbackRules = null;
	private FallbackRuleIndex fallbackIndex = null;
	/**
	 * Index copied from fallbackRules; null means it must be rebuilt before use.
	 */
	private FallbackRuleIndex fallbackNameCache = null;

	/**
	 * Conformity rules per font; embeddedIndex also stores rules that findFontEntry builds from
	 * panose matches.
	 */
	private FontConformityRules embeddedIndex = null;
	private FontConformityRules systemIndex = null;

	private String defaultFontName;

	public FontManager(LoadOptions loadOptions) {
		this.loadOptions = loadOptions;
		this.fontSources = new FontCacheManager(
				loadOptions.getDocumentLevelFontSources());
		fontCache = new FontCache();
		fallbackIndex = new FallbackRuleIndex(fontCache);
		systemIndex = new FontConformityRules(fontCache);
		embeddedIndex = new FontConformityRules(fontCache);
	}

	/// <summary>
	/// Gets the font sources list.
	/// </summary>
	/// <value>The font sources list.</value>
	public final EmbeddedFontCollection getFontSourceList() {
		return fontSources.getLayoutCache();
	}

	/// <summary>
	/// Gets the fall back rules.
	/// </summary>
	/// <value>The fall back rules.</value>
	public final IFontFallBackRulesCollection getFallbackRules() {
		// Creates an empty collection on first access, so this getter does not return null.
		if (fallbackRules == null)
			replaceFallbackRules(new FontFallBackRulesCollection());
		return fallbackRules;
	}

	/// <summary>
	/// Sets the fall back rules.
	/// </summary>
	/// <param name="value">The value.</param>
	public final void setFallbackRules(IFontFallBackRulesCollection value) {
		// Passing the current collection does nothing; any other value must be a
		// FontFallBackRulesCollection or null, because it is cast.
		if (fallbackRules != value) // assumed, that the value is
									// FontFallBackRulesCollection
			replaceFallbackRules((FontFallBackRulesCollection) value);
	}

	final String getDefaultFontName() {
		return defaultFontName;
	}

	final void setDefaultFontName(String value) {
		defaultFontName = value;
	}

	private void replaceFallbackRules(FontFallBackRulesCollection rules) {
		// Detaches the old collection's listener so that its later edits no longer reach this
		// manager.
		if (fallbackRules != null)
			fallbackRules.setChangeListener(null);
		fallbackRules = rules;
		// The cached index is dropped even when the new rules are null.
		clearFallbackNameCache();
		if (fallbackRules == null)
			return;
		fallbackRules
				.setChangeListener(new FontFallBackRulesCollection.ChangeListener() {
					@Override
					public String getDelegateId() {
						return "Aspose.Slides.FontsManagerInternal.UserFallBackDataWasChanged()";
					}

					@Override
					public void onChanged() {
						// Any edit to the rules discards the built index, so getFallbackIndex
						// rebuilds it from the current rules.
						FontManager.this.clearFallbackNameCache();
					}
				});
	}

	final void clearFallbackNameCache() {
		if (fallbackNameCache == null)
			return;
		fallbackNameCache.release();
		fallbackNameCache = null;
	}

	/// <summary>
	/// Embeds the font.
	/// </summary>
	/// <exception cref="System.ArgumentException">Name=\"fontName\";Font {0} ({1})
	/// already embedded.</exception>
	public final void embedFont(byte[] originalData, byte[] codeRanges,
			String fontName, byte panoseFamilyType, byte[] panoseBytes,
			byte charSetId, /* FontStyle2 */int styles, boolean overwrite) {
		// Rejects a second embed of the same style for a name already in the list, whatever
		// overwrite says.
		EmbeddedFontEntry f = getFontSourceList().getFont(fontName);
		if (f != null && f.getTrueTypeDataMap().getKeys().containsItem(styles))
			throw new ArgumentException(
					StringHelper
							.format("Font {0} ({1}) already embedded",
									new Object[] {
											fontName,
											EnumFormatter.format(
													FontStyle2.class,
													styles) }),
					"fontName");
		fontSources.clearFontDictionaries();
		// 255 & charSetId widens the signed byte to 0..255, so a byte of -1 is passed as 255.
		getFontSourceList().addOrUpdateFont(fontName, panoseFamilyType,
				panoseBytes, 255 & charSetId, styles, originalData, codeRanges,
				overwrite, loadOptions);
	}

	/// <summary>
	/// Gets a value indicating whether this instance has font sources.
	/// </summary>
	/// <value><c>true</c> if this instance has font sources; otherwise,
	/// <c>false</c>.</value>
	public final boolean hasFontSources() {
		return fontSources.getLayoutCache().getCount() > 0;
	}

	final EmbeddedFontEntry findFont(String font) {
		// Returns null when the font list is empty, without searching.
		if (!hasFontSources())
			return null;
		return getFontSourceList().getFont(font);
	}

	public final EditorFont getFont(String fontName, float fontSize,
			int fontStyle) {
		return fontSources.getFontMetrics(fontName, fontSize, fontStyle);
	}

	final FallbackRuleIndex getFallbackIndex() {
		if (fallbackNameCache == null) {
			buildFallbackIndex();
		}
		return fallbackNameCache;
	}

	private void buildFallbackIndex() {
		// The empty index is stored first, so with no rules it stays empty and non-null until the
		// cache is cleared.
		fallbackNameCache = new FallbackRuleIndex(fontCache);
		if (fallbackRules == null)
			return;
		{
			{
				Iterator<IFontFallBackRule> ruleEnum = fallbackRules.iterator();
				try {
					while (ruleEnum.hasNext()) {
						// Each element is cast to FontFallBackRule, so the collection must hold
						// only that class.
						FontFallBackRule rule = (FontFallBackRule) ruleEnum
								.next();
						// Traces the range in uppercase hex with at least two digits, for example
						// 0x41-5A.
						Trace.writeLine(StringHelper.concat(new String[] {
								"... Rule: 0x",
								InvariantConverter.toStringFormat(
										rule.getRangeStartIndex(), "X2"),
								"-",
								InvariantConverter.toStringFormat(
										rule.getRangeEndIndex(), "X2") }));
						// Each rule is copied with its range and descriptors, and the copies form
						// the index.
						FontFallBackRule newRule = new FontFallBackRule(
								rule.getRangeStartIndex(), rule.getRangeEndIndex());
						newRule.getFontDescriptors().addRange(
								rule.getFontDescriptors());
						fallbackNameCache.add(newRule);
					}
				} finally {
					if (TypeHelper.isDisposableIterator(ruleEnum,
							IDisposable.class)) {
						((IDisposable) ruleEnum).dispose();
					}
				}
			}
		}
	}

	final String[] getFallbackNames(int codePoint, String fontName,
			byte[] panoseBytes) {
		FontPanose panose = new FontPanose(panoseBytes);
		// User rule descriptors come first, then those from fallbackIndex.
		FontDescriptor[] userRules = findFallbackRules(codePoint,
				getFallbackIndex());
		FontDescriptor[] embeddedRules = findFallbackRules(codePoint,
				fallbackIndex);
		int userRulesLength = userRules != null ? userRules.length : 0;
		int lastUserInd = userRulesLength;
		List<FontDescriptor> list;
		{
			FontDescriptor[] collection0 = embeddedRules;
			// Capacity covers both arrays plus one.
			list = new List<FontDescriptor>(userRulesLength
					+ (collection0 != null ? collection0.length : 0) + 1);
		}
		if (userRules != null) {
			list.addRange(ArrayHelper2.asList(userRules));
		}
		if (embeddedRules != null) {
			if (lastUserInd > 0)
				for (FontDescriptor rule : embeddedRules) {
					int i = 0;
					for (; i < lastUserInd; i++)
						if (list.get_Item(i) == rule)
							break;
					// skip descriptors already taken from the user rules
					if (i >= lastUserInd)
						list.addItem(rule);
				}
			else
				list.addRange(ArrayHelper2.asList(embeddedRules));
		}
		if (list != null && list.size() > 0)
			orderFallbackRules(list, fontName, panose);
		// Names keep the final list order; a code point with no rules in either index gives an
		// empty array.
		String[] rv = new String[list.size()];
		int i = 0;
		{
			Iterator<FontDescriptor> rulesEnum = list.iterator();
			try {
				while (rulesEnum.hasNext()) {
					FontDescriptor fnt = rulesEnum.next();
					rv[i] = fnt.getFontName();
					i++;
				}
			} finally {
				if (TypeHelper.isDisposableIterator(rulesEnum,
						IDisposable.class)) {
					((IDisposable) rulesEnum).dispose();
				}
			}
		}
		return rv;
	}

	private FontDescriptor[] findFallbackRules(int codePoint,
			FallbackRuleIndex index) {
		if (index.size() < 1)
			return null;
		{
			// The code point is widened as unsigned, so -1 is looked up as 4294967295; when the
			// index gives no rule, the result is null.
			FontFallBackRule rule = (FontFallBackRule) index.get(codePoint
					& 0xffffffffL);
			if (rule == null)
				return null;
			return rule.getFontDescriptors().toArray(new FontDescriptor[0]);
		}
	}

	/**
	 * Builds a preferred order from the system rule for fontName, followed by embedded-index items
	 * not already in it. It then moves each preferred descriptor found in rules to the front in
	 * that order, and the rest keep their old relative order.
	 */
	private void orderFallbackRules(List<FontDescriptor> rules,
			String fontName, FontPanose panose) {
		ItemCollection2 systemRule = systemIndex.getRuleByName(fontName);
		ItemCollection2 embeddedRule = findFontEntry(embeddedIndex, fontName,
				panose);
		List<FontDescriptor> orderedRules = null;
		if (systemRule != null) {
			orderedRules = new List<FontDescriptor>(systemRule.getItems());
		}
		if (embeddedRule != null) {
			if (orderedRules != null) {
				int ordLen = orderedRules.size();
				if (ordLen > 0) {
					{
						Iterator<FontDescriptor> ruleEnum = embeddedRule
								.getItems().iterator();
						try {
							while (ruleEnum.hasNext()) {
								FontDescriptor rule = ruleEnum.next();
								int i = 0;
								for (; i < ordLen; i++)
									if (rule == orderedRules.get_Item(i))
										break;
								if (i >= ordLen)
									orderedRules.addItem(rule);
							}
						} finally {
							if (TypeHelper.isDisposableIterator(ruleEnum,
									IDisposable.class)) {
								((IDisposable) ruleEnum).dispose();
							}
						}
					}
				} else
					orderedRules.addRange(embeddedRule.getItems());
			} else
				orderedRules = new List<FontDescriptor>(embeddedRule.getItems());
		}
		if (orderedRules == null || orderedRules.size() == 0)
			return;
		int lastInd = 0;
		int rulesCount = rules.size();
		{
			Iterator<FontDescriptor> rEnum = orderedRules.iterator();
			try {
				while (rEnum.hasNext()) {
					FontDescriptor r = rEnum.next();
					// The search starts at lastInd, past the descriptors already placed. Rules [A,
					// B, C, D] with order [C, A] move C to 0, giving [C, A, B, D], and A is then
					// already at 1.
					for (int i = lastInd; i < rulesCount; i++) {
						if (r == rules.get_Item(i)) {
							if (i > lastInd) {
								// Removing and inserting keep the size, so rulesCount stays valid.
								rules.removeAt(i);
								rules.insertItem(lastInd, r);
							}
							lastInd++;
							break;
						}
					}
				}
			} finally {
				if (TypeHelper.isDisposableIterator(rEnum, IDisposable.class)) {
					((IDisposable) rEnum).dispose();
				}
			}
		}

	}

	private ItemCollection2 findFontEntry(
			FontConformityRules index, String fontName, FontPanose panose) {
		{
			// Returns the stored rule for the font's descriptor when there is one. Otherwise,
			// unless the panose reports all zero, it builds a rule from the fonts found by panose
			// and name and stores it in index.
			FontDescriptor primaryFont = fontCache.getOrAddFont(fontName);
			ItemCollection2 rule = index.getRule(primaryFont);
			if (rule != null)
				return rule;
			if (panose.isAllZero())
				return null;
			{
				Iterator<?> nameEnum = fontCache.findFonts(panose, fontName).iterator();
				try {
					while (nameEnum.hasNext()) {
						FontDescriptor name = (FontDescriptor) nameEnum.next();
						// The first match creates the rule with the primary font; later matches
						// are appended.
						if (rule == null)
							rule = new ItemCollection2(primaryFont, name);
						else
							rule.addItem(name, false);
					}
				} finally {
					if (TypeHelper.isDisposableIterator(nameEnum,
							IDisposable.class)) {
						((IDisposable) nameEnum).dispose();
					}
				}
			}
			index.addRule(rule);
			return rule;
		}
	}

	/// <summary>
	/// Performs application-defined tasks associated with freeing, releasing, or
	/// resetting unmanaged resources.
	/// </summary>
	@Override
	public final void dispose() {
		// Only the font sources are disposed; the cache and rule indexes are not touched.
		fontSources.dispose();

	}

	public final FontInfo2 createFont(String name, byte unit, int style,
			float size, int charSet, boolean vertical) {
		return fontSources.getFont(name, unit, style, size, charSet, vertical);
	}

	/**
	 * resetFonts clears all caches of the font sources, while releaseFonts clears only the glyph
	 * cache.
	 */
	public final void resetFonts() {
		fontSources.clearCaches();
	}

	public final void releaseFonts() {
		fontSources.clearGlyphCache();
	}

}
