/*
 * Parses SVG transform and preserveAspectRatio values into matrices. parseTransformList cuts a
 * transform string into an ordered map of name/value entries keyed 0, 1, 2 and so on.
 * parseTransform folds those entries into an AffineMatrix in key order, and applyTransform
 * converts the result and attaches it to a path or figure node. computeAspectTransform separately
 * builds the viewBox-to-viewport matrix for an alignment mode. Both parsing and alignment look
 * names up by position in TRANSFORM_NAMES, so its order must match their switch cases.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgmarker;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.svgdom.SvgElement;

import java.util.HashMap;
import java.util.Map;

class SvgTransformParser {
	final static String ALIGN_XMAX_YMAX = "xMaxYMax";
	final static String ALIGN_XMAX_YMID = "xMaxYMid";
	final static String ALIGN_XMAX_YMIN = "xMaxYMin";
    final static String ALIGN_XMID_YMAX = "xMidYMax";
    final static String ALIGN_XMID_YMID = "xMidYMid";
    final static String ALIGN_XMID_YMIN = "xMidYMin";
    final static String ALIGN_XMIN_YMAX = "xMinYMax";
    final static String ALIGN_XMIN_YMID = "xMinYMid";
    final static String ALIGN_XMIN_YMIN = "xMinYMin";
    final static String ALIGN_NONE = "none";
	private LengthConverter lengthConverter;
	/**
	 * Positions matter: 0-5 are transform names, 6-13 are the alignment modes the aspect code
	 * switches on, and 14-15 are skewX and skewY. xMaxYMax is not listed, so it falls to the
	 * default alignment branches.
	 */
	private static final StringSwitchMap TRANSFORM_NAMES = new StringSwitchMap(
			"rotate", "translate", "scale", "shear", "skew", "matrix",
			ALIGN_XMIN_YMIN, ALIGN_XMIN_YMID, ALIGN_XMIN_YMAX, ALIGN_XMID_YMIN,
			ALIGN_XMID_YMID, ALIGN_XMID_YMAX, ALIGN_XMAX_YMIN, ALIGN_XMAX_YMID,
			"skewX", "skewY");

	SvgTransformParser(LengthConverter lengthConverter) {
		this.lengthConverter = lengthConverter;
	}

	/**
	 * Expects a transform attribute on the element, since its value is dereferenced directly. An
	 * existing path matrix is multiplied by the new one, a path figure has its geometry
	 * transformed, and any other node type is left unchanged.
	 */
	void applyTransform(SvgElement element, ApsNode node, Size2 viewPort) {
		Matrix2 drawMatrix = MatrixConverter.toDrawingMatrix(parseTransform(element.attributes.get("transform")
				.toString(), viewPort.copy()));
		GraphicsPath2 gp = TypeHelper.asType(node, GraphicsPath2.class);
		if (gp != null) {
			if (gp.getMatrix() != null) {
				gp.getMatrix().multiply(drawMatrix);
			} else {
				gp.setMatrix(drawMatrix);
			}
			return;
		}
		PathFigure pf = TypeHelper.asType(node, PathFigure.class);
		if (pf != null) {
			pf.transform(drawMatrix);
		}
	}

	AffineMatrix parseTransform(String transform, Size2 viewPort) {
		// Any RuntimeException while parsing or applying, such as a malformed number or too few
		// values, discards the whole transform and yields an identity matrix.
		try {
			AffineMatrix matrix = new AffineMatrix();
			Map transformList = parseTransformList(transform, viewPort.copy());
			// Keys must run densely from 0, because entries are read back by index.
			for (int i = 0; i < transformList.size(); i++) {
				TransformEntry item = (TransformEntry) transformList.get(Integer.valueOf(i));
				String name = item.name;
				float[] values = item.values;
				// Names not in the table match no case and leave the matrix unchanged.
				int index = TRANSFORM_NAMES.indexOf(name);
				switch (index) {
				case 0:
					matrix.rotate(values[0]);
					break;
				case 1:
					matrix.translate(values[0], values[1]);
					break;
				case 2:
					matrix.scale(values[0], values[1]);
					break;
				// shear takes its two factors directly, unlike skew, which takes degrees and
				// converts each to its tangent.
				case 3:
					matrix.skew(values[0], values[1]);
					break;
				case 4:
					// skew angles are given in degrees
					matrix.skew((float) MathHelper.tan(values[0] / 180.0F * 3.141592653589793),
								(float) MathHelper.tan(values[1] / 180.0F * 3.141592653589793));
					break;
				case 5:
					matrix.multiply(new AffineMatrix(values[0], values[1],
							values[2], values[3], values[4], values[5]));
					break;
				// skewX and skewY use only the first value, converted from degrees to a tangent
				// and rounded to 14 digits.
				case 14:
					matrix.skew(
							TypeHelper.roundTo(Double.valueOf(MathHelper.tan(values[0] / 180.0F * 3.141592653589793)), 14), 0.0F);
					break;
				case 15:
					matrix.skew(
							0.0F,
							TypeHelper.roundTo(Double.valueOf(MathHelper.tan(values[0] / 180.0F * 3.141592653589793)), 14));
				}
			}
			return matrix;
		} catch (RuntimeException ex) {
		}
		return new AffineMatrix();
	}

	Map<Integer, TransformEntry> parseTransformList(String transformList, Size2 viewPort) {
		Map map = new HashMap();
        int	k = 0;
		// Splitting on the names leaves only the argument groups; each name is then recovered from
		// the text just before its group.
		String[] transformsSplit = Strings.split(transformList, new String[] { "rotate", "translate", "scale", "shear", "skewX", "skewY", "skew", "matrix" }, 1);

		int lpos = 0;
		for (int i = 0; i < transformsSplit.length; i++) {
			String split = transformsSplit[i];
			if (Strings.trim(split).length() == 0) {
				continue;
			}
			// walk back from the arguments to find the start of the transform name
			int index = Strings.indexOf(transformList, split);
			for (int j = index; j >= 0; j--) {
				lpos = j;
				if ((transformList.charAt(lpos) == ' ') || (transformList.charAt(lpos) == ',')
						|| (transformList.charAt(lpos) == ')')) {
					break;
				}
			}
			// For "translate(10,20) rotate(45)", the group "(45)" is found at index 23 and the
			// walk stops at the space at 16. The substring of length 7 then trims to rotate.
			String transform = Strings.replace(Strings.replace(
					Strings.trim(
							Strings.substring(transformList, lpos, index - lpos)), "(", Strings.EMPTY), ")", Strings.EMPTY);
			String value = Strings.trim(Strings.replace(Strings.replace(split, "(", Strings.EMPTY), ")", Strings.EMPTY));
			// translate and matrix offsets go through the length converter so they may carry
			// units; other arguments are parsed as plain invariant-culture numbers.
			boolean isPlainNumber = (!"translate".equals(transform)) && (!"matrix".equals(transform));
			String[] split2 = Strings.split(value, new String[]{",", " "}, 1);
			// With one argument, the value is copied into the second slot, so scale(2) becomes (2,
			// 2).
			if (split2.length <= 2) {
				float f = isPlainNumber ? Single.parseFloat(split2[0],
						NumberFormatInfo.getInvariant()) : lengthConverter
								.parseLength(split2[0], Strings.EMPTY,
										null);
				float f1 = 0.0F;
				if (split2.length > 1) {
					f1 = isPlainNumber ? Single.parseFloat(split2[1],
							NumberFormatInfo.getInvariant()) : lengthConverter
									.parseLength(split2[1], Strings.EMPTY,
											null);
				} else {
					f1 = f;
				}
				map.put(Integer.valueOf(k++), new TransformEntry(transform,
						new float[] { f, f1 }));
			} else if (split2.length == 3 && "rotate".equals(transform)) {
				// rotate(angle, cx, cy) is applied as translate, rotate, translate back
				map.put(Integer.valueOf(k++), new TransformEntry("translate",
						new float[] { lengthConverter.parseLength(split2[1], Strings.EMPTY, null),
								lengthConverter.parseLength(split2[2], Strings.EMPTY, null) }));
				map.put(Integer.valueOf(k++), new TransformEntry("rotate",
						new float[] { Single.parseFloat(split2[0], NumberFormatInfo.getInvariant()) }));
				map.put(Integer.valueOf(k++), new TransformEntry("translate",
						new float[] { -lengthConverter.parseLength(split2[1], Strings.EMPTY, null),
								-lengthConverter.parseLength(split2[2], Strings.EMPTY, null) }));
			} else if ("matrix".equals(transform)) {
				// matrix needs six values: the first four are plain numbers and the last two
				// offsets are lengths. Fewer values throw, which parseTransform turns into
				// identity. Argument counts matching no branch add no entry.
				float f = Single.parseFloat(split2[0],
						NumberFormatInfo.getInvariant());
				float f1 = Single.parseFloat(split2[1],
						NumberFormatInfo.getInvariant());
				float f2 = Single.parseFloat(split2[2],
						NumberFormatInfo.getInvariant());
				float f3 = Single.parseFloat(split2[3],
						NumberFormatInfo.getInvariant());
				float f4 = lengthConverter.parseLength(split2[4], Strings.EMPTY, null);
				float f5 = lengthConverter.parseLength(split2[5], Strings.EMPTY, null);

				map.put(Integer.valueOf(k++), new TransformEntry("matrix",
						new float[] { f, f1, f2, f3, f4, f5 }));
			}
		}
		return map;
	}

	/**
	 * viewBox holds x, y, width, height. Comparing the two aspect ratios picks the limiting side.
	 * The content is scaled uniformly by that side and shifted along the other for Min, Mid or Max
	 * alignment.
	 */
	Matrix2 computeAspectTransform(float[] viewBox, float width0,
			float height0, String mode) {
		Matrix2 matrix = new Matrix2();
		float f1 = viewBox[2] / viewBox[3];
		float f2 = width0 / height0;
		// none scales each axis separately and ignores alignment.
		if ("none".equals(mode)) {
			matrix.scale(width0 / viewBox[2], height0 / viewBox[3]);
			matrix.translate(-viewBox[0], -viewBox[1]);
		} else if (f1 < f2) {
			// height limits the scale; align horizontally
			int index = TRANSFORM_NAMES.indexOf(mode);
			// Left alignment adds no horizontal shift, centre alignment removes half of the
			// horizontal gap in viewBox units, and right alignment removes all of it.
			float f = height0 / viewBox[3];
			matrix.scale(f, f);
			switch (index) {
			case 6:
			case 7:
			case 8:
				matrix.translate(-viewBox[0], -viewBox[1]);
				break;
			case 9:
			case 10:
			case 11:
				matrix.translate(
						-viewBox[0]
								- (viewBox[2] - width0 * viewBox[3] / height0)
								/ 2.0F, -viewBox[1]);
				break;
			default:
				matrix.translate(-viewBox[0]
						- (viewBox[2] - width0 * viewBox[3] / height0),
						-viewBox[1]);
			}
		} else {
			// width limits the scale; align vertically
			int index = TRANSFORM_NAMES.indexOf(mode);
			float f = width0 / viewBox[2];
			matrix.scale(f, f);
			switch (index) {
			case 6:
			case 9:
			case 12:
				matrix.translate(-viewBox[0], -viewBox[1]);
				break;
			case 7:
			case 10:
			case 13:
				// Example: viewBox 0 0 100 50 into 100 by 100 gives ratios 2 and 1, so width
				// limits with scale 1. The term 50 - 100 is -50, so YMid shifts y by +25.
				matrix.translate(-viewBox[0], -viewBox[1]
						- (viewBox[3] - height0 * viewBox[2] / width0) / 2.0F);
				break;
			default:
				matrix.translate(-viewBox[0], -viewBox[1]
						- (viewBox[3] - height0 * viewBox[2] / width0));
			}
		}
		return matrix;
	}
}
