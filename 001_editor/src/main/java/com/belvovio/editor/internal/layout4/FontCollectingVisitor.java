/*
 * Walks a document to find which fonts its text draws and builds the collection of font infos to
 * embed. visitDocumentStart builds a TextRunWriter with this visitor as its handler and must run
 * before the other visits. Paragraph list labels and non-empty runs go through that writer, which
 * calls back writeTextRun and the hyphen methods. recordFont resolves each font through the
 * document's text measurer and keeps one GlyphSource per style and family name, adding the drawn
 * characters unless the usage is a full font. The static entry points run the walk and merge the
 * usages into font infos from the document.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharMapper;
import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.GlyphSource;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FontCollectingVisitor extends DocumentVisitor implements ChartHandler
{
	/**
	 * Keyed by style number and requested family name, e.g. style 1 with "Arial" gives the key
	 * "1+Arial".
	 */
	private ExtensionList<GlyphSource> usedFonts = new ExtensionList<GlyphSource>();
	private boolean includeSystemFonts;
	private boolean subsetting;
	private FontProperty fontSource;
	private TextRunWriter glyphRecorder;
	private boolean allowSubstitutedFonts;
	/**
	 * Count of open fields of type 68 or 36; while positive, usages are created or replaced as
	 * full fonts.
	 */
	private int fieldDepth;
	private IWarningCallback warningCallback;
	
	private FontCollectingVisitor(boolean embedAll, boolean includeSystemFonts, boolean allowSubst)
	{
		// The stored flag is the inverse of the embedAll argument.
		this.subsetting = !embedAll;
		this.includeSystemFonts = includeSystemFonts;
		this.allowSubstitutedFonts = allowSubst;
	}
	
	@Override
	public final int visitDocumentStart(Document document)
	{
		// Text written to this writer comes back to this visitor's writeTextRun and hyphen
		// callbacks.
		this.glyphRecorder = new TextRunWriter(this, document.getCompatibilityOptions(), 1);
		this.fontSource = document.getTextMeasurer();
		this.warningCallback = document.getWarningCallback();
		return 0;
	}
	
	@Override
	public final int visitParagraphStart(Paragraph paragraph) throws Exception
	{
		// For paragraphs where zzwv() is true, the list label text is recorded with the label's
		// own font.
		if (paragraph.zzwv())
		{
			this.glyphRecorder.writeText(paragraph.getListLabel().zzW2G(), paragraph.getListLabel().getFont());
		}
		return 0;
	}
	
	@Override
	public final int visitRun(Run run) throws Exception
	{
		if (run.getText().length() != 0)
		{
			this.glyphRecorder.writeText(run.getText(), run.getFont());
		}
		return 0;
	}
	
	@Override
	public final int visitFieldStart(FieldStart fieldStart)
	{
		// visitFieldEnd decrements for the same two types, so starts and ends must pair up for
		// fieldDepth to return to zero.
		if ((fieldStart.getFieldType() == 68) || (fieldStart.getFieldType() == 36))
		{
			this.fieldDepth++;
		}
		return 0;
	}
	
	@Override
	public final int visitFieldEnd(FieldEnd fieldEnd)
	{
		if ((fieldEnd.getFieldType() == 68) || (fieldEnd.getFieldType() == 36))
		{
			this.fieldDepth--;
		}
		return 0;
	}
	
	static FontInfoCollection collectFonts(DocumentBase document, boolean embedAll, boolean includeSystemFonts, boolean allowSubst) throws Exception
	{
		// Usages are merged into the collection from zzYv1() of the document's font infos; when
		// embedAll is false, embedFullFonts then fills in font data for the remaining entries.
		FontInfoCollection embeddedFonts = collectEmbeddedFonts(document, embedAll, includeSystemFonts, allowSubst);
		FontInfoCollection fonts = document.getFontInfos().zzYv1();
		fonts.zzY5k(embeddedFonts);
		if (!embedAll)
		{
			embedFullFonts(fonts, document, 0, includeSystemFonts, allowSubst);
		}
		return fonts;
	}
	
	private static FontInfoCollection collectEmbeddedFonts(DocumentBase document, boolean subsetting, boolean includeSystemFonts, boolean allowSubst) throws Exception
	{
		FontCollectingVisitor recorder = new FontCollectingVisitor(subsetting, includeSystemFonts, allowSubst);
		document.accept(recorder);
		FontInfoCollection fonts = new FontInfoCollection();
		for (GlyphSource fontUsage : recorder.usedFonts.values())
		{
			FontInfo fontInfo = createFontInfo(document, fontUsage, subsetting);
			fonts.zzZmG(fontInfo);
		}
		return fonts;
	}
	
	/**
	 * With no stored info under the usage's name, a new FontInfo carries the usage. Otherwise
	 * stored embedded data for the usage's style is reused if non-empty, skipped when exact is
	 * true and the usage is not a full font, and the usage is attached through zzYFZ.
	 */
	private static FontInfo createFontInfo(DocumentBase document, GlyphSource fontUsage, boolean exact) throws Exception
	{
		FontInfo fontInfo = null;
		fontInfo = document.getFontInfos().get(fontUsage.getName());
		FontInfo result;
		if (fontInfo == null)
		{
			result = new FontInfo(fontUsage.getName());
		}
		else
		{
			result = fontInfo.zzWNi();
			result.zzfA();
			EmbeddedFontBytes data;
			if (exact && !fontUsage.isFullFont())
			{
				data = null;
			}
			else
			{
				data = fontInfo.zzrD(fontUsage.getStyle());
			}
			if ((data != null) && !data.isEmpty())
			{
				result.zzY5k(data);
				return result;
			}
		}
		result.zzYFZ(fontUsage);
		return result;
	}
	
	/**
	 * With embedTrueTypeFonts off, zzfA is applied to the document's collection, and a warning is
	 * sent if embedSystemFonts or saveSubsetFonts is set. With saveSubsetFonts on, the merge works
	 * on zzYv1() rather than directly on the document's collection.
	 */
	static FontInfoCollection embedFonts(DocumentBase document, boolean allowSubst) throws Exception
	{
		FontInfoCollection embeddedFonts = null;
		DocumentSettings2 settings = document.zzXGe();
		embeddedFonts = document.getFontInfos();
		if (settings.embedTrueTypeFonts)
		{
			if (settings.saveSubsetFonts)
			{
				embeddedFonts = embeddedFonts.zzYv1();
			}
			FontInfoCollection usedFonts = collectEmbeddedFonts(document, settings.saveSubsetFonts, settings.embedSystemFonts, allowSubst);
			embeddedFonts.zzY5k(usedFonts);
		}
		else
		{
			embeddedFonts.zzfA();
			if (settings.embedSystemFonts || settings.saveSubsetFonts)
			{
				sendWarning(document.getWarningCallback(), "Fonts are not embedded, despite either \'EmbedSystemFonts\' or \'SaveSubsetFonts\' is set to \'true\' due to \'EmbedTrueTypeFonts\' option is set to \'false\'.");
			}
		}
		return embeddedFonts;
	}
	
	/**
	 * Entries already passing zzXFk(0), and system fonts when they are excluded, are left alone. A
	 * stored info passing zzXFk(0) is merged in; otherwise the font is looked up, and it is
	 * skipped if its data exceeds 4,194,304 bytes.
	 */
	private static void embedFullFonts(FontInfoCollection embeddedFonts, DocumentBase document, int optimizeBitmapTextOptions, boolean includeSystemFonts, boolean allowSubst) throws Exception
	{
		for (FontInfo embedFont : embeddedFonts)
		{
			FontInfo fontInfo = embedFont;
			if (!fontInfo.zzXFk(0) && (includeSystemFonts || !CharMapper.isSystemFont(fontInfo.getName())))
			{
				FontInfo existingFont = document.getFontInfos().get(fontInfo.getName());
				if ((existingFont != null) && existingFont.zzXFk(0))
				{
					fontInfo.zzY5k(existingFont);
					continue;
				}
				FontEntry3 entry3 = findFontEntry(fontInfo.getName(), 0, document.getTextMeasurer(), allowSubst);
				if (entry3 != null)
				{
					if (!includeSystemFonts && CharMapper.isSystemFont(entry3.getFullFontName()))
					{
						continue;
					}
					if (entry3.getFontData().length > 4194304)
					{
						String text = StringFormatter.format("Font \'{0}\' is not embedded due to exceeding the maximum allowed size of {1:N0} bytes.", entry3.getFullFontName(), Integer.valueOf(4194304));
						sendWarning(document.getWarningCallback(), text);
						continue;
					}
					fontInfo.zzXKF(entry3);
				}
			}
		}
	}
	
	/**
	 * Fonts that cannot be resolved, and system fonts when includeSystemFonts is false, are not
	 * recorded.
	 */
	private void recordFont(Font font, String text, int styleIdx)
	{
		String familyName = font.getFontName(styleIdx);
		FontEntry3 entry = findFontEntry(familyName, font.zzW27(styleIdx), this.fontSource, this.allowSubstitutedFonts);
		if (entry != null)
		{
			if (!this.includeSystemFonts && CharMapper.isSystemFont(entry.getFullFontName()))
			{
				return;
			}
			GlyphSource usage = getOrCreateUsage(entry, familyName);
			if (!usage.isFullFont())
			{
				usage.addChars(text);
			}
		}
	}
	
	/**
	 * Returns null when the font is not found, or when it is a substitute and allowOEM is false.
	 */
	private static FontEntry3 findFontEntry(String familyName, int method, Document2 source, boolean allowOEM)
	{
		FontEntry3 entry = source.findFont(familyName, method);
		if (entry == null)
		{
			return null;
		}
		if (entry.isSubstitute() && !allowOEM)
		{
			return null;
		}
		return entry;
	}
	
	/**
	 * For a new key, the flag is true only when subsetting is on and the data is at most 4,194,304
	 * bytes. A 5,000,000-byte font with subsetting on therefore gets false and sends the subset
	 * warning. Inside a counted field the flag is forced true.
	 */
	private GlyphSource getOrCreateUsage(FontEntry3 entry, String originalName)
	{
		String key = StringFormatter.format("{0}+{1}", Integer.valueOf(entry.getStyle()), originalName);
		GlyphSource usage = this.usedFonts.get(key);
		if (usage == null)
		{
			boolean embedEntireFont = (entry.getFontData().length <= 4194304) && this.subsetting;
			if (!embedEntireFont && this.subsetting)
			{
				String message = StringFormatter.format("Font subset embedded for font \'{0}\' due to exceeding the maximum allowed size of {1:N0} bytes.", originalName, Integer.valueOf(4194304));
				warn(message);
			}
			embedEntireFont |= hasFieldNesting();
			usage = createUsage(entry, originalName, embedEntireFont);
			this.usedFonts.add(key, usage);
		}
		// An existing non-full usage met inside a counted field is replaced in the map by a
		// full-font usage.
		if (hasFieldNesting() && !usage.isFullFont())
		{
			this.usedFonts.set(key, createUsage(entry, originalName, true));
		}
		return usage;
	}
	
	private static GlyphSource createUsage(FontEntry3 entry, String originalName, boolean subsetting)
	{
		// The usage is named after the requested family name rather than the resolved entry's full
		// name, so it matches the key built by getOrCreateUsage.
		GlyphSource usage = entry.toGlyphSource(subsetting);
		usage.setStyle(entry.getStyle());
		usage.setName(originalName);
		return usage;
	}
	
	private void warn(String text)
	{
		sendWarning(this.warningCallback, text);
	}
	
	/**
	 * With a null callback the warning is dropped without error.
	 */
	private static void sendWarning(IWarningCallback callback, String text)
	{
		if (callback == null)
		{
			return;
		}
		WarningInfo info = new WarningInfo(262144, 0, text);
		callback.warning(info);
	}
	
	@Override
	public final void writeTextRun(Font font, String text, int styleIndex)
	{
		recordFont(font, text, styleIndex);
	}
	
	/**
	 * Breaks, tabs, spaces and direction marks record no glyphs; only text runs and the two hyphen
	 * methods below do.
	 */
	@Override
	public final void writeLineBreak(Font font)
	{
	}
	
	@Override
	public final void writeParagraphBreak(Font font)
	{
	}
	
	@Override
	public final void writePageBreak(Font font)
	{
	}
	
	@Override
	public final void writeColumnBreak(Font font)
	{
	}
	
	@Override
	public final void writeTab(Font font)
	{
	}
	
	@Override
	public final void writeNonBreakingSpace(Font font)
	{
	}
	
	@Override
	public final void writeNonBreakingHyphen(Font font)
	{
		// Each hyphen is recorded as its own character with style index 3, so that glyph joins the
		// font's character set.
		recordFont(font, "\u2011", 3);
	}
	
	@Override
	public final void writeOptionalHyphen(Font font)
	{
		recordFont(font, "\u00ad", 3);
	}
	
	@Override
	public final void writeDirectionMark(Font font, boolean value)
	{
	}
	
	private boolean hasFieldNesting()
	{
		if (this.fieldDepth > 0)
		{
			return true;
		}
		return false;
	}
}
