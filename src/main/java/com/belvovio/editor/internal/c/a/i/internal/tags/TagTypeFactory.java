/*
 * Maps an ICC tag type signature to a new, unread tag of the class that parses it. TagBase.create
 * forwards here, and the lookup table tags create their curves this way. Any other signature
 * throws NotSupportedException, with the type named through ColorMath.tagTypeName.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class TagTypeFactory {
	public static TagBase createTag(int signature) {
		switch (signature) {
			case 1668641398:	// CurveType
				return new CurveTag();
			case 1885434465:	// ParametricCurveType
				return new ParametricCurveTag();
			case 1936077618:	// S15Fixed16ArrayType
			// This signature also yields a MatrixTag.
			case 1667785060:
				return new MatrixTag();
			case 1482250784:	// XyzType
				return new XyzTag();
			case 1835430961:	// Lut8Type
				return new Lut8Tag();
			case 1835430962:	// Lut16Type
				return new Lut16Tag();
			case 1833058592:	// LutBtoAType
				return new LutBtoATag();
			case 1832993312:	// LutAtoBType
				return new LutAtoBTag();
			case 1936287520:	// SignatureType
				return new SignatureTag();

			default:
				throw new NotSupportedException(StringHelper.format("Tag type {0} is not supported", new Object[]{ColorMath.tagTypeName(signature)}));
		}
	}

	private TagTypeFactory() {
	}
}
