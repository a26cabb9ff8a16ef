/*
 * Picks substitute fonts for text set in composite fonts that have fallback enabled, when that
 * text contains a character from the ranges returned by getUnicodeRanges. applyFallbackFonts walks
 * the per-font character usage held in the document font manager's substitution state. For each
 * used font that already has a fallback entry, it stores a new entry naming the chosen font.
 * resolveFont makes the same kind of choice for one list of positioned characters and re-measures
 * them in the chosen font. Candidates are fonts loaded by name from the font repository that cover
 * every character, each check working through a Chars variant over a character list and a Runs
 * variant over positioned text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fallback;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.exceptions.FontNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.FallbackEntry;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapTable3;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.i.internal.core.OperatingSystem;

import java.util.ArrayList;

public class FallbackFontResolver
{
	private PageRenderer context;

	public FallbackFontResolver(PageRenderer context)
	{
		this.context = context;
	}

	/**
	 * Rebuilds fallback entries from the recorded character usage, then marks the substitution
	 * state as done.
	 */
	public void applyFallbackFonts()
	{
		// With no usage recorded, the method returns here, so the state update at the end is also
		// skipped.
		if (context.getDocument().getFontManager().getSubstitutionState().getCharacterUsage().getByFont().size() == 0)
			return;
		for (Object usedFontKey : context.getDocument().getFontManager().getSubstitutionState().getCharacterUsage().getByFont().getKeys())
		{
			DocumentHost usedFont = (DocumentHost) usedFontKey;
			// The usage map's value for each font is the list of characters drawn with it, which
			// becomes the coverage set for candidate selection.
			EditableFont selectedFont = findFallbackEntry(usedFont, (List) context.getDocument().getFontManager().getSubstitutionState().getCharacterUsage().getByFont().getValue(usedFont));
			// A null result comes either from a font with no prior fallback entry or from no
			// candidate matching, and both leave the map untouched.
			if (selectedFont == null)
				continue;
			FallbackEntry fontEntry = new FallbackEntry(usedFont, selectedFont);
			// Overwrites the existing entry for the same font key with one holding the chosen
			// font.
			context.getDocument().getFontManager().getSubstitutionState().getFallbackEntries().setValue(usedFont, fontEntry);
		}
		context.getDocument().getFontManager().getSubstitutionState().setState(14);
	}

	/**
	 * Returns the font program to draw the run with, either the first covering candidate or the
	 * run's own font program.
	 */
	public FontProgram resolveFont(NamedOperatorList positionedText, DocumentHost font)
	{
		List<EditableFont> candidates = findCandidatesForRuns(font, positionedText);
		if (candidates.size() != 0)
		{
			// Candidates are added in call order, so the font tried by addMingLiUForRuns wins over
			// the one added after it whenever both cover the run.
			EditableFont fallbackFont = (EditableFont) candidates.get_Item(0);
			// Each character's metrics are replaced by the fallback font's glyph for that
			// character, so later layout measures it in the substitute font.
			for (int i = 0; i < positionedText.getItems().size(); i++)
				((PositionedCharacter) positionedText.getItems().get_Item(i)).setMetrics(fallbackFont.getGlyphMapper().getGlyph(((PositionedCharacter) positionedText.getItems().get_Item(i)).getCharacter()));
			return fallbackFont;
		}
		// Non-composite fonts, fonts with fallback disabled and runs with no matching character
		// all end here.
		return font.getFontProgram();
	}

	/**
	 * Yields the first candidate whose code points include every code point of some font already
	 * listed in the stored entry, trying entry fonts in order.
	 */
	protected EditableFont findFallbackEntry(DocumentHost font, List<java.lang.Character> chars)
	{
		FallbackEntry[] getTempRefEntry = new FallbackEntry[]{null};
		// The lookup fills slot 0 of the one-element array, and a missing entry ends the search
		// with null.
		if (!context.getDocument().getFontManager().getSubstitutionState().getFallbackEntries().tryGetValue(font, getTempRefEntry))
			return null;
		FallbackEntry fallbackEntry = getTempRefEntry[0];
		for (Object selectedFontObj : fallbackEntry.getFonts())
		{
			EditableFont selectedFont = (EditableFont) selectedFontObj;
			// The candidate list is rebuilt for every entry font, so each pass reloads the named
			// fonts.
			for (EditableFont possibleFont : findCandidatesForChars(font, chars))
			{
				if (supportsAllCodepoints(possibleFont, selectedFont))
					return possibleFont;
			}
		}
		return null;
	}

	/**
	 * True when every code point in fontWithout's chosen subtable also appears in fontWith's; an
	 * empty subtable in fontWithout gives true.
	 */
	protected boolean supportsAllCodepoints(EditableFont fontWith, EditableFont fontWithout)
	{
		CmapSubtable fontWithCodepoints = getCodepointSet(fontWith);
		if (fontWithCodepoints == null)
			return false;
		CmapSubtable fontWithoutCodepoints = getCodepointSet(fontWithout);
		if (fontWithoutCodepoints == null)
			return false;
		// The contains check on this list is a linear scan, so the loop costs roughly the product
		// of the two list sizes.
		ArrayList haveCodepoints = fontWithCodepoints.getCodePoints();
		for (Object notHaveObj : fontWithoutCodepoints.getCodePoints())
		{
			// Unboxed to Long so that contains compares against the Long values held in the other
			// list.
			java.lang.Long notHave = (java.lang.Long) com.belvovio.editor.internal.c.a.ms.lang.Operators.unbox(notHaveObj, java.lang.Long.class);
			if (!haveCodepoints.contains(notHave))
				return false;
		}
		return true;
	}

	/**
	 * Prefers the cmap's Unicode subtable and otherwise falls back to the first encoding record
	 * that has any subtable, returning null when the font has no cmap or nothing is found.
	 */
	protected CmapSubtable getCodepointSet(EditableFont font)
	{
		if (font.getTables()
				.getCmapTable() == null)
			return null;
		CmapSubtable codepoints = font.getTables()
				.getCmapTable()
				.getUnicodeSubtable();
		if (codepoints == null)
		{
			// Records are tried in their stored order, and the first one that has subtables is
			// used.
			for (CmapTable3.CmapRange range : font.getTables()
					.getCmapTable()
					.getEncodingRecords())
			{
				CmapSubtable[] existingTables = font.getTables()
						.getCmapTable()
						.getSubtables(range.getPlatformId(), range.getEncodingId());
				if (existingTables.length != 0)
				{
					codepoints = existingTables[0];
					break;
				}
			}
		}
		return codepoints;
	}

	/**
	 * Yields candidates only for a composite font with fallback on, and only when at least one
	 * character is in a listed range, so an empty list gives no candidates.
	 */
	protected List<EditableFont> findCandidatesForChars(DocumentHost font, List<java.lang.Character> chars)
	{
		List<EditableFont> candidates = new List<EditableFont>();
		if (com.belvovio.editor.internal.c.a.ms.lang.Operators.isInstance(font, Type0Font.class) && ((Type0Font) font).isFallbackEnabled())
		{
			boolean isCjk = false;
			for (Object charObj : chars)
			{
				java.lang.Character ch = (java.lang.Character) (com.belvovio.editor.internal.c.a.ms.lang.Operators.unbox(charObj,
						Character.class));
				if (isCjkCodepoint(ch.charValue()))
				{
					isCjk = true;
					break;
				}
			}
			// A single matching character is enough to try the named fonts for the whole list.
			if (isCjk)
				addSimSunForChars(candidates, chars);
		}
		return candidates;
	}

	/**
	 * Same decision as findCandidatesForChars, reading the characters from the positioned items.
	 */
	protected List<EditableFont> findCandidatesForRuns(DocumentHost font, NamedOperatorList text)
	{
		List<EditableFont> candidates = new List<EditableFont>();
		if (com.belvovio.editor.internal.c.a.ms.lang.Operators.isInstance(font, Type0Font.class) && ((Type0Font) font).isFallbackEnabled())
		{
			boolean isCjk = false;
			for (int i = 0; i < text.getItems().size(); i++)
			{
				if (isCjkCodepoint(((PositionedCharacter) text.getItems().get_Item(i)).getCharacter()))
				{
					isCjk = true;
					break;
				}
			}
			if (isCjk)
			{
				addSimSunForRuns(candidates, text);
			}
		}
		return candidates;
	}

	/**
	 * Tries the font loaded by addMingLiUForChars first, then the named font, and each is added
	 * only if it covers every character.
	 */
	protected void addSimSunForChars(List<EditableFont> candidates, List<java.lang.Character> chars)
	{
		addMingLiUForChars(candidates, chars);
		addNamedFontForChars("SimSun", candidates, chars);
	}

	protected void addSimSunForRuns(List<EditableFont> candidates, NamedOperatorList text)
	{
		addMingLiUForRuns(candidates, text);
		addNamedFontForRuns("SimSun", candidates, text);
	}

	/**
	 * Skips silently when the font cannot be loaded.
	 */
	protected void addNamedFontForChars(String fontName, List<EditableFont> candidates, List<java.lang.Character> chars)
	{
		Font font = loadFont(fontName);
		if (font == null)
			return;
		if (fontCoversChars(font, chars))
			candidates.addItem(com.belvovio.editor.internal.c.a.ms.lang.Operators.asType(font.getIFont(), EditableFont.class));
	}

	protected final void addNamedFontForRuns(String fontName, List<EditableFont> candidates, NamedOperatorList text)
	{
		Font font = loadFont(fontName);
		if (font == null)
			return;
		if (fontCoversRuns(font, text))
			candidates.addItem(com.belvovio.editor.internal.c.a.ms.lang.Operators.asType(font.getIFont(), EditableFont.class));
	}

	/**
	 * Only FontNotFoundException is mapped to null; any other exception from the repository
	 * reaches the caller.
	 */
	protected Font loadFont(String name)
	{
		Font result;
		try
		{
			result = FontRepository.findFont(name);
		}
		catch (FontNotFoundException e)
		{
			result = null;
		}
		return result;
	}

	protected final void addFontForChars(Font font, List<EditableFont> candidates, List<java.lang.Character> chars)
	{
		if (fontCoversChars(font, chars))
			candidates.addItem(com.belvovio.editor.internal.c.a.ms.lang.Operators.asType(font.getIFont(), EditableFont.class));
	}

	protected final void addFontForRuns(Font font, List<EditableFont> candidates, NamedOperatorList text)
	{
		if (fontCoversRuns(font, text))
			candidates.addItem(com.belvovio.editor.internal.c.a.ms.lang.Operators.asType(font.getIFont(), EditableFont.class));
	}

	/**
	 * True only when the loaded font is an EditableFont that maps every character, checked through
	 * its Unicode subtable when present and otherwise through its glyph mapper.
	 */
	protected boolean fontCoversChars(Font font, List<java.lang.Character> chars)
	{
		if (font.getIFont() == null || !com.belvovio.editor.internal.c.a.ms.lang.Operators.isInstance(font.getIFont(), EditableFont.class))
			return false;
		EditableFont fontProgram = (EditableFont) (com.belvovio.editor.internal.c.a.ms.lang.Operators.asType(font.getIFont(), EditableFont.class));
		CmapSubtable codepoints = null;
		if (fontProgram.getTables()
				.getCmapTable() != null)
			codepoints = fontProgram.getTables()
					.getCmapTable()
					.getUnicodeSubtable();
		if (codepoints != null)
		{
			ArrayList codepointList = codepoints.getCodePoints();
			for (Object ch : chars)
			{
				// The char is widened to long so it can match the long code points in the subtable
				// list.
				if (!codepointList.contains((long)
						com.belvovio.editor.internal.c.a.ms.lang.Operators.unbox(ch, java.lang.Character.class).charValue()))
					return false;
			}
			return true;
		}
		else
		{
			// Without a Unicode subtable, a character counts as missing when the glyph mapper
			// returns an empty or undefined glyph for it.
			boolean allMapped = true;
			for (Object ch : chars)
			{
				if (FontHelper2.isEmptyOrUndefined(fontProgram.getGlyphMapper()
						.getGlyph(
								com.belvovio.editor.internal.c.a.ms.lang.Operators
										.unbox(ch, char.class).charValue())))
				{
					allMapped = false;
					break;
				}
			}
			return allMapped;
		}
	}

	/**
	 * Same coverage test as fontCoversChars, taking each character from the positioned items.
	 */
	protected boolean fontCoversRuns(Font font, NamedOperatorList text)
	{
		if (font.getIFont() == null || !com.belvovio.editor.internal.c.a.ms.lang.Operators.isInstance(font.getIFont(), EditableFont.class))
			return false;
		EditableFont fontProgram = (EditableFont) (com.belvovio.editor.internal.c.a.ms.lang.Operators.asType(font.getIFont(), EditableFont.class));
		CmapSubtable codepoints = null;
		if (fontProgram.getTables()
				.getCmapTable() != null)
			codepoints = fontProgram.getTables()
					.getCmapTable()
					.getUnicodeSubtable();
		if (codepoints != null)
		{
			ArrayList codepointList = codepoints.getCodePoints();
			for (int i = 0; i < text.getItems().size(); i++)
			{
				if (!codepointList.contains((long) ((PositionedCharacter) text.getItems().get_Item(i)).getCharacter()))
					return false;
			}
			return true;
		}
		else
		{
			boolean allMapped = true;
			for (int i = 0; i < text.getItems().size(); i++)
			{
				if (FontHelper2.isEmptyOrUndefined(fontProgram.getGlyphMapper()
						.getGlyph(((PositionedCharacter) text.getItems().get_Item(i)).getCharacter())))
				{
					allMapped = false;
					break;
				}
			}
			return allMapped;
		}
	}

	/**
	 * For example, 0x4E00 lies inside the first range and gives true, while 0x3000 lies in no
	 * range and gives false.
	 */
	protected boolean isCjkCodepoint(int codepoint)
	{
		for (UnicodeRange currentRange : getUnicodeRanges())
		{
			if (codepoint >= currentRange.getStart() && codepoint <= currentRange.getEnd())
				return true;
		}
		return false;
	}

	/**
	 * Loads the first name, and only when it is missing and isTraditionalChineseLocale is true,
	 * tries the second name before the coverage test.
	 */
	protected final void addMingLiUForChars(List<EditableFont> candidates, List<java.lang.Character> chars)
	{
		Font font = loadFont("MingLiU");
		if (font == null)
		{
			// When that check fails, nothing is added and the caller moves on to its next font.
			if (!isTraditionalChineseLocale())
				return;
			font = loadFont("MingLiU-ExtB");
			if (font == null)
				return;
		}
		if (fontCoversChars(font, chars))
			candidates.addItem(com.belvovio.editor.internal.c.a.ms.lang.Operators.asType(font.getIFont(), EditableFont.class));
	}

	protected final void addMingLiUForRuns(List<EditableFont> candidates, NamedOperatorList text)
	{
		Font font = loadFont("MingLiU");
		if (font == null)
		{
			if (!isTraditionalChineseLocale())
				return;
			font = loadFont("MingLiU-ExtB");
			if (font == null)
				return;
		}
		if (fontCoversRuns(font, text))
			candidates.addItem(com.belvovio.editor.internal.c.a.ms.lang.Operators.asType(font.getIFont(), EditableFont.class));
	}

	// True only on platform 2 with OS version 10.0.
	protected final boolean isTraditionalChineseLocale()
	{
		OperatingSystem os = Environment.getOSVersion();
		if (os.getPlatform() != 2)
			return false;
		if (os.getVersion()
				.getMajor() != 10 || os.getVersion()
				.getMinor() != 0)
			return false;
		return true;
	}

	/**
	 * Left null until getUnicodeRanges first builds the array, and shared by all instances after
	 * that.
	 */
	protected static UnicodeRange[] unicodeRanges = null;

	// Inclusive code point ranges checked by isCjkCodepoint, created on first use.
	protected static UnicodeRange[] getUnicodeRanges()
	{
		if (unicodeRanges == null)
			unicodeRanges = new UnicodeRange[]{new UnicodeRange(0x4E00, 0x9FFF), new UnicodeRange(0x3400, 0x4DFF),
					new UnicodeRange(0x20000, 0x2A6DF), new UnicodeRange(0x2A700, 0x2B73F),
					new UnicodeRange(0x2B740, 0x2B81F), new UnicodeRange(0x2B820, 0x2CEAF), new UnicodeRange(0xF900, 0xFAFF),
					new UnicodeRange(0x2F800, 0x2FA1F)};
		return unicodeRanges;
	}

	/**
	 * Bounds are treated as inclusive at both ends by isCjkCodepoint.
	 */
	protected static class UnicodeRange
	{
		public UnicodeRange(int start, int end)
		{
			setStart(start);
			setEnd(end);
		}

		private int start;

		public int getStart()
		{
			return start;
		}

		public void setStart(int value)
		{
			start = value;
		}

		private int end;

		public int getEnd()
		{
			return end;
		}

		public void setEnd(int value)
		{
			end = value;
		}
	}
}
