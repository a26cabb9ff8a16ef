/*
 * Checks every character code collected for a TrueType font against the font's glyph source and
 * reports codes without a usable glyph to the context's ErrorLog. When the fallback is enabled, it
 * rebuilds a cmap subtable in a reloaded copy of the font so those codes point at a glyph. subset
 * walks the collector's glyph records, gathering a code-to-glyph map and a list of codes with no
 * glyph at all. addGlyphs then merges these with an existing subtable, writes a new subtable,
 * embeds the subset and invalidates the source's cached encoding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphs;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.CompositeFontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.NameGlyphMapper;
import com.belvovio.editor.internal.pdf.internal.font.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.GlyphRecord;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontNames;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CffUtils;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PdfBridge;

import java.util.Iterator;

public class TrueTypeSubsetter implements FontSubsetter {
	protected TrueTypeFont font;
	protected MappingContext context;
	protected int fontIndex;
	protected String name;
	/**
	 * Platform and encoding id pairs passed to getSubtables; the first pair is tried first, and
	 * the second is used when the font has no subtable for it.
	 */
	protected KeyValuePair2<Integer, Integer>[] ranges;

	public TrueTypeSubsetter(TrueTypeFont font, MappingContext context,
			int fontIndex, String name,
			KeyValuePair2<Integer, Integer>[] ranges) {
		this.font = font;
		this.context = context;
		this.fontIndex = fontIndex;
		this.name = name;
		this.ranges = ranges;
	}

	@Override
	public final void subset() {
		// The map and list exist only with the fallback enabled; the code that fills them is
		// reached only after the check that breaks out when the fallback is off.
		GenericList<Long> unmapped = context.getFallback().isEnabled() ? new GenericList<Long>()
				: null;

		GenericMap<Long, GlyphKey> glyphs = context.getFallback().isEnabled() ? new GenericMap<Long, GlyphKey>()
				: null;
		boolean unmappedNeeded = false;
		boolean isFirstUnmapped = true;
		boolean previousGlyphsAdded = false;
		GlyphKey unmappedGlyph = null;
		CompositeFontEncoding encoding = TypeHelper.tryCast(
				font.getGlyphSource(), CompositeFontEncoding.class);
		EditableFont dst = TypeHelper.tryCast(
				context.getSource().getFontContext(),
				EditableFont.class);
		for (int codeId = 0; codeId < context.getSource().getGlyphs().length; codeId++) {
			GlyphRecord glyphMapper = context.getSource().getGlyphs()[codeId];
			GlyphKey glyph = font.getGlyphSource().getGlyph(
					(int) glyphMapper.getCode());

			// True here means the glyph is empty or undefined, that is, the code lacks a usable
			// glyph.
			boolean mapped = isGlyphMapped(glyph, glyphMapper, encoding, dst);
			if (mapped) {
				// The first missing code with a null glyph decides whether a replacement is
				// possible. A space glyph (code 32) is built in the collector's font and is needed
				// only if it is not empty and the font has a subtable for either range pair. A
				// missing code with a non-null glyph sets unmappedNeeded to true but leaves
				// isFirstUnmapped true.
				if (isFirstUnmapped) {
					if (glyph == null) {
						// Glyph for the space character.
						unmappedGlyph = dst.getGlyphFactory().createGlyph(32L);
						unmappedNeeded = !FontHelper.isEmptyOrUndefined(unmappedGlyph);
						if (unmappedNeeded) {
							boolean hasSubtable = dst.getCmap()
									.getTable3()
									.getSubtables(ranges[0].getKey(),
											ranges[0].getValue()).length != 0;
							if (!hasSubtable) {
								hasSubtable = dst
										.getCmap()
										.getTable3()
										.getSubtables(ranges[1].getKey(),
												ranges[1].getValue()).length != 0;
							}
							unmappedNeeded = hasSubtable;
						}
						isFirstUnmapped = false;
					} else {
						unmappedNeeded = true;
					}
				}

				// Runs for every missing code reached; ErrorLog keeps only the first entry for the
				// same object number, font index and message.
				context.getEncoding().add(
						"Error",
						name,
						font.getObjectNumber(),
						fontIndex,
						StringUtil
								.format("Some character codes are not mapped to glyphs in TrueType font \'{0}\'",
										new Object[] {FontNames
												.getInstance()
												.getName(font)}), unmappedNeeded);
				// Without the fallback, or when no replacement is possible, the scan stops at this
				// code.
				if (!context.getFallback().isEnabled() || !unmappedNeeded) {
					break;
				}

				// Codes processed before the first missing one had their glyphs stored by setGlyph
				// in the else branch, so they are copied into the map once here.
				if (!previousGlyphsAdded) {
					for (int j = 0; j < codeId; j++) {
						glyphs.addItem(context.getSource().getGlyphs()[j]
								.getCode(),
								context.getSource().getGlyphs()[j].getGlyph());
					}
					previousGlyphsAdded = true;
				}
				if (glyph == null) {
					unmapped.addItem(glyphMapper.getCode());
				} else {
					glyphs.addItem(glyphMapper.getCode(), glyph);
				}
			} else {
				glyphMapper.setGlyph(glyph);
				// Later present glyphs join the map only after that backfill has happened.
				if (context.getFallback().isEnabled() && previousGlyphsAdded) {
					if (unmappedNeeded || isFirstUnmapped) {
						glyphs.addItem(glyphMapper.getCode(), glyph);
					}
				}
			}
		}

		// Repair runs only when a missing code with a null glyph was seen, so isFirstUnmapped is
		// false, and the space glyph was usable.
		if (context.getFallback().isEnabled() && !isFirstUnmapped
				&& unmappedNeeded) {
			ContentStream encodedText = context.getSource()
					.getOrCreateEncodedText();
			byte newFontIndex = context.getSource().getLastByte();
			// Missing encoded text, or an unusable reloaded font below, ends the repair with the
			// report already made.
			if (encodedText == null) {
				return;
			}

			EditableFont referenceDst = TypeHelper
					.tryCast(FontUtils
							.loadFontCached(
									encodedText,
									newFontIndex,
									context.getFallback().getResources()
											.getFontCache()), EditableFont.class);
			if (!FontUtils.isUsable(referenceDst)) {
				return;
			}

			addGlyphs(font, context, referenceDst, glyphs, unmapped,
					unmappedGlyph);
		}
	}

	protected final void addGlyphs(TrueTypeFont src, MappingContext context,
			EditableFont dst, GenericMap<Long, GlyphKey> glyphs,
			GenericList<Long> unmapped, GlyphKey unmappedGlyph) {
		// Expects dst to hold a subtable for at least one range pair, since element 0 of the
		// result is read.
		CmapSubtable[] fromSubtables = dst
				.getCmap()
				.getTable3()
				.getSubtables(ranges[0].getKey(), ranges[0].getValue());

		if (fromSubtables.length == 0) {
			fromSubtables = dst.getCmap().getTable3()
					.getSubtables(ranges[1].getKey(), ranges[1].getValue());
		}

		CmapSubtable from = fromSubtables[0];
		// Codes from the existing subtable fill in only where subset left no entry, so codes
		// subset collected keep their own glyph.
		for (Object item : from.getCodePoints()) {
			Long codePoint = TypeHelper.cast(item, Long.class);
			if (!glyphs.containsKey(codePoint.longValue())) {
				glyphs.addItem(
						Long.valueOf(codePoint.longValue()),
						new LongValue(from.encodeChar((char) codePoint
								.intValue())));
			}
		}

		Iterator localEnumerator2 = unmapped.iterator();
		while (localEnumerator2.hasNext()) {
			long unmappedCode = TypeHelper.cast(localEnumerator2.next(),
					Long.TYPE).longValue();
			// Each code with no glyph at all is pointed at the space glyph built in subset.
			glyphs.addItem(Long.valueOf(unmappedCode), unmappedGlyph);
		}

		CffUtils.addSubtable(dst.getCmap().getTable3(), from.getPlatformId(),
				from.getEncodingId());

		PdfBridge.registerSubtable(dst.getCmap().getTable3(),
				from.getPlatformId() & 0xFFFF, from.getEncodingId() & 0xFFFF, 4);

		CmapSubtable newSubtable = dst.getCmap().getTable3()
				.getSubtables(from.getPlatformId(), from.getEncodingId())[0];
		Iterator localEnumerator3 = glyphs.getKeys().iterator();
		while (localEnumerator3.hasNext()) {
			long codePoint = TypeHelper.cast(localEnumerator3.next(),
					Long.TYPE).longValue();
			// Both the code and the glyph value are cut to 16 bits, so code 0x10041 lands on
			// 0x0041; each map value is read through a LongValue cast.
			PdfBridge.mapCode(newSubtable,
					(int) (codePoint & 0xFFFFL), TypeHelper.tryCast(
							glyphs.get_Item(Long.valueOf(codePoint)), LongValue.class)
							.getValue() & 0xFFFFL);
		}

		FontHelper.embedSubset(src, dst, this.context);

		this.clearCmap(src);
	}

	protected boolean isGlyphMapped(GlyphKey glyph, GlyphRecord glyphMapper,
			CompositeFontEncoding encoding, EditableFont dst) {
		// Starts from whether the glyph is empty or undefined. For name-based encodings, the
		// answer is replaced by a post-table lookup of the code's glyph name when the destination
		// has a 1:0 subtable and a post table.
		boolean mapped = FontHelper.isEmptyOrUndefined(glyph);
		if (mapped && TypeHelper.isInstance(encoding.getCachedEncoding(),
				NameGlyphMapper.class)) {
			if (dst.getCmap().getTable3().getSubtables(1, 0).length != 0
					&& dst.getCmap().getPostTable() != null) {
				String glyphName = encoding.getFontEncoding().getCharAt(
						(int) glyphMapper.getCode());
				mapped = FontHelper
						.isEmptyOrUndefined(new LongValue(dst.getCmap()
								.getPostTable().lookup(glyphName)));

			}
		}

		return mapped;
	}

	/**
	 * Expects the glyph source to be a CompositeFontEncoding and drops its cached encoding.
	 */
	protected final void clearCmap(TrueTypeFont src) {
		TypeHelper.tryCast(src.getGlyphSource(), CompositeFontEncoding.class)
				.invalidateCachedEncoding();
	}
}
