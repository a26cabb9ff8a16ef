/*
 * Converts three device channels to three PCS channels and back through per-channel tone curves
 * and a 3x3 colorant matrix. prepare must finish first: it fills the matrix from the three
 * colorant tags and loads the curves. In reverse mode the curves run first and the matrix product
 * is encoded as PCS; otherwise PCS input is decoded, multiplied by the inverted matrix, clamped,
 * and then run through the curves built by buildCurveTable.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class MatrixTrcTransform extends ColorTransform {
	/**
	 * Row-major 3x3 where entry row*3+column is used, so each colorant tag fills one column.
	 */
	private float[] matrix;
	private ToneCurve[] curves;

	public MatrixTrcTransform() {
		this.matrix = new float[9];
		this.curves = new ToneCurve[3];
	}

	@Override
	public void prepare() {
		// Only a PCS equal to 0x58595A20, the same value as TypeSignature.XyzType, is accepted;
		// the check runs before super.prepare, so nothing is prepared for any other PCS.
		if (getProfile().getProfile().pcs != 0x58595A20) {
			throw new ColorTransformException();
		}
		super.prepare();

		// Red fills indices 0, 3 and 6, the first column, so in reverse mode r is multiplied by
		// matrix[0], matrix[3] and matrix[6] to feed output channels 0, 1 and 2.
		loadMatrixColumn(TagSignature.RedColorantTag, (byte) 0, (byte) 3, (byte) 6);
		loadMatrixColumn(TagSignature.GreenColorantTag, (byte) 1, (byte) 4, (byte) 7);
		loadMatrixColumn(TagSignature.BlueColorantTag, (byte) 2, (byte) 5, (byte) 8);

		if (isReverse()) {
			curves[0] = getCurve(TagSignature.RedTRCTag);
			curves[1] = getCurve(TagSignature.GreenTRCTag);
			curves[2] = getCurve(TagSignature.BlueTRCTag);
		} else {
			curves[0] = buildCurveTable(TagSignature.RedTRCTag);
			curves[1] = buildCurveTable(TagSignature.GreenTRCTag);
			curves[2] = buildCurveTable(TagSignature.BlueTRCTag);
			// The PCS-to-device direction needs the inverse of the colorant matrix
			if (!ColorUtils.invertMatrix3(matrix)) {
				throw new ColorTransformException();
			}
		}

		curves[0].reset();
		curves[1].reset();
		curves[2].reset();
	}

	/**
	 * The tag is cast to XyzTag, so a tag of another class raises ClassCastException, while an
	 * absent tag raises MissingTagException.
	 */
	private void loadMatrixColumn(int signature, byte i0, byte i1, byte i2) {
		XyzTag tag = (XyzTag) getProfile().getTag(signature);
		if (tag == null)
			throw new MissingTagException();

		matrix[TypeHelper.castToInt32(i0, 6)] = tag.getXyz().xComponent;
		matrix[TypeHelper.castToInt32(i1, 6)] = tag.getXyz().yComponent;
		matrix[TypeHelper.castToInt32(i2, 6)] = tag.getXyz().zComponent;
	}

	@Override
	public void transform(float[] values) {
		applyInput(values);

		if (isReverse()) {
			float r = curves[0].evaluate(values[0]);
			float g = curves[1].evaluate(values[1]);
			float b = curves[2].evaluate(values[2]);
			values[0] = ColorConversions.encodePcs(matrix[0] * r + matrix[1] * g + matrix[2] * b);
			values[1] = ColorConversions.encodePcs(matrix[3] * r + matrix[4] * g + matrix[5] * b);
			values[2] = ColorConversions.encodePcs(matrix[6] * r + matrix[7] * g + matrix[8] * b);
		} else {
			float x = ColorConversions.decodePcs(values[0]);
			float y = ColorConversions.decodePcs(values[1]);
			float z = ColorConversions.decodePcs(values[2]);
			// clamp01 keeps each matrix result within 0..1 before the curve sees it; a row that
			// sums to 1.2 is evaluated at 1.0.
			values[0] = curves[0].evaluate(ColorUtils.clamp01(matrix[0] * x + matrix[1] * y + matrix[2] * z));
			values[1] = curves[1].evaluate(ColorUtils.clamp01(matrix[3] * x + matrix[4] * y + matrix[5] * z));
			values[2] = curves[2].evaluate(ColorUtils.clamp01(matrix[6] * x + matrix[7] * y + matrix[8] * z));
		}

		applyOutput(values);
	}
}
