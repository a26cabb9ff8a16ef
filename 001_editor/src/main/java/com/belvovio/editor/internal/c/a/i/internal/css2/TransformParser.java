/*
 * Turns SVG transform strings and viewBox/preserveAspectRatio settings into matrices.
 * parseTransformList splits a transform attribute into name/value entries and expands a
 * three-argument rotate into translate, rotate, translate. parseTransform folds those entries, in
 * order, into one AffineMatrix. applyTransform converts that result to a Matrix2 and hands it to a
 * path, figure or text element. The two static compute methods build scale-and-offset matrices
 * that fit a viewBox into a target size. Both halves share TRANSFORM_NAMES: every switch case
 * number is a position in that table, so reordering it breaks them.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.MatrixUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.bundled.lib.imaging.internal.drawing3.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.svg.element.SvgNode;

public class TransformParser {
	final static String ALIGN_NONE = "none";
	final static String ALIGN_X_MIN_Y_MIN = "xMinYMin";
	final static String ALIGN_X_MIN_Y_MID = "xMinYMid";
	final static String ALIGN_X_MIN_Y_MAX = "xMinYMax";
	final static String ALIGN_X_MID_Y_MIN = "xMidYMin";
	final static String ALIGN_X_MID_Y_MID = "xMidYMid";
	final static String ALIGN_X_MID_Y_MAX = "xMidYMax";
	final static String ALIGN_X_MAX_Y_MIN = "xMaxYMin";
	final static String ALIGN_X_MAX_Y_MID = "xMaxYMid";
	final static String ALIGN_X_MAX_Y_MAX = "xMaxYMax";

	/**
	 * Turns length strings into floats; used for translate values, the last two matrix values and
	 * the rotate centre.
	 */
	private final LengthResolver units;
	private static final String TRANSLATE = "translate";
	private static final String MATRIX = "matrix";
	private static final String ROTATE = "rotate";

	// Transformation and alignment names
	private static final KeywordTable TRANSFORM_NAMES = new KeywordTable(ROTATE, TRANSLATE, "scale", "shear", "skew", MATRIX,
			"xMinYMin", "xMinYMid", "xMinYMax", "xMidYMin", "xMidYMid", "xMidYMax", "xMaxYMin", "xMaxYMid", "xMaxYMax");

	TransformParser(LengthResolver units) {
		this.units = units;
	}

	/**
	 * Parses with the invariant culture, so the decimal point is read the same way in every
	 * locale; the value lands in result[0] and the return value reports success.
	 */
	static boolean tryParseFloat(String s, float[] result) {
		// 164: leading sign, decimal point and exponent allowed
		return SingleHelper.tryParse(s, 164, CultureInfo2.getInvariantCulture(), result);
	}

	/**
	 * Falls back to defVal when the text does not parse, which lets matrix entries default to 1
	 * for the scale slots and 0 elsewhere.
	 */
	static float parseFloat(String s, float defVal) {
		float[] result = {0};
		return tryParseFloat(s, result) ? result[0] : defVal;
	}

	static float parseFloat(String s) {
		return parseFloat(s, 0);
	}

	/**
	 * Path2 gets the matrix set on it, while PathFigure and TextFragment2 have it applied to their
	 * geometry; any other element type is left unchanged.
	 */
	void applyTransform(final SvgNode node, VisualElement e, SizeF2 parentFontSize) {
		final Hashtable2 attrs = node.getAttributes();
		Matrix2 matrix = MatrixUtils.fromRMatrix(parseTransform(attrs.lookup("transform").toString(), parentFontSize));
		if (e instanceof Path2) {
			((Path2) e).setMatrix(matrix);
		} else if (e instanceof PathFigure) {
			((PathFigure) e).applyTransform(matrix);
		} else if (e instanceof TextFragment2) {
			((TextFragment2) e).applyTransform(matrix);
		}
	}

	/**
	 * Each entry is applied to the accumulating matrix in list order, so "translate(10,0)
	 * scale(2)" and "scale(2) translate(10,0)" give different results.
	 */
	public AffineMatrix parseTransform(String transformString, SizeF2 parentFontSize) {
		try {
			AffineMatrix matrix = new AffineMatrix();
			IntKeyMap<TransformEntry> transforms = parseTransformList(transformString, parentFontSize);

			for (int i = 0; i < transforms.size(); ++i) {
				TransformEntry transform = transforms.get(i);
				String tname = transform.name;
				float[] val = transform.values;
				// Case numbers are indexes into TRANSFORM_NAMES (0 rotate to 5 matrix); a name not
				// among the first six matches no case and is skipped.
				switch (TRANSFORM_NAMES.indexOf(tname)) {
					case 0:  // rotate
						matrix.rotate4(val[0]);
						break;
					case 1:  // translate
						matrix.translate5(val[0], val[1]);
						break;
					case 2:  // scale
						matrix.scale(val[0], val[1]);
						break;
					case 3:  // shear
						matrix.shear2(val[0], val[1]);
						break;
					case 4:  // skew
						// Skew angles are degrees: skew(45) becomes tan(π/4) = 1 on both axes,
						// because a single value is repeated into val[1] by parseTransformList.
						matrix.shear2((float) MathUtils.tan(val[0] / 180.0 * Math.PI),
								(float) MathUtils.tan(val[1] / 180.0 * Math.PI));
						break;
					case 5:  // matrix
						// Multiplies in a full six-value matrix rather than building one step from
						// it.
						matrix.multiply(new AffineMatrix(val[0], val[1], val[2], val[3], val[4], val[5]));
						break;
				}
			}

			return matrix;
		} catch (RuntimeException e) {
			// Any runtime failure while parsing or applying, such as a matrix with too few values,
			// yields the identity matrix instead of a partial one.
			return new AffineMatrix();
		}
	}

	/**
	 * Splits on the transform names, so each piece of the split is one parameter group such as
	 * "(10,20) ", and the name is recovered from the text just before it.
	 */
	IntKeyMap<TransformEntry> parseTransformList(String transformList, SizeF2 parentFontSize) {
		IntKeyMap<TransformEntry> ret = new IntKeyMap<TransformEntry>();
		int idx = 0;
		int br = 0, br1 = 0;
		// 1: remove empty entries
		String[] list = StringHelper.split(transformList, new String[]{"rotate", TRANSLATE, "scale", "shear",
				"skew", MATRIX,
		}, 1);
		for (String i : list) {
			if (StringHelper.trim(i).length() == 0) {
				continue;
			}

			// For "translate(10,20) rotate(45)" the piece "(45)" is found at 23; the loop walks
			// back to the space at 16, so the substring from 16 with length 7 is " rotate".
			br = br1 = StringHelper.indexOf(transformList, i);
			while (br > 0 && transformList.charAt(br) != ' ' && transformList.charAt(br) != ',' && transformList
					.charAt(br) != ')') {
				br--;
			}

			String transformType = StringHelper.replace(StringHelper.replace(StringHelper.trim(
					StringHelper.substring(transformList, br, (br1 - br))), "(", StringHelper.EMPTY), ")",
					StringHelper.EMPTY);
			String parameters = StringHelper.trim(StringHelper.replace(StringHelper.replace(
					i,
					"(",
					StringHelper.EMPTY),
					")",
					StringHelper.EMPTY));
			// When true, values are read as plain numbers; translate and matrix values go through
			// the length resolver instead.
			boolean percent = !TRANSLATE.equals(transformType) && !MATRIX.equals(transformType);
			String[] param = StringHelper.split(
					parameters,
					new String[] {",", " "},
					1);
			// With more than two values, only rotate with exactly three and matrix are handled;
			// every other case ends at the continue below without adding an entry.
			if (param.length > 2) {
				if (param.length == 3 && ROTATE
						.equals(transformType)) {
					// rotate(a, cx, cy) becomes translate(cx,cy), rotate(a), translate(-cx,-cy),
					// so the turn happens about the given centre.
					ret.put(idx++,
							new TransformEntry("translate",
									new float[] {units.resolveLength(param[1], StringHelper.EMPTY, null),
											units.resolveLength(param[2], StringHelper.EMPTY,
													null)}));
					ret.put(idx++, new TransformEntry(ROTATE, new float[] {parseFloat(param[0])}));
					ret.put(idx++, new TransformEntry("translate", new float[] {
							-units.resolveLength(param[1], StringHelper.EMPTY, null),
							-units.resolveLength(param[2], StringHelper.EMPTY, null)}));
				} else if (MATRIX.equals(transformType)) {
					// Indexes 0 to 5 are read, so a matrix needs six values; fewer throw and
					// parseTransform falls back to identity.
					ret.put(idx++,
							new TransformEntry(
									MATRIX,
									new float[] {parseFloat(param[0], 1f), parseFloat(param[1]),
											parseFloat(param[2]), parseFloat(param[3], 1f),
											units.resolveLength(param[4], StringHelper.EMPTY,
													null),
											units.resolveLength(param[5], StringHelper.EMPTY,
													null)}));
				}

				continue;
			}

			float r1 = (percent
					? parseFloat(param[0])
					:
					units.resolveLength(param[0], StringHelper.EMPTY, null));
			float r2 = 0;
			if (param.length > 1) {
				r2 = (percent
						? parseFloat(param[1])
						:
						units.resolveLength(param[1],
								StringHelper.EMPTY,
								null));
			} else {
				// With one value, translate gets a y of 0, while scale, skew and the others repeat
				// it: scale(2) becomes 2,2.
				r2 = transformType.equals(TRANSLATE) ? 0 : r1;
			}

			TransformEntry te = new TransformEntry(transformType, new float[] {r1, r2});
			ret.put(idx++, te);
		}

		return ret;
	}

	/**
	 * Fits viewBox [x, y, width, height] into a w by h area. "none" stretches each axis
	 * separately; otherwise the smaller uniform scale is chosen and the leftover space is split
	 * according to the alignment name.
	 */
	static Matrix2 computeViewBoxMatrix(float[] viewBox, float w, float h, String preserveAspectRatio) {
		Matrix2 vb = new Matrix2();
		float rel0 = viewBox[2] / viewBox[3];
		float rel1 = w / h;
		if (ALIGN_NONE.equals(preserveAspectRatio)) {
			vb.scale(w / viewBox[2], h / viewBox[3]);
			vb.translate(-viewBox[0], -viewBox[1]);
		} else if (rel0 < rel1) {
			// The viewBox is relatively narrower than the target, so height decides the scale and
			// only x needs alignment.
			float s = h / viewBox[3];
			vb.scale(s, s);
			switch (TRANSFORM_NAMES.indexOf(preserveAspectRatio)) {
				case 6: // ALIGN_X_MIN_Y_MIN
				case 7: // ALIGN_X_MIN_Y_MID
				case 8: // ALIGN_X_MIN_Y_MAX
					vb.translate(-viewBox[0], -viewBox[1]);
					break;

				case 9: // ALIGN_X_MID_Y_MIN
				case 10: // ALIGN_X_MID_Y_MID
				case 11: // ALIGN_X_MID_Y_MAX
					// Example: viewBox 0 0 50 100 into 400x400 gives s = 4 and an x shift of -(50
					// - 100)/2 = 25 viewBox units, centring the 200-pixel-wide content.
					vb.translate(-viewBox[0] - (viewBox[2] - w * viewBox[3] / h) / 2, -viewBox[1]);
					break;

				default:
					// The xMax names and any other value push the content fully right.
					vb.translate(-viewBox[0] - (viewBox[2] - w * viewBox[3] / h), -viewBox[1]);
					break;
			}
		} else {
			// The viewBox is relatively wider or equal, so width decides the scale and only y
			// needs alignment.
			float s = w / viewBox[2];
			vb.scale(s, s);
			switch (TRANSFORM_NAMES.indexOf(preserveAspectRatio)) {
				case 6: // ALIGN_X_MIN_Y_MIN
				case 9: // ALIGN_X_MID_Y_MIN
				case 12: // ALIGN_X_MAX_Y_MIN
					vb.translate(-viewBox[0], -viewBox[1]);
					break;

				case 7: // ALIGN_X_MIN_Y_MID
				case 10: // ALIGN_X_MID_Y_MID
				case 13: // ALIGN_X_MAX_Y_MID
					// Example: viewBox 0 0 100 50 into 400x400 gives s = 4 and a y shift of -(50 -
					// 100)/2 = 25, centring it vertically.
					vb.translate(-viewBox[0], -viewBox[1] - (viewBox[3] - h * viewBox[2] / w) / 2);
					break;

				default:
					vb.translate(-viewBox[0], -viewBox[1] - (viewBox[3] - h * viewBox[2] / w));
					break;
			}
		}

		return vb;
	}

	/**
	 * Compensates a viewbox for a viewport of another aspect ratio. It works about the viewbox
	 * corner by moving it to the origin first and back at the end. "none" returns the identity
	 * unchanged.
	 */
	public static Matrix2 computeViewportMatrix(float vw, float vh, RectangleF2 viewbox,
												String preserveAspectRatio) {
		Matrix2 vp = new Matrix2();
		float ar = vw / vh;
		float ar1 = viewbox.getWidth() / viewbox.getHeight();
		if (ALIGN_NONE.equals(preserveAspectRatio)) {
			return vp;
		}

		vp.translate(-viewbox.getX(), -viewbox.getY(), 1);
		if (ar < ar1) {
			// Example: a viewport of 100x200 (ar 0.5) with a square viewbox (ar1 1) shrinks x by
			// 0.5; the xMin names take the default case and keep no shift.
			vp.scale(ar / ar1, 1f, 1);
			switch (TRANSFORM_NAMES.indexOf(preserveAspectRatio)) {
				case 9: // ALIGN_X_MID_Y_MIN
				case 10: // ALIGN_X_MID_Y_MID
				case 11: // ALIGN_X_MID_Y_MAX
					vp.translate((viewbox.getWidth() - ar * viewbox.getHeight()) / 2, 0, 1);
					break;

				case 12: // ALIGN_X_MAX_Y_MIN
				case 13: // ALIGN_X_MAX_Y_MID
				case 14: // ALIGN_X_MAX_Y_MAX
					vp.translate(viewbox.getWidth() - ar * viewbox.getHeight(), 0, 1);
					break;

				default:
					break;
			}
		} else {
			// Example: a viewport of 200x100 (ar 2) with a 100x100 viewbox halves y; for YMid the
			// shift below is (100 - 50)/2 = 25.
			vp.scale(1.0f, ar1 / ar, 1);
			switch (TRANSFORM_NAMES.indexOf(preserveAspectRatio)) {
				case 7: // ALIGN_X_MIN_Y_MID
				case 10: // ALIGN_X_MID_Y_MID
				case 13: // ALIGN_X_MAX_Y_MID
					vp.translate(0, (viewbox.getHeight() - viewbox.getWidth() / ar) / 2, 1);
					break;

				case 8: // ALIGN_X_MIN_Y_MAX
				case 11: // ALIGN_X_MID_Y_MAX
				case 14: // ALIGN_X_MAX_Y_MAX
					vp.translate(0, viewbox.getHeight() - viewbox.getWidth() / ar, 1);
					break;

				default:
					break;
			}
		}

		// Undoes the earlier move to the origin, so the scale and shift act relative to the
		// viewbox corner.
		vp.translate(viewbox.getX(), viewbox.getY(), 1);
		return vp;
	}
}
