package com.belvovio.editor.internal.c.a.pd.internal.fontsubset;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontHost;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PageTextCollector;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

import java.util.Iterator;

/// <summary>
/// Tracks which fonts each content stream uses and gives fonts that are used more than once their own descriptor copies.
/// </summary>
public class FontSubsetMapper
{
	/// <summary>
	/// Content stream ID to the IDs of the font objects it uses.
	/// </summary>
	private Dictionary<Integer, GenericList<Integer>> fontGlyphs = new Dictionary<Integer, GenericList<Integer>>();
	/// <summary>
	/// Font object ID to the CID font references and font entries recorded for it.
	/// </summary>
	private Dictionary<Integer, GenericList<IntValueBase>> fontRefs = new Dictionary<Integer, GenericList<IntValueBase>>();
	/// <summary>
	/// CID font ID to the IDs of the collected fonts that use it.
	/// </summary>
	private Dictionary<Integer, GenericList<Integer>> cidGlyphs = new Dictionary<Integer, GenericList<Integer>>();
	/**
	 * Supplies the document and the copier that every copy* method uses.
	 */
	private final FontHost context;
	/**
	 * Resolution looks up here every collected-font ID held in cidGlyphs and the value of every
	 * FontEntry.
	 */
	private GenericDictionary<Integer, PageTextCollector> cidFontsById;

	/// <summary>
	/// Creates a new instance.
	/// </summary>
	/// <param name="context">The font context.</param>
	/// <param name="cidFontsById">CID fonts found in the document.</param>
	public FontSubsetMapper(FontHost context,
		GenericDictionary<Integer, PageTextCollector> cidFontsById)
	{
		this.context = context;
		this.cidFontsById = cidFontsById;
	}

	/// <summary>
	/// Records that a content stream uses a CID font.
	/// </summary>
	/// <param name="font">The font to add.</param>
	/// <param name="mappedFont">The mapped descendant font.</param>
	/// <param name="stream">The content stream.</param>
	/// <param name="collector">The text collector.</param>
	public final void recordUsageFromFont(CidFont font, FontProgram mappedFont,
		ContentStream stream,
		PageTextCollector collector)
	{
		// A stream without a cross-reference entry has no object ID to key on, so its usage is not
		// recorded.
		if (stream.getXrefEntry() == null)
		{
			return;
		}

		int streamId = stream.getXrefEntry().getObjectId();

		// Streams are keyed to the font object's ID, while the CID font itself is recorded under
		// its own object ID.
		int fontId = font.getFontObject().getObjectId();
		int glyphId = font.getObjectId();
		if (!fontGlyphs.containsKey(streamId))
		{
			GenericList list = new GenericList();
			list.addItem(fontId);
			fontGlyphs.addItem(streamId, list);
		}
		else
		{
			GenericList list = fontGlyphs.get_Item(streamId);
			if (!list.containsItem(fontId))
			{
				list.addItem(fontId);
			}
		}
		// Record the CID font and the collected font it belongs to
		addFontRef(fontId, glyphId, collector.getFont().getObjectId());
	}

	/// <summary>
	/// Records that a content stream uses a font.
	/// </summary>
	/// <param name="font">The font to add.</param>
	/// <param name="mappedFont">The mapped font.</param>
	/// <param name="stream">The content stream.</param>
	/// <param name="collector">The text collector.</param>
	public final void recordUsageFromDescriptor(FontEncoding font, FontProgram mappedFont,
		ContentStream stream,
		PageTextCollector collector)
	{
		if (stream.getXrefEntry() == null)
		{
			return;
		}

		int streamId = stream.getXrefEntry().getObjectId();

		int fontId = font.getFontObject().getObjectId();
		int charId = font.getObjectId();
		if (!fontGlyphs.containsKey(streamId))
		{
			GenericList list = new GenericList();
			list.addItem(fontId);
			fontGlyphs.addItem(streamId, list);
		}
		else
		{
			GenericList list = fontGlyphs.get_Item(streamId);
			if (!list.containsItem(fontId))
			{
				list.addItem(fontId);
			}
		}

		addFontEntry(fontId, charId);
	}

	/**
	 * Records a reference to the CID font under the font object, and the collected font that uses
	 * it under the CID font. Both lists skip IDs already present.
	 */
	public final void addFontRef(int mainFontId, int cidFontId, int encodingFontId)
	{
		// Save a reference to the CID font
		if (!fontRefs.containsKey(mainFontId))
		{
			GenericList list = new GenericList();
			list.addItem(new FontRef(cidFontId));
			fontRefs.addItem(mainFontId, list);
		}
		else
		{
			// Add the reference only once
			GenericList list = fontRefs.get_Item(mainFontId);
			FontRef ref = new FontRef(cidFontId);
			if (!list.containsItem(ref))
			{
				list.addItem(ref);
			}
		}
		// Save the collected font that uses the CID font for resolving later
		addCidGlyph(cidFontId, encodingFontId);
	}

