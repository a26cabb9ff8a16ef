/*
 * Gives typed read access to line, overprint, alpha, transfer and related entries of one
 * dictionary. Float entries read through getFloatEntry and fall back to 0. Boolean entries fall
 * back to false, except that fill overprint falls back to stroke overprint. Composite entries
 * become TextStyle, ColorSpace2 or BlendSettings objects, or null when their shape does not match.
 */
package com.belvovio.editor.internal.pdf.resources;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfSelf;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.brush.BlendSettings;
import com.belvovio.editor.internal.c.a.s.internal.colorspace2.ColorSpace2;
import com.belvovio.editor.internal.c.a.s.internal.text.TextStyle;

public class ResourceContext implements PdfSelf {
	private final PdfDictionary dictionary;

	public ResourceContext(PdfDictionary dictionary) {

		this.dictionary = dictionary;
	}

	@Override
	public final PdfNull self() {
		return this.dictionary;
	}

	public final PdfDictionary getDictionary() {
		return this.dictionary;
	}

	public final float getLineWidth() {
		return this.getFloatEntry(CosName.LINE_WIDTH);
	}

	/**
	 * Returns 0 both when the entry is absent and when it is not a PdfNumber (a name, for
	 * example), so callers cannot tell either case apart from an explicit 0.
	 */
	private float getFloatEntry(CosName name) {

		float value = 0;
		PdfNull entry = this.dictionary.resolve(name);
		if (entry != null && TypeHelper.isInstance2(entry, PdfNumber.class)) {
			value = ((PdfNumber) entry).getFloat();
		}

		return value;
	}

	public final int getLineCap() {
		return this.dictionary.getIntDefault(CosName.LINE_CAP);
	}

	public final int getLineJoin() {
		return this.dictionary.getIntDefault(CosName.LINE_JOIN);
	}

	public final float getMiterLimit() {
		return this.getFloatEntry(CosName.MITER_LIMIT);
	}

	public final String getRenderingIntent() {
		return this.dictionary.getString(CosName.RENDERING_INTENT);
	}

	public final float getFlatness() {
		return this.getFloatEntry(CosName.FLATNESS);
	}

	public final boolean getStrokeOverprint() {
		return this.dictionary.getBoolean(CosName.STROKE_OVERPRINT, false);
	}

	public final boolean getFillOverprint() {
		// Example: when only STROKE_OVERPRINT is true, both getters return true; when neither key
		// is present, both return false.
		return this.dictionary.getBoolean(CosName.FILL_OVERPRINT, this.getStrokeOverprint());
	}

	public final float getSmoothness() {
		return this.getFloatEntry(CosName.SMOOTHNESS);
	}

	public final float getOverprintMode() {
		return this.getFloatEntry(CosName.OVERPRINT_MODE);
	}

	public final boolean getStrokeAdjustment() {
		return this.dictionary.getBoolean(CosName.STROKE_ADJUSTMENT, false);
	}

	public final boolean getAlphaIsShape() {
		return this.dictionary.getBoolean(CosName.ALPHA_IS_SHAPE, false);
	}

	public final TextStyle getTextStyle() {
		// Returns null only when the FONT key is absent; a present key is always passed to
		// TextStyle.fromObject.
		if (!this.dictionary.containsKey3(CosName.FONT)) {
			return null;
		}

		return TextStyle.fromObject(this.dictionary.resolve(CosName.FONT));
	}

	public final ColorSpace2 getColorSpace() {
		return ColorSpace2.fromColorSpaceObject(this.dictionary.resolve(CosName.COLOR_SPACE));
	}

	public final PdfNull getTransferFunction() {
		PdfNull valueHolder = this.dictionary.resolve(CosName.TRANSFER_FUNCTION);

		// An array is accepted only with exactly 4 entries, and an array of any other size yields
		// null. A non-array value, or null, is returned unchanged.
		if (TypeHelper.isInstance2(valueHolder, PdfArray2.class) && ((PdfArray2) valueHolder).size() != 4) {
			return null;
		}

		return valueHolder;
	}

	public final PdfNull getTransferFunction2() {
		PdfNull valueHolder = this.dictionary.resolve(CosName.TRANSFER_FUNCTION2);

		// Same rule as getTransferFunction: arrays must have exactly 4 entries, and other values
		// pass through.
		if ((TypeHelper.isInstance2(valueHolder, PdfArray2.class))
				&& (((PdfArray2) valueHolder).size() != 4)) {
			return null;
		}

		return valueHolder;
	}

	public final BlendSettings getBlendSettings() {

		BlendSettings blendSettings = null;
		// Expects DASH_PATTERN to be a 2-element array of [array, number]. For example, [[3 2] 0]
		// gives BlendSettings with [3 2] and 0. Any other shape, or a missing entry, gives null.
		PdfArray2 entry = TypeHelper.asType(this.dictionary.resolve(CosName.DASH_PATTERN), PdfArray2.class);
		if ((entry != null) && (entry.size() == 2)) {
			PdfNull v1 = entry.getResolved(0);
			PdfNull v2 = entry.getResolved(1);
			if ((TypeHelper.isInstance2(v1, PdfArray2.class))
					&& (TypeHelper.isInstance2(v2, PdfNumber.class))) {
				blendSettings = new BlendSettings((PdfArray2) v1, ((PdfNumber) v2).getInt());
			}
		}

		return blendSettings;
	}

	public final float getStrokeAlpha() {
		return this.getFloatEntry(CosName.STROKE_ALPHA);
	}

	public final float getFillAlpha() {
		return this.getFloatEntry(CosName.FILL_ALPHA);
	}
}
