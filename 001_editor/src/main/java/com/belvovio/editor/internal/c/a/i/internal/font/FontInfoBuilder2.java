/*
 * Converts a Type 1 font into a TrueType font object. convert creates the target through the base
 * class, then copies name strings, metrics and glyphs in that order, each step reading from the
 * Type1Font2 cast of the inherited font. Fonts that are MetricFont instances skip the name and
 * bounding-box copying. Glyph conversion rebuilds the glyph table from scratch, writing .notdef
 * (real or synthesized) first and then one glyph per distinct encoded name, while filling the
 * TrueType char map.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;

import java.util.Iterator;

class FontInfoBuilder2 extends FontConverter {
	/**
	 * Instance initializers run after super(font) returns, so the inherited font field is already
	 * set when this cast happens.
	 */
	private Type1Font2 type1Font = TypeHelper.cast(font, Type1Font2.class);

	public FontInfoBuilder2(Font2 font) {
		super(font);
	}

	@Override
	public TrueTypeFont2 convert() {
		TrueTypeFont2 ttf = createTtf();
		addNameProperties(ttf);
		applyMetrics(ttf);
		addGlyphMappings(ttf);
		return ttf;
	}

	@Override
	protected void applyMetrics(TrueTypeFont2 ttf) {
		// The base metrics go first; the bounding box then overwrites the font program's bounds,
		// each edge passed through roundTo.
		super.applyMetrics(ttf);
		if (!TypeHelper.isInstanceOf(this.type1Font, MetricFont.class)) {
			BoundingBox box = this.type1Font.getMetrics().getBounds();
			ttf.getFontProgram().getBounds().setXMin(
					TypeHelper.roundTo(Double.valueOf(box.getXMin()), 14));
			ttf.getFontProgram().getBounds().setXMax(
					TypeHelper.roundTo(Double.valueOf(box.getXMax()), 14));
			ttf.getFontProgram().getBounds().setYMin(
					TypeHelper.roundTo(Double.valueOf(box.getYMin()), 14));
			ttf.getFontProgram().getBounds().setYMax(
					TypeHelper.roundTo(Double.valueOf(box.getYMax()), 14));
		}
	}

	/**
	 * The full name and family name are copied only when non-null and non-empty; a missing font
	 * info or names object leaves the name table unchanged.
	 */
	private void addNameProperties(TrueTypeFont2 ttf) {
		if (TypeHelper.isInstanceOf(this.type1Font, MetricFont.class)) {
			return;
		}
		if ((this.type1Font.getFontInfo() != null)
				&& (this.type1Font.getFontInfo().getNames() != null)) {
			FontNames names = this.type1Font.getFontInfo().getNames();
			if (!StringHelper.isNullOrEmpty(names.getFullName())) {
				ttf.getFontProgram().getName().setName(NameId.FullName,
						names.getFullName());
			}
			if (!StringHelper.isNullOrEmpty(names.getFamilyName())) {
				ttf.getFontProgram().getName().setName(NameId.FontFamily,
						names.getFamilyName());
			}
		} else {
			return;
		}
	}

	private void addGlyphMappings(TrueTypeFont2 ttf) {
		Type1Encoding encoding = TypeHelper.cast(
				this.type1Font.getCharMap(), Type1Encoding.class);
		StandardEncodingTable table = encoding.getNameMap();
		SortedDictionary dictionary = new SortedDictionary();
		// A null result means the encoding has no .notdef entry or no glyph was found for it.
		PathObject glyph = findGlyphByKey(table, ttf);
		if (glyph == null) {
			// No .notdef glyph in the font: build a placeholder from the font metrics
			Drawable metrics = this.type1Font.getMetrics();
			BoundingBox box = metrics.getBounds();
			// Width is xMax minus one, or 0 when xMax is not positive, then capped at the metrics
			// size, and 0 falls back to 600: xMax 1201.0 with size 1000 gives 1200, capped to
			// 1000, while xMax 0 with size 500 stays 0 and becomes 600. Height is yMax minus one,
			// or the metrics size when yMax is not positive.
			int size = box.getXMax() > 0.0D ? TypeHelper.toInt(
					Double.valueOf(box.getXMax() - 1.0D), 14) : TypeHelper
					.toInt(Integer.valueOf(0), 9);

			if (TypeHelper.toInt(Integer.valueOf(size), 8) > TypeHelper
					.toLong(Long.valueOf(metrics.getSize()), 10)) {
				size = TypeHelper.toInt(Long.valueOf(metrics.getSize()), 10);
			}
			if (TypeHelper.toInt(Integer.valueOf(size), 8) == 0) {
				size = 600;
			}
			glyph = FontHelper2.createGlyph(
					size,
					box.getYMax() > 0.0D ? TypeHelper.toInt(
							Double.valueOf(box.getYMax() - 1.0D), 14) : TypeHelper
							.toInt(Long.valueOf(metrics.getSize()), 10));
		}
		// Clearing the table before writing makes .notdef the first glyph written.
		ttf.getFontProgram().getGlyphTable().reset();
		ttf.writeGlyph(glyph);
		// Seeding the set with .notdef stops an encoded .notdef being written twice; later entries
		// stop a name reached from several keys being written more than once.
		dictionary.addItem(GlyphName.getNotdef().getName(), 
				GlyphName.getNotdef().getName());
		Iterator iterator = table.getKeys().iterator();
		while (iterator.hasNext()) {
			int key = ((Integer) iterator.next()).intValue();
			String name = table.findName(key);
			if (!dictionary.containsKey(name)) {
				GlyphName glyphName = new GlyphName(name);
				glyph = findGlyph(glyphName, ttf);
				// Names with no glyph are not recorded, so a later key with the same name tries
				// the lookup again.
				if (glyph != null) {
					int index = ttf.writeGlyph(glyph);
					long code = encoding.codeOf(glyphName);
					// The written glyph's index and the encoding's code for the name are stored as
					// a pair in the char map.
					ttf.getCharMap().put(
							TypeHelper.convert(Integer.valueOf(index), 8), 
							TypeHelper.convert(Character.valueOf(TypeHelper
											.toChar(Long.valueOf(code), 10)), 4));
					dictionary.addItem(name, name);
				}
			}
		}
	}

	/**
	 * Returns the glyph for the first key whose name equals .notdef, or null when no key has that
	 * name.
	 */
	private PathObject findGlyphByKey(StandardEncodingTable nameMap,
			TrueTypeFont2 ttf) {
		Iterator iterator = nameMap.getKeys().iterator();
		while (iterator.hasNext()) {
			int key = ((Integer) iterator.next()).intValue();
			String name = nameMap.findName(key);
			GlyphNameBase glyphName = new GlyphName(name);
			if (glyphName.equals(GlyphName.getNotdef())) {
				return findGlyph(glyphName, ttf);
			}
		}
		return null;
	}
}