	public final void addCidGlyph(int cidFontId, int glyphId)
	{
		if (!cidGlyphs.containsKey(cidFontId))
		{
			GenericList list = new GenericList();
			list.addItem(glyphId);
			cidGlyphs.addItem(cidFontId, list);
		}
		else
		{
			GenericList list = cidGlyphs.get_Item(cidFontId);
			if (!list.containsItem(glyphId))
			{
				list.addItem(glyphId);
			}
		}
	}

	private void addFontEntry(int mainFontId, int fontId)
	{
		if (!fontRefs.containsKey(mainFontId))
		{
			GenericList list = new GenericList();
			list.addItem(new FontEntry(fontId));
			fontRefs.addItem(mainFontId, list);
		}
		else
		{
			GenericList list = fontRefs.get_Item(mainFontId);
			FontEntry value = new FontEntry(fontId);
			if (!list.containsItem(value))
			{
				list.addItem(value);
			}
		}
	}

	/**
	 * Keeps the first collected font of a CID font on the original objects and gives every later
	 * one its own copy of the descendant font. It then drops the later IDs. With [7, 12, 15], 15
	 * and 12 get copies, the list becomes [7] and 7 is returned. The list then holds one ID, so a
	 * repeat call returns at once and copies nothing again.
	 */
	private int resolveCidGlyph(int cidFontId)
	{
		GenericList list = cidGlyphs.get_Item(cidFontId);
		int count = list.size();
		// Each list is created holding its first ID, so it is never empty here.
		if (count == 1)
		{
			return (Integer)list.get_Item(0);
		}
		for (int i = count - 1; i > 0; i--)
		{
			int id = (Integer)list.get_Item(i);
			PageTextCollector collector = (PageTextCollector)((GenericDictionary)cidFontsById).get_Item(id);
			Type0Font cidFont = TypeHelper.cast(collector.getFont(), Type0Font.class);
			copyDescendantFont(cidFont);
		}
		// Removes count - 1 items starting at index 1, leaving only the first ID.
		list.removeRange(1, count - 1);
		return (Integer)list.get_Item(0);
	}

	public final void resolveAllCidGlyphs()
	{
		// Resolving shortens lists but never adds or removes keys, so iterating the keys while
		// resolving stays valid.
		Iterator enumerator = cidGlyphs.keys().iterator();
		while (enumerator.hasNext())
		{
			int cid = TypeHelper.convert(enumerator.next(), int.class).intValue();
			resolveCidGlyph(cid);
		}
	}

	/**
	 * Uses the same scheme for a font object. The first recorded reference or entry keeps the
	 * original objects, each later one gets a copied descriptor, and the list is cut to the first.
	 * A FontRef is collapsed through resolveCidGlyph first, so the collector looked up is the one
	 * kept for that CID font.
	 */
	private int resolveFontEntry(int id)
	{
		GenericList list = fontRefs.get_Item(id);
		int count = list.size();
		if (count == 1)
		{
			// Even a single reference goes through resolveCidGlyph, so the CID font's own list is
			// still collapsed.
			return resolveEntry((IntValueBase)list.get_Item(0));
		}
		for (int i = count - 1; i > 0; i--)
		{
			IntValueBase value = (IntValueBase)list.get_Item(i);
			if (TypeHelper.isInstance(value, FontRef.class))
			{
				int cidFontId = resolveCidGlyph(value.getValue());
				PageTextCollector collector = cidFontsById.get_Item(cidFontId);
				Type0Font cidFont = TypeHelper.cast(collector.getFont(), Type0Font.class);
				copyFontDescriptor(cidFont);
			}
			else
			{
				PageTextCollector collector = cidFontsById.get_Item(value.getValue());
				FontEncoding fontDesc = (FontEncoding)TypeHelper.cast(collector.getFont(), FontEncoding.class);
				copyDescriptor(fontDesc);
			}
		}
		list.removeRange(1, count - 1);
		return resolveEntry((IntValueBase)list.get_Item(0));
	}

	private int resolveEntry(IntValueBase entry)
	{
		if (TypeHelper.isInstance(entry, FontRef.class))
		{
			return resolveCidGlyph(entry.getValue());
		}
		return entry.getValue();
	}

	public final void resolveAllFontEntries()
	{
		Iterator enumerator = fontRefs.keys().iterator();
		while (enumerator.hasNext())
		{
			resolveFontEntry(TypeHelper.convert(enumerator.next(), int.class).intValue());
		}
	}

