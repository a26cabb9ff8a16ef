/*
 * Rewrites text-showing operators on document pages so that their strings use two-byte glyph codes
 * of cached Type0 fonts, and writes a ToUnicode CMap for each font it touches. embedFonts drives
 * the steps in order: it prunes and filters the document's font cache, gives each remaining font
 * an identity CMap, then walks every page's content stream. On each page it follows font selection
 * across save and restore operators and re-encodes text shown in a cached font. While encoding, it
 * records code-to-character mappings and used glyph codes in each slot, which are later written
 * out as CMap streams and width entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmapwriter.ToUnicodeCMapBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.pdf.internal.font.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ManagedResource;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectOwner;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operands.OperatorInstruction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextArrayOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextStringOperator;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.operators.SetGlyphsPositionShowText;
import com.belvovio.editor.internal.c.a.pd.operators.ShowText;
import com.belvovio.editor.internal.c.a.pd.operators.TextShowOperator;

/**
 * Rewrites text operators in content streams to use CID encoding
 * and generates ToUnicode CMaps for font processing.
 */
class FontCMapInjector implements FontProcessor {
	
	// The document to process
	private IDocument document;
	
	/**
	 * Initializes processor with the document to modify.
	 * 
	 * @param document the document to process
	 */
	public FontCMapInjector(IDocument document) {
		// The document is used when reading the font cache and the page list, and when the cache
		// is cleared at the end.
		this.document = document;
	}
	
	/**
	 * Rewrites text operators and generates ToUnicode CMaps.
	 * 
	 * Steps:
	 * 1. Prune cached fonts and filter empty ones
	 * 2. Create identity CMaps
	 * 3. Collect fonts per page
	 * 4. Process each page's content
	 * 5. Write ToUnicode CMaps
	 */
	@Override
	public void embedFonts() {
		try {
			// This is the live cache, so pruning edits the document's own font cache. The filtered
			// copy below is what the later steps use.
			Dictionary2<Integer, FontSlot> cache = InternalHelper.getFontCache(document).getFonts();
			pruneEmptyEntries(cache);
			Dictionary2<Integer, FontSlot> fonts = filterUnusedFonts(cache);
			// Identity CMaps must exist before pages are processed, because registerCharMapping
			// records each mapping into the slot's CMap.
			applyCMapsToFonts(fonts);
			// Pages whose resources use none of the kept fonts are left out here and have their
			// memory freed at once.
			Dictionary2<Page, Dictionary2<String, FontSlot>> pageFonts = collectPageFonts(fonts);
			for (Object key : pageFonts.getKeys()) {
				Page p = (Page) key;
				try {

					// The unchecked cast holds because collectPageFonts stores a name-to-slot
					// dictionary as the value for each page.
					processPage(p, (Dictionary2<String, FontSlot>) pageFonts.get_Item(p));

					// Memory is freed after each page so that only one page's parsed content is
					// held at a time.
					p.freeMemory();
					if(p.getDocument() != null) 
						p.getDocument().freeMemory();
				}
				catch (RuntimeException e) {
				}
			}
			// The CMaps are written only after all pages are done, so each stream holds every
			// mapping gathered across the whole document.
			applyCMapsToDocument(fonts);
		}
		catch (RuntimeException e) {
		}

		// The cache is cleared whether or not the steps above threw, so a later call starts from
		// an empty cache.
		InternalHelper.getFontCache(document).clear();
	}
	
