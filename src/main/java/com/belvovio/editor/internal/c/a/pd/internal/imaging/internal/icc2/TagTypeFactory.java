/*
 * Maps an ICC type signature to a new tag data object, and TagDataBase.create delegates to it.
 * Each call returns a fresh instance, and any signature without a case throws
 * NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TagTypeFactory {
	public static TagDataBase createForType(int tagType) {
		switch (tagType) {
			case IccTypeSignature.XyzType:
				return new ChromaticityTag();

			case IccTypeSignature.LutAtoBType:
				return new LutAtoBTag();

			case IccTypeSignature.LutBtoAType:
				return new LutAtoBTag2();

			case IccTypeSignature.CurveType:
				return new SampledToneCurve();

			case IccTypeSignature.ParametricCurveType:
				return new ParametricCurveTag();

			case IccTypeSignature.Lut8Type:
				return new Lut8Tag();

			case IccTypeSignature.Lut16Type:
				return new Lut16Tag();

			default:
				// The type is put into the message through IccColorMath.getTagTypeName.
				throw new NotSupportedException(
						StringUtils.format("Tag type {0} is not supported", new Object[]{IccColorMath.getTagTypeName(tagType)}));
		}
	}
}