	/// <summary>
	/// Resolves the font entries of every font used by a content stream.
	/// </summary>
	public final void resolveAllFontGlyphs()
	{
		// A font used by several streams is resolved once per stream. After the first pass its
		// list holds one item, so later passes copy nothing.
		Iterator enumerator = fontGlyphs.keys().iterator();
		while (enumerator.hasNext())
		{
			int streamId = TypeHelper.convert(enumerator.next(), int.class).intValue();
			Iterator enumerator1 = fontGlyphs.get_Item(streamId).iterator();
			while (enumerator1.hasNext())
			{
				resolveFontEntry(TypeHelper.convert(enumerator1.next(), int.class).intValue());
			}
		}
	}

	/// <summary>
	/// Copies the descendant font objects and updates the Type0 font's descendant font reference.
	/// </summary>
	/// <param name="cidFont">Contains the descendant cidFont to be updated.</param>
	private void copyDescendantFont(Type0Font cidFont)
	{
		// Duplicates the first DescendantFonts element, then the FontDescriptor of that duplicate.
		// The glyph map is built against the descriptor duplicate.
		PdfDictionary descendantDict = context.getEnvironment().getDefaultCopier().duplicate(cidFont.getDictionary().getItem("DescendantFonts").getArray().get(0).getDictionary()).getDictionary();
		PdfDictionary descriptorDesc = context.getEnvironment().getDefaultCopier().duplicate(descendantDict.getItem("FontDescriptor").getDictionary()).getDictionary();

		PdfXrefEntry xrefDesc = new PdfXrefEntry(TypeHelper.cast(context.getEnvironment().getEngineDoc().getDocument(), DocumentContext.class), context.getEnvironment().getEngineDoc().getDocument().getResources().getId(), 0, descriptorDesc);
		GlyphMap glyphMap = PdfObjectFactory.createGlyphMap(cidFont, xrefDesc);
		CidFont descendantFont = new CidFont(new PdfXrefEntry(TypeHelper.cast(context.getEnvironment().getEngineDoc().getDocument(), DocumentContext.class), context.getEnvironment().getEngineDoc().getDocument().getResources().getId(), 0, descendantDict));
		// Only a non-null glyph map is applied to the new descendant.
		if (glyphMap != null)
		{
			descendantFont.setGlyphMap(glyphMap);
		}
		descendantFont.setParentFont(cidFont);
		// Both the DescendantFonts array and the Type0 font's descendant must point at the new
		// font, or the dictionary and the object model would disagree.
		cidFont.getDictionary().getItem("DescendantFonts").getArray().set(0, descendantFont);
		cidFont.setDescendantFont(descendantFont);
	}

	/// <summary>
	/// Copies the font descriptor and creates the glyph map for the descendant font.
	/// </summary>
	/// <param name="cidFont">The Type0 font.</param>
	private void copyFontDescriptor(Type0Font cidFont)
	{
		// Requires a descendant font. The descendant itself is not replaced; it keeps its
		// dictionary and only receives a new glyph map when one is created.
		PdfDictionary dict = context.getEnvironment().getDefaultCopier().duplicate(cidFont.getDescendantFont().getDictionary().getItem("FontDescriptor").getDictionary()).getDictionary();
		PdfXrefEntry xref = new PdfXrefEntry(TypeHelper.cast(context.getEnvironment().getEngineDoc().getDocument(), DocumentContext.class), context.getEnvironment().getEngineDoc().getDocument().getResources().getId(), 0, dict);
		GlyphMap glyphMap = PdfObjectFactory.createGlyphMap(cidFont, xref);
		if (glyphMap != null)
		{
			TypeHelper.cast(cidFont.getDescendantFont(), CidFont.class).setGlyphMap(glyphMap);
		}
	}

	/// <summary>
	/// Copies the font descriptor and creates the glyph map.
	/// </summary>
	/// <param name="descendantFont">The font to convert to a subset font.</param>
	private void copyDescriptor(FontEncoding descendantFont)
	{
		PdfDictionary dict = context.getEnvironment().getDefaultCopier().duplicate(descendantFont.getDictionary().getItem("FontDescriptor").getDictionary()).getDictionary();
		PdfXrefEntry xref = new PdfXrefEntry(TypeHelper.cast(context.getEnvironment().getEngineDoc().getDocument(), DocumentContext.class), context.getEnvironment().getEngineDoc().getDocument().getResources().getId(), 0, dict);
		// The glyph map is built against the duplicated descriptor, not the font's own
		// FontDescriptor entry.
		GlyphMap glyphMap = PdfObjectFactory.createGlyphMap(descendantFont, xref);
		if (glyphMap != null)
		{
			descendantFont.setGlyphMap(glyphMap);
		}
	}
}
