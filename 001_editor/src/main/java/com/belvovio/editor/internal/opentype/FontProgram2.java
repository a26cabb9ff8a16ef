/*
 * Type 1 glyph program built from a FontInfo2 descriptor: glyphs are found by name or by index in
 * the charstring table and turned into outlines. Each outline is built by a ValueHandler that uses
 * the private dictionary's subroutines and reads the charstring bytes through the shared
 * SegmentedBuffer. The metrics and character-map objects are created lazily on first request, each
 * under its own lock, and then kept for the life of the program.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FontProgram2 extends FontProgram {
	private FontProgram3 glyphs;

	public FontProgram3 getGlyphs() {
		return glyphs;
	}

	// cache of glyphs widths
	private List<Double> glyphWidths;

	public final List<Double> getWidths() {
		return glyphWidths;
	}

	// resolver of glyphs widths
	private CharToGlyphMap widths;

	// resolver of subsetting metrics
	private ItemNode subsetter;
	private Object glyphsLock = new Object();
	private Object bufferLock = new Object();
	private Object widthsLock = new Object();
	private Object subsetterLock = new Object();

	// underlying font descriptor
	private FontInfo2 fontInfo;

	// buffer for reading Type 1 charstrings
	private SegmentedBuffer buffer;

	// creates new instance
	public FontProgram2(FontInfo2 info) {
		// The glyph container and reading buffer are created here, so getGlyphs() and
		// getGlyphByIndex() never see null fields.
		glyphs = new FontProgram3();
		buffer = new SegmentedBuffer();
		fontInfo = info;
		glyphWidths = new List<Double>();
	}

	@Override
	public int getVersion() {
		// Matches the Type1 constant registered in FontFormat; GlyphRule treats only version 2
		// differently.
		return 1;
	}

	@Override
	public String getName() {
		return getGlyphs().getName();
	}

	@Override
	public MetricsProvider getMetrics() {
		// The first check skips the lock once the object exists; the second, inside the lock,
		// stops two threads racing past the first check from each creating an ItemNode.
		if (subsetter == null) {
			synchronized (subsetterLock) {
				if (subsetter == null) {
					subsetter = new ItemNode(this);
				}
			}
		}
		return subsetter;
	}

	@Override
	public CharMap getCharMap() {
		// Same lazy pattern as getMetrics, but guarded by widthsLock.
		if (widths == null) {
			synchronized (widthsLock) {
				if (widths == null) {
					widths = new CharToGlyphMap(this);
				}
			}
		}
		return widths;
	}

	public GlyphOutline getGlyphByName(String name) {
		GlyphOutline outline = null;
		// Unknown names give null rather than an exception, so callers must check the result.
		if (getGlyphs().getCharStrings().nameToIndex.containsKey(name)) {
			outline = getGlyphByIndex(TypeHelper.checkNotNull(
					getGlyphs().getCharStrings().nameToIndex.get_Item(name), int.class).intValue());
		}

		return outline;
	}

	public final GlyphOutline getGlyphByIndex(int glyphCode) {
		// No range check here: an index outside the charstring array makes the array access throw.
		NamedBlob blob = getGlyphs().getCharStrings().glyphs[glyphCode];
		GlyphOutline outline = new GlyphOutline();
		ValueHandler handler = new ValueHandler(getGlyphs().getPrivateDict().getSubrs());
		// interpret the glyph's charstring into the outline
		handler.setFontState(new Type1CharStringInterpreter(handler, this, outline));
		try {
			// The blob bytes are appended to the shared buffer before the handler is given it as
			// context, which is the step that fills the outline.
			buffer.addSegment(blob.getData());
			handler.setContext(buffer);
		} finally {
			// Rewinding in finally resets the shared buffer even when interpretation throws, so
			// the next glyph does not start with leftover data.
			buffer.rewind();
		}

		return outline;
	}

	@Override
	public GlyphOutline getGlyph(ValueObject glyph) {
		// Names are tried before indices; any other ValueObject kind is rejected with a
		// Type1Exception.
		GlyphName name = TypeHelper.asType(glyph, GlyphName.class);
		if (name != null) {
			return getGlyphByName(name.getName());
		}
		SmallInt index = TypeHelper.asType(glyph, SmallInt.class);
		if (index != null) {
			return getGlyphByIndex(index.getValue());
		}
		throw new Type1Exception("Integer Glyph ID is not supported for this font type.");
	}

	@Override
	public FontInfo2 getSource() {
		return fontInfo;
	}

	/**
	 * Get the Associated Object which is necessary for typeface
	 * subsetting.
	 */
	@Override
	public FontTableProvider getTableProvider() {
		// A program that is also a MetricFont cannot be subset, so it fails before a
		// DocumentContext is built.
		if (TypeHelper.isInstance2(this, MetricFont.class)) {
			throw new TextException("Requested font type subsetting is not supported.");
		}

		return new DocumentContext(this);
	}
}
