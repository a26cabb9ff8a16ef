/*
 * Collects the distinct character codes a font uses and turns each into a GlyphRecord. The glyph
 * index comes from the font's cmap table and the Unicode value from its ToUnicode map. CmapVisitor
 * writes into its owner's charFlags, glyphs and maxCharCode, so each visitor works against one
 * mapper's state. The pending and finished flags move one way: once finished is set, markPending
 * has no effect.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphs;

import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.GlyphRecord;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PageTextCollector;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.TextMapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun;

public class CmapGlyphMapper
		extends
			PageTextCollector {

	private boolean pending = false;

	private boolean finished = false;

	public CmapGlyphMapper(
			DocumentHost font,
			short strategyCode, TextMapper mapper, int fontId) {
		super(font, mapper, fontId);
		this.strategyCode = strategyCode;

	}

	@Override
	public DocumentHost getFont() {
		// A pending font, when set, takes precedence over the font given at construction.
		return this.pendingFont == null ? this.font : this.pendingFont;
	}

	public final boolean isPending() {
		return this.pending;
	}

	public final boolean isFinished() {
		return this.finished;
	}

	public final void markPending() {
		if (!finished) {
			this.pending = true;
		}
	}

	public final void markFinished() {
		this.pending = false;
		this.finished = true;
	}

	@Override
	protected void handleGlyph(GlyphRecord glyph, TextRun run, Page page,
			int fontId) {

	}

	protected static class CmapVisitor extends
			PageTextCollector.GlyphVisitor {

		protected CmapGlyphMapper ownerField;

		public CmapVisitor(CmapGlyphMapper owner, boolean isCid,
				boolean smallGlyphs, boolean useHeight) {
			super(owner, isCid, smallGlyphs, useHeight);
			this.ownerField = owner;
		}

		/**
		 * Codes below 65535 are deduplicated by the charFlags table: code 0x41 is recorded the
		 * first time and skipped once its flag is 1. Larger codes are deduplicated by GlyphRecord
		 * equality instead, and maxCharCode is updated only in the table branches.
		 */
		@Override
		public void visitGlyph(long code, long offset) {
			if (font != null) {
				if ((code & 0xFFFFFFFFL) < 65535L) {
					if ((ownerField.charFlags[(int) code] & 0xFF) == 0) {
						ownerField.charFlags[(int) code] = 1;
						GlyphRecord glyph = createGlyph(code);
						ownerField.glyphs.addItem(glyph);
						if (ownerField.maxCharCode < (code & 0xFFFFFFFFL)) {
							ownerField.maxCharCode = (int) code;
						}

						finishGlyph(glyph, offset);
					}
				} else {
					GlyphRecord glyph = createGlyph(code);
					if (!ownerField.glyphs.containsItem(glyph)) {
						ownerField.glyphs.addItem(glyph);
					}

					// Unlike the table branch, finishGlyph runs here even when an equal record was
					// already in the list.
					finishGlyph(glyph, offset);
				}
			} else {
				// Without a visitor font, the owner's font is read as a FontEncoding. The record
				// gets offset 0, an empty code list, and the ToUnicode character, or 0 when there
				// is no ToUnicode map.
				if ((ownerField.charFlags[(int) code] & 0xFF) == 0) {
					ownerField.charFlags[(int) code] = 1;

					FontEncoding fontEncoding = TypeHelper.tryCast(
							ownerField.font, FontEncoding.class);
					char encoding = 0;
					if (fontEncoding.getToUnicodeMap() != null) {
						encoding = (char) fontEncoding.getToUnicodeMap()
								.getLookup().lookupChar(code);
					}
					GlyphRecord glyph = new GlyphRecord(code, 0L, encoding,
							new GenericList<Integer>(), ownerField.font);

					ownerField.glyphs.addItem(glyph);
					if (ownerField.maxCharCode < (code & 0xFFFFFFFFL)) {
						ownerField.maxCharCode = (int) code;
					}

					finishGlyph(glyph, offset);
				}
			}
		}

		@Override
		protected GlyphRecord createGlyph(long code) {
			GlyphRecord res;
			GenericList<Integer> codes = new GenericList<Integer>();

			// Masked to an unsigned 32-bit value before it is stored as the record's offset.
			long glyph = font.getEncodingInfo().getCmapTable()
					.findGlyphIndex(code) & 0xFFFFFFFFL;
			char unicode = 0;
			if (font.getToUnicodeMap() != null) {
				codes = font.getToUnicodeMap().getLookup().getCodes(code);
				// A charCode is set only when the ToUnicode entry has exactly one code; an entry
				// with two codes keeps both in the list and leaves the char 0.
				if (codes.size() == 1) {
					unicode = (char) ((Integer) codes.get_Item(0)).intValue();
				}
			}

			res = new GlyphRecord(code, glyph, unicode, codes, ownerField.font);
			return res;
		}
	}
}
