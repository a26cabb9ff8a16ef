/*
 * Static helpers that turn layout-model records into drawing values: ints into colors, six-field
 * items into matrices, and records into a font, a one-entry palette or a string format. The
 * string-format conversion starts from a default instance when the header matches the default,
 * then copies the header's fields and points onto it.
 */
package com.belvovio.editor.internal.emf.plus.converters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.layout.model.Coordinate;
import com.belvovio.editor.internal.layout.model.Header;
import com.belvovio.editor.internal.layout.model.TextRunRecord;
import com.belvovio.editor.internal.layout.model.ViewportRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

/**
 * Converter of styles and other data structures
 */
public class StyleConverter {

	/**
	 * The int is passed whole to Color2.fromArgb, so it carries the full packed color.
	 */
	public static Color2 convertBlendMode(int blendMode) {
		return Color2.fromArgb(blendMode);
	}

	/**
	 * Each int is converted at the same index, and an empty input gives an empty array.
	 */
	public static Color2[] convertBlendModes(int[] blends) {
		Color2[] blendModes = new Color2[blends.length];
		for (int i = 0; i < blends.length; i++) {
			blendModes[i] = StyleConverter.convertBlendMode(blends[i]);
		}
		return blendModes;
	}

	public static Matrix2 convertFormat(ReferenceItem fill) {
		// The six values go in the order m11, m12, m21, m22, dx, dy.
		return new Matrix2(fill.getM11(), fill.getM12(), fill.getM21(), fill.getM22(), fill.getDx(), fill.getDy());
	}

	public static Font2 convertImageInfo(TextRunRecord record, boolean isWmfString) {
		// The fifth Font2 argument is always the byte 1; only the text, size, underline style,
		// color and the caller's flag change between calls.
		return new Font2(record.getText(), record.getFontSize(), record.getUnderlineStyle(),
				record.getColor(), (byte) 1, isWmfString);
	}

	public static Palette convertPalette(ViewportRecord record) {
		Palette palette = new Palette();
		// The entry index is minY and the color comes from maxX. The last argument is true only
		// when minY equals 4.
		palette.setEntry(
				record.getMinY(), Color2.fromArgb(record.getMaxX()),
				record.getMinY() == 4);
		return palette;
	}

	public static StringFormat2 convertFont(Header header) {
		// isDefaultFont chooses createDefault when the header matches the default values, and a
		// plain constructor otherwise. The fields below are set in both cases.
		StringFormat2 result = isDefaultFont(header) ? StringFormat2.createDefault() : new StringFormat2();
		result.setKindAndCount(header.getKind(), header.getCount());
		// getCurve is dereferenced here and at the points call without a check, so the header must
		// have a curve. Scale values are set only when the curve has values.
		if (header.getCurve().getValues() != null) {
			result.setScaleValues(header.getScale(), header.getCurve().getValues());
		}
		result.setOffset(header.getOffset());
		result.setRowCount(header.getRowCount());
		result.setPoints(convertPoints(header.getCurve().getCoordinates()));
		result.setStride(header.getStride());
		// The timestamp is narrowed to int, so any bits above the low 32 are dropped.
		result.setTimestamp((int) header.getTimestamp());
		result.setVersion(header.getVersion());
		return result;
	}

	/**
	 * The header is compared with a fresh default instance on seven fields, and all of them must
	 * be equal. A new default is built on every call.
	 */
	private static boolean isDefaultFont(Header header) {
		StringFormat2 sf = StringFormat2.createDefault();
		return header.getTimestamp() == sf.getTimestamp()
				&& header.getStride() == sf.getStride()
				&& header.getRowCount() == sf.getRowCount()
				&& header.getTag() == sf.getTag()
				&& header.getCount() == sf.getCount()
				&& header.getOffset() == sf.getOffset()
				&& header.getVersion() == sf.getVersion();
	}

	/**
	 * A null array gives an empty array, not null. Otherwise each coordinate becomes an IntPoint
	 * at the same index.
	 */
	private static IntPoint[] convertPoints(Coordinate[] coords) {
		if (coords == null) {
			return new IntPoint[0];
		}
		IntPoint[] points = new IntPoint[coords.length];
		for (int i = 0; i < coords.length; i++) {
			points[i] = new IntPoint(coords[i].getX(), coords[i].getY());
		}
		return points;
	}
}