	/**
	 * Processes content operators on a single page.
	 * Tracks font state and rewrites text operators.
	 */
	private void processPage(Page page, Dictionary2<String, FontSlot> fonts) {
		// True while the current font is one of the page's cached fonts, meaning text shown now
		// must be re-encoded.
		boolean hasCidFont = false;
		ObjectStack<Operator> stack = new ObjectStack<Operator>();
		// The null seed is the font state before any save. A restore that pops it leaves
		// fontSelect null, so no text is rewritten until the next font selection.
		stack.push(null);
		Operator fontOperator = null;
		OperatorCollection ops = page.getContents();
		SelectFont fontSelect = null;

		// Operators are numbered from 1 here. Because rewriteTextOperator swaps an operator in
		// place at the same index, the loop's index stays aligned.
		for (int i = 1; i <= ops.size(); i++) {
			Operator op = ops.getUnrestricted(i);
			if (op == null) {
				continue;
			}

			if (!TypeHelper.isInstanceOf(op, SelectFont.class) && 
				!TypeHelper.isInstanceOf(op, TextShowOperator.class) && 
				!TypeHelper.isInstanceOf(op, GSave.class) && 
				!TypeHelper.isInstanceOf(op, GRestore.class)) {
				// Only font selection, text showing, and graphics save and restore affect which
				// font is active, so all other operators are skipped.
				continue;
			}

			if (TypeHelper.isInstanceOf(op, SelectFont.class)) {
				fontOperator = op;
				fontSelect = (SelectFont)(TypeHelper.cast(fontOperator, SelectFont.class));
				if (!(fonts.containsKey(fontSelect.getName())))
					hasCidFont = false;
				else
					hasCidFont = true;
			}
			else if (TypeHelper.isInstanceOf(op, GSave.class)) {
				// A save pushes the current font operator so that the matching restore brings it
				// back. For example, selecting F1, saving, selecting F2, and restoring makes F1
				// active again.
				stack.push(fontOperator);
			}
			else if (TypeHelper.isInstanceOf(op, GRestore.class)) {
				if (stack.size() > 0) {
					// hasCidFont is recomputed only when the popped operator is a font selection.
					// After a null pop, the fontSelect check at the text branch blocks rewriting
					// instead.
					fontOperator = stack.pop();
					fontSelect = (SelectFont)(TypeHelper.cast(fontOperator, SelectFont.class));
					if (fontSelect!=null)
						hasCidFont = (fonts.containsKey(fontSelect.getName()));
				}
			}
			else
			{
				// Text is rewritten only when the active font name is a key of this page's cached
				// fonts.
				if (hasCidFont && fontSelect!=null)
					rewriteTextOperator(ops, (TextShowOperator)(TypeHelper.cast(op, TextShowOperator.class)),i, fonts.get_Item(fontSelect.getName()));
			}
		}
	}
	
	/**
	 * Replaces a text operator with CID-encoded version.
	 * Handles both Tj and TJ operators.
	 */
	private void rewriteTextOperator(OperatorCollection ops, TextShowOperator operator, int index, FontSlot slot) {

		// The replacement is built first. Operators that are not Tj or TJ, or that lack a usable
		// operand, return early and leave the content unchanged.
		Operator newOp = null;

		if (TypeHelper.isInstanceOf(operator, ShowText.class)) {
			ShowText textOp = (ShowText)(TypeHelper.cast(operator, ShowText.class));
			if (textOp.getParameters().size() == 0) {
				return;
			}

			PageObject text = (PageObject)(TypeHelper.cast(((NamedProperty)(textOp.getParameters().get(0))).getValue(), PageObject.class));
			if (text == null) {
				return;
			}

			PdfString encoded = encodeText(slot, text);

			newOp = InternalHelper.createOperator(index, (OperatorInstruction) new ShowTextStringOperator(encoded));
		}
		else if (TypeHelper.isInstanceOf(operator, SetGlyphsPositionShowText.class)) {
			SetGlyphsPositionShowText showOp = (SetGlyphsPositionShowText)(TypeHelper.cast(operator, SetGlyphsPositionShowText.class));
			if (showOp.getParameters().size() == 0) {
				return;
			}

			PdfArray array = (PdfArray)(TypeHelper.cast(((NamedProperty)(showOp.getParameters().get(0))).getValue(), PdfArray.class));
			if (array == null) {
				return;
			}

			// Items whose isSimple() is true are encoded as strings. All other items are copied
			// unchanged, so the array keeps its length and item order.
			PdfArray result = new OperatorList(InternalHelper.getOwner(ops));
			for (int i = 0; i < array.size(); i++) {
				PdfObject item = array.getItem(i);
				if (item.isSimple()) {
					result.add(encodeText(slot, (PageObject)(TypeHelper.cast(item, PageObject.class))));
				}
				else {
					result.add(item);
				}
			}

			newOp = InternalHelper.createOperator(index, (OperatorInstruction) new ShowTextArrayOperator(result));
		}
		else {
			return;
		}
		// Deleting and inserting at the same index keeps the operator's position in the stream and
		// the caller's loop index.
		ops.deleteUnrestricted(index);
		ops.insert(index, newOp);
	}
	
