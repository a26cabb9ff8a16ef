/*
 * Maps a tag type value from TagTypes to a new, unread tag object of the matching class, which
 * callers such as Lut8Tag then fill. The chromatic-adaptation and s15Fixed16 array types share one
 * class, and LutBtoAType yields a CurveSetTag. Because XyzArrayType has the same value as XyzType,
 * both give an XyzTag. Any other value throws NotSupportedException2 naming the type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.IccColorMath;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Creates objects for ICC profile tag data.
 *
 */
class TagTypeFactory {
    public static TagBase create(int tagType) {
        TagBase tb;
        switch (tagType) {
            case TagTypes.XyzType:
                tb = new XyzTag();
                break;
            case TagTypes.CurveType:
                tb = new CurveTag();
                break;
            case TagTypes.ChromaticAdaptationType:
            case TagTypes.S15Fixed16ArrayType:
                tb = new ChromaticAdaptationTag();
                break;
            case TagTypes.ParametricCurveType:
                tb = new ParametricCurveTag();
                break;
            case TagTypes.SignatureType:
                tb = new SignatureTag();
                break;
            case TagTypes.LutBtoAType:
                tb = new CurveSetTag();
                break;
            case TagTypes.LutAtoBType:
                tb = new LutAtoBTag();
                break;
            case TagTypes.Lut8Type:
                tb = new Lut8Tag();
                break;
            case TagTypes.Lut16Type:
                tb = new Lut16Tag();
                break;
            default:
                throwUnsupported(tagType);
                // throwUnsupported always throws, so this assignment only satisfies definite
                // assignment and null is never returned.
                tb = null;
                break;
        }
        return tb;
    }

    private static void throwUnsupported(int tagType) {
        throw new NotSupportedException2(StringUtil.format("Tag type {0} is not supported",
                new Object[]{IccColorMath.getTagTypeName(tagType)}));
    }
}
