package com.belvovio.editor.internal.opentype;

/**
 * Represents base class for all rule for rendering certain glyph.
 */
public abstract class GlyphRule implements PathEmitter {
	/*
	 * encapsulated table entry
	 */
	private Operation lookup;

	/*
	 * Initializes rule immutable state.
	 */
	GlyphRule(Operation operation) {
		lookup = operation;
	}

	/*
	 * Writes this rule to specified surface.
	 */
	@Override
	public final void emit(FontResolver font, ValueObject glyph, AffineMatrix2 user) {
		// Works on a copy of the user matrix rather than the caller's object.
		AffineMatrix2 g = new AffineMatrix2();

		g.setA(user.getA());
		g.setB(user.getB());
		g.setC(user.getC());
		g.setD(user.getD());
		g.setE(user.getE());
		g.setF(user.getF());

		// acquire format matrix for glyphs
		AffineMatrix2 format;

		// CFF font has different format
		if (font.getVersion() == 2) {
			// Version 2 fonts must return GlyphAdvanceProvider metrics, which give a per-glyph
			// matrix. Other fonts share one format.
			format = ((GlyphAdvanceProvider) font.getMetrics())
					.getGlyphFor(glyph).multiply(g);
		} else {
			format = font.getMetrics().getFormat().multiply(g);
		}

		// load glyph with concatenated transform
		GlyphOutline outline = findGlyph(font, glyph, format);
		// A glyph missing from the font is skipped without drawing.
		if (outline == null) {
			return;
		}

		applyRule(format, outline, lookup);
	}

	/*
	 * Finds glyph in font.
	 */
	private static GlyphOutline findGlyph(FontResolver font, ValueObject glyph, AffineMatrix2 format) {
		return font.getGlyph(glyph);
	}

	/*
	 * Writes glyph rendered with this rule to specified surface.
	 */
	abstract void applyRule(AffineMatrix2 format, GlyphOutline glyph, Operation lt);
}
