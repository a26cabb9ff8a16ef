/*
 * Supplies metrics for a TrueTypeFont using its default glyph state. The scale factor, metrics
 * rectangle and format matrix come from that state, falling back to RenderState.thousandthScale
 * when it has no transform. getGlyphFor also picks a per-glyph layout state and merges its matrix
 * with the default one. Widths fall back to the glyph outline's X offset when the base class
 * reports zero.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class GlyphAdvanceProvider extends FontMetricsBase {
	private TrueTypeFont font;

	/*
	 * Creates new metrics adapter.
	 */
	public GlyphAdvanceProvider(TrueTypeFont font) {
		this.font = font;
	}

	@Override
	public double getScaleFactor() {
		// The scale factor is the top edge of the default paint's origin rectangle, not a value
		// computed from the matrix.
		return getMetricsSource().getTop();
	}

	@Override
	public DoubleRect getMetricsSource() {
		return font.getDefaultGlyph().getPaint().origin;
	}

	@Override
	public AffineMatrix2 getFormat() {
		return font.getDefaultGlyph().getPaint().transform != null
				? font.getDefaultGlyph().getPaint().transform
				: RenderState.thousandthScale;
	}

	/*
	 * Gets the format matrix of specified glyph.
	 */
	public final AffineMatrix2 getGlyphFor(ValueObject oid) {
		// Integer glyphs are used as the id directly; any other value is cast to GlyphName and
		// looked up by name.
		int glyphId = TypeHelper.isInstance2(oid, SmallInt.class)
				? ((SmallInt) oid).getValue()
				: font.getGlyphIdByName(((GlyphName) oid).getName());

		GraphicsState3 target = font.getDefaultGlyph();

		/*
		 * find effective graphics state
		 */
		if (font.getGlyphLayouts() != null && font.getGlyphLayouts().length != 0) {
			// The decoded byte is masked with 0xff so it is used as an unsigned index: a byte of
			// -1 becomes 255, which is then checked against the layout count.
			byte representation = font.getLocator().getMaxpTable().decodeValue(glyphId);

			if ((representation & 0xff) < font.getGlyphLayouts().length) {
				target = font.getGlyphLayouts()[representation & 0xff];
			}
		}

		// With no layout selected, or a layout without its own transform, the result is the same
		// as getFormat().
		if (target == font.getDefaultGlyph() || target.getPaint().transform == null) {
			return font.getDefaultGlyph().getPaint().transform != null
					? font.getDefaultGlyph().getPaint().transform
					: RenderState.thousandthScale;
		}

		/*
		 * merge with default matrix
		 */
		return font.getDefaultGlyph().getPaint().transform != null
				? (target.getPaint().transform).multiply(
						font.getDefaultGlyph().getPaint().transform)
				: target.getPaint().transform;
	}

	private Object cacheLock = new Object();

	private long cachedScale;

	@Override
	public long getLength() {
		// Zero marks the value as not yet computed, so a result that converts to zero is
		// recomputed on every call.
		if (cachedScale == 0) {
			synchronized (cacheLock) {
				if (cachedScale == 0) {
					// The value is the reciprocal of the format matrix's A entry; with
					// thousandthScale-like A of 0.001 this gives 1000.
					cachedScale = TypeHelper.toUnsignedLong(1 / getFormat().getA(), 14);
				}
			}
		}

		return cachedScale;
	}

	@Override
	public double length(ValueObject oid) {
		double val = super.length(oid);

		// Only a zero width from the base class triggers loading the outline; a missing outline
		// leaves the result at zero.
		if (val == 0) {
			GlyphOutline outline = font.getGlyph(oid);
			if (outline != null) {
				return outline.getOffsetX();
			}
		}

		return val;
	}

	@Override
	public int getGlyphIndex(ValueObject oid) {
		SmallInt smallInt = TypeHelper.asType(oid, SmallInt.class);

		if (smallInt != null) {
			// Integer.hashCode(int) returns the value itself, so integer glyphs map to their own
			// id, and other kinds use their hashCode.
			return Integer.hashCode(smallInt.getValue());
		}
		return oid.hashCode();
	}
}