	/**
	 * Encodes text as CID strings for embedded fonts.
	 * Maps characters to glyph codes and builds a hex-encoded string.
	 */
	private PdfString encodeText(FontSlot slot, PageObject text) {
		Type0Font cidFont = (Type0Font)(TypeHelper.cast(slot.getPdfFont(), Type0Font.class));
		// The encoder is set on the text before getPlainValue is called, so the operand's bytes
		// are read through the font's encoder.
		text.setEncoding(cidFont.getEncoder());
		String input = text.getPlainValue();
		String encodedString =  StringUtil.EMPTY;
		int index = 0;
        TextEncoder encoderSetup = TypeHelper.cast(cidFont.getEncoder(), TextEncoder.class);
		GlyphEncoding encoding = cidFont.getFont().getEncoding();
		for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Whitespace characters add no glyph code and are dropped from the encoded string.
            if (CharHelper.isWhiteSpace(c)) {
                index++;
                continue;
            }
            long code = 0;
            char toUnicode = 0;
            GlyphKey glyphKey = null;
            // A glyph is looked up only when the font is editable and has font file data.
            // Otherwise glyphKey stays null and the code stays 0.
            if (TypeHelper.isInstanceOf(cidFont.getFont(), EditableFont.class) && ((EditableFont)cidFont.getFont()).getFontFile().getData() != null) {
                glyphKey = encoding.getGlyph(c);
                if (TypeHelper.isInstanceOf(glyphKey, LongValue.class)) {
                   // A zero glyph key counts as no glyph, which leaves the code at 0.
                   if(GlyphKey.areEqual(glyphKey, LongValue.getZero()))
                       glyphKey = null;
                   else {
                       toUnicode = (char) (int) ((LongValue)glyphKey).getValue();
                   }
                }
            }

            if (glyphKey != null) {
                // When the descendant font has a non-empty width table and its system-info
                // ordering is CIDFontType2, the code comes from a width lookup. If that lookup
                // gives zero, it falls back to the same conversion as the other branch.
                if (cidFont.getDescendantFont().getWidths() != null && "CIDFontType2".equals(cidFont.getDescendantFont().getSystemInfo().getOrdering()) && !cidFont.getDescendantFont().getWidths().isEmpty())
                {
                    code = cidFont.getDescendantFont().getWidths().lookupCharWidth(toUnicode);
                    if (TypeHelper.convertRadix(code, 10) == 0) {
                        code = TypeHelper.convertRadix((int) toUnicode, 9);
                    }
                }
                else
                {
                    code = TypeHelper.convertRadix((int) toUnicode, 9);
                }
            }

            // The code is recorded both for the ToUnicode CMap and in the slot's glyph list, which
            // updateGlyphWidths later reads.
            registerCharMapping(slot, code, c);
            slot.addGlyph(code);

            // The code is padded to four hex digits. Each pair of digits becomes one character, so
            // every non-whitespace input character adds two characters to the result.
            String hexString = NumberFormatter.formatHex(TypeHelper.toStringRadix(code, 10), 4);
            encodedString = StringUtil.concat(encodedString, StringUtil.concat(StringUtil.concat(StringUtil.EMPTY, TypeHelper.box(NumberFormatter.combine(hexString.charAt(0), hexString.charAt(1)))), TypeHelper.box(NumberFormatter.combine(hexString.charAt(2), hexString.charAt(3)))));
		}
		// The string is created against the Type0 font, and the encoder is set again so later
		// reads decode it with the same font.
		PdfString pdfString = (PdfString)(TypeHelper.cast(PdfObjectFactory.createEncodedString(encodedString, cidFont, true), PdfString.class));
		pdfString.setEncoding(cidFont.getEncoder());
		return pdfString;
	}
	
    // Not used; always returns null.
    private PdfString encodeTextStub(Type0Font textEncoder, PageObject text)
    {
        return null;
    }
	
	/**
	 * Records the character for the glyph's code in the CMap cache.
	 */
	private void registerCharMapping(FontSlot slot, long code, char unicode) {
		Type0Font cidFont = (Type0Font)(TypeHelper.cast(slot.getPdfFont(), Type0Font.class));
		// The code is mapped through the font's encoding to a glyph index. A zero result means no
		// glyph, so nothing is recorded.
		long glyphIndex = cidFont.getEncoding().getFontEncoding().lookup(TypeHelper.toStringRadix(code, 10));
		if (TypeHelper.convertRadix(glyphIndex, 10) == 0) {
			return;
		}

		EmbeddedCMap cmap = slot.getCMap();
		if (cmap == null) {
			// This falls back to the font's own CMap when the slot holds none, for example when
			// createIdentityCMap returned early because the font already had one.
			cmap = cidFont.getCMap();
		}

		// Only the first character seen for a glyph is kept. Later characters that map to the same
		// glyph do not overwrite it.
		if (!cmap.getCache().contains(glyphIndex)) {
			cmap.getCache().add(glyphIndex, unicode);
		}
	}
	
	/**
	 * Writes Unicode CMap stream for embedded font.
	 * Sets CID system info and encodes CMap data.
	 */
	private void writeCMapStream(FontSlot slot) {
		Type0Font cidFont = (Type0Font)(TypeHelper.cast(slot.getPdfFont(), Type0Font.class));
		// The CID system info is replaced even when the slot has no CMap and the method returns
		// early.
		CidFont font = (CidFont)(TypeHelper.cast(cidFont.getDescendantFont(), CidFont.class));
        // Use the Adobe-Identity character collection
		font.setCidSystemInfo(PdfObjectFactory.createCidSystemInfo(font, "Adobe", "Identity", 0));
        EmbeddedCMap cmap = slot.getCMap();
		if (cmap == null) {
			return;
		}

		// The cache is reset before the builder reads the CMap.
		cmap.getCache().reset();
		ToUnicodeCMapBuilder builder = new ToUnicodeCMapBuilder(cidFont);
        ManagedResource dict = PdfObjectFactory.createDictionary((ObjectOwner) cidFont);
		dict.add("Type", PdfObjectFactory.createName("CMap"));
		dict.add("CMapName", PdfObjectFactory.createName(cmap.getName()));
		dict.add("CIDSystemInfo", font.getCidSystemInfo());
		dict.add("WMode", PdfObjectFactory.createInteger(0));
		// The dictionary built above becomes the header of a new stream object created in the
		// font's document.
		EngineImageRef streamObj = PdfObjectFactory.createStreamObject(cidFont, cidFont.getContext().getDocument(), 0, dict);
		cmap.setStream(streamObj.getStream());
		// The built CMap data is encoded, then applied to the stream through filter 0, with the
		// bytes wrapped in a memory stream.
		byte[] data = DecoderFactory.createDecoder(0).encode(builder.build(cmap));
		cmap.setStream(streamObj.getStream());
		cmap.getStream().getEncoder().apply(FilterFactory.createFilter(0), cmap.getStream(), new MemoryStream2(data));
		// The written CMap is stored on the font. Widths are then updated from the glyph codes
		// gathered during page processing, and the slot is finished.
		cidFont.setCMap(cmap);
		updateGlyphWidths(slot);
		slot.finish();
	}
	
	/**
	 * Creates basic identity CMap for font.
	 * Used when the font has no CMap yet.
	 */
	private void createIdentityCMap(FontSlot slot) {
		Type0Font cidFont = (Type0Font)(TypeHelper.cast(slot.getPdfFont(), Type0Font.class));
		// A font that already has a CMap keeps it, and the slot's CMap stays unset.
		if (cidFont.getCMap() != null) {
			return;
		}

		cidFont.getDescendantFont();
		EmbeddedCMap ret = (EmbeddedCMap) CMapFactory.createWithOrdering((byte)1, "Aspose-Identity-UCS", true, "Adobe", "Identity", 0);
		// The new CMap is marked as identity, and the slot is saved once it holds it.
		ret.getCache().markIdentity();
		slot.setCMap(ret);
		slot.save();
	}
	
	/**
	 * Initializes identity CMaps for all fonts.
	 */
	private void applyCMapsToFonts(Dictionary2<Integer, FontSlot> fonts) {
		for (Object key : fonts.getKeys()) {
			// Each key is unboxed and boxed again to look up its slot. A slot is handled once for
			// each key.
			createIdentityCMap(fonts.get_Item(Integer.valueOf(TypeHelper.unbox(key, int.class).intValue())));
		}
	}
	
	/**
	 * Writes CMap streams to document.
	 */
	private void applyCMapsToDocument(Dictionary2<Integer, FontSlot> fonts) {
		for (Object key : fonts.getKeys()) {
			// Each kept font gets its CMap stream written in the order of the keys.
			writeCMapStream(fonts.get_Item(Integer.valueOf(TypeHelper.unbox(key, int.class).intValue())));
		}
	}
	
	/**
	 * Updates the CID font's widths for the used glyphs.
	 */
	private void updateGlyphWidths(FontSlot slot) {
		CidFont font = (CidFont)(TypeHelper.cast(TypeHelper.cast(slot.getPdfFont(), Type0Font.class).getDescendantFont(), CidFont.class));

		try {
			boolean modified = false;
			// These are the codes added by encodeText. A repeated code is handled again and sets
			// the same width.
			Long[] items = slot.getGlyphs();
			for (long glyphIndex : items) {
				long code = glyphIndex;
				if (font.getWidths() != null && !font.getWidths().isEmpty()) {
					// When the font has widths, the stored code is translated through lookupByCode
					// before the glyph width is measured. The width is still stored under the
					// untranslated code.
					code = TypeHelper.convertRadix(font.getWidths().lookupByCode(TypeHelper.toStringRadix(glyphIndex, 10)), 9);
				}

				double width = FontUtils.getGlyphWidth(font.getFont(), new LongValue(TypeHelper.toStringRadix(code, 10)));
				// Zero widths are skipped, so they neither create an entry nor count as a change.
				if (width != 0) {
					// The width is scaled to thousandths of the text unit before it is stored.
					double widthThousands = FontUtils.toThousandths(width, font.getFont());
					font.getWidthMetrics().setWidth(TypeHelper.toStringRadix(glyphIndex, 10), widthThousands);
					if (!modified) {
						modified = true;
					}
				}
			}

			if (modified) {
				// The font file is resolved only if at least one width was set.
				font.resolveFontFile();
			}
		}
		catch (RuntimeException e) {
		}
	}
	
	/**
	 * Collects fonts for each page in the document.
	 * Maps pages to their used font slots.
	 */
	private Dictionary2<Page, Dictionary2<String, FontSlot>> collectPageFonts(Dictionary2<Integer, FontSlot> fonts) {
		Dictionary2<Page, Dictionary2<String, FontSlot>> ret = new Dictionary2<Page, Dictionary2<String, FontSlot>>();
		for (int i = 1; i <= document.getPages().size(); i++) {
			Page page = document.getPages().getUnrestricted(i);

			Dictionary2<String, FontSlot> slots = new Dictionary2<String, FontSlot>();
			if (page.getResources().getFonts() != null) {
				// The resource name maps to a font object. Its font id decides whether the name is
				// linked to a cached slot.
				ObjectDictionary fontDict = page.getResources().getFonts().getHash();
				for (Object name : fontDict.getKeys()) {
					String key = (String) name;
					int id = ((Font)(fontDict.getValue(key))).getIPdfFont().getFontId();
					if (fonts.containsKey(id)) {
						slots.addItem(key, fonts.get_Item(Integer.valueOf(id)));
					}
				}
			}

			if (slots.size() != 0) {
				ret.addItem(page, slots);
			}
			else {
				// Pages with no cached fonts are not processed, so their memory is freed here
				// instead.
				page.freeMemory();
				if(page.getDocument() != null) 
					page.getDocument().freeMemory();
			}
		}
		return ret;
	}
	
	/**
	 * Returns only the font slots that are not empty.
	 */
	private Dictionary2<Integer, FontSlot> filterUnusedFonts(Dictionary2<Integer, FontSlot> fonts) {
		Dictionary2<Integer, FontSlot> ret = new Dictionary2<Integer, FontSlot>();
		for (Object key : fonts.getKeys()) {
			int ind = TypeHelper.unbox(key, int.class).intValue();
			// Only slots whose isEmpty() is false are kept. The cache itself is not changed by
			// this step.
			if (!(fonts.get_Item(ind).isEmpty())) {
				ret.addItem(Integer.valueOf(ind), fonts.get_Item(Integer.valueOf(ind)));
			}
		}
		return ret;
	}
	
	/**
	 * Removes fully mapped fonts from a font cache.
	 * Compares the font's mapped state with the slot's empty state.
	 *
	 * @param cache Font cache to filter.
	 */
	private void pruneEmptyEntries(Dictionary2<Integer, FontSlot> cache) {
		GenericList<Integer> toRemove = new GenericList<Integer>();
		for(Object entry : cache.getKeys())
		{
			int key = TypeHelper.unbox(entry, int.class).intValue();
			// An entry is removed when its font's fully-mapped flag equals the slot's empty flag.
			// A kept slot is therefore either fully mapped and non-empty, or not fully mapped and
			// empty, and the empty one is then dropped by filterUnusedFonts.
			if(cache.get_Item(Integer.valueOf(key)).getPdfFont().isFullyMapped() == cache.get_Item(Integer.valueOf(key)).isEmpty())
				toRemove.addItem(key);
		}
		// Keys are removed in a second pass, after the key iteration has finished.
		for (Object cl : toRemove) {
			cache.removeItemByKey(TypeHelper.unbox(cl, int.class).intValue());
		}
	}
}
