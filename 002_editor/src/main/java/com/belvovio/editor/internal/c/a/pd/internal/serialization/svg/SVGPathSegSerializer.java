/*
 * Serializes one SVG path segment. It reads the segment's numeric type, converts the segment to
 * the matching concrete type with the toXxx method for that type, and hands it to
 * SerializationHelper keyed by that concrete class's name. The text itself comes from
 * SerializationHelper; this class only picks the key and the conversion. Type codes 1 through 19
 * each have a branch. Any other code yields an empty string rather than an error, so callers
 * cannot tell an unknown segment from one that serialized to nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.svg;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegClosePath;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicSmoothAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicSmoothRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticSmoothAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticSmoothRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoHorizontalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoHorizontalRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoVerticalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoVerticalRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoRel;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationHelper;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Serialization.Impl.SVGPathSegSerializer")
public class SVGPathSegSerializer extends Serializer<SVGPathSeg> {
    /**
     * Each branch pairs a class name with the conversion to that same class, so the two must
     * change together; otherwise the key and the object passed to SerializationHelper would name
     * different types.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.serialization.Serializer
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Serialization.Impl.SVGPathSegSerializer.Serialize(SVGPathSeg,SerializationOptions)")
    public String serialize(SVGPathSeg pathSeg, SerializationOptions serializationOptions) {
        // The type code alone picks the branch. For example, a segment reporting 4 is converted
        // with toLinetoAbs and keyed by SVGPathSegLinetoAbs's name, and the result is whatever
        // SerializationHelper produces for that key and object.
        switch (pathSeg.getPathSegType()) {
            // Code 1 maps to the close-path class, and codes 2 and 3 to the absolute and relative
            // move-to classes.
            case 1:
                return SerializationHelper.serialize(SVGPathSegClosePath.class.getName(), pathSeg.toClosePath());
            case 2:
                return SerializationHelper.serialize(SVGPathSegMovetoAbs.class.getName(), pathSeg.toMovetoAbs());
            case 3:
                return SerializationHelper.serialize(SVGPathSegMovetoRel.class.getName(), pathSeg.toMovetoRel());
            // From code 2 through 19, even codes take the Abs class and odd codes the Rel class: 4
            // and 5 line-to, 6 and 7 cubic, 8 and 9 quadratic, 10 and 11 arc.
            case 4:
                return SerializationHelper.serialize(SVGPathSegLinetoAbs.class.getName(), pathSeg.toLinetoAbs());
            case 5:
                return SerializationHelper.serialize(SVGPathSegLinetoRel.class.getName(), pathSeg.toLinetoRel());
            case 6:
                return SerializationHelper.serialize(SVGPathSegCurvetoCubicAbs.class.getName(), pathSeg.toCurvetoCubicAbs());
            case 7:
                return SerializationHelper.serialize(SVGPathSegCurvetoCubicRel.class.getName(), pathSeg.toCurvetoCubicRel());
            case 8:
                return SerializationHelper.serialize(SVGPathSegCurvetoQuadraticAbs.class.getName(), pathSeg.toCurvetoQuadraticAbs());
            case 9:
                return SerializationHelper.serialize(SVGPathSegCurvetoQuadraticRel.class.getName(), pathSeg.toCurvetoQuadraticRel());
            case 10:
                return SerializationHelper.serialize(SVGPathSegArcAbs.class.getName(), pathSeg.toArcAbs());
            case 11:
                return SerializationHelper.serialize(SVGPathSegArcRel.class.getName(), pathSeg.toArcRel());
            // Codes 12 to 15 are the horizontal and vertical line-to classes, and 16 to 19 the
            // smooth cubic and quadratic classes, keeping the even-absolute, odd-relative pattern.
            case 12:
                return SerializationHelper.serialize(SVGPathSegLinetoHorizontalAbs.class.getName(), pathSeg.toLinetoHorizontalAbs());
            case 13:
                return SerializationHelper.serialize(SVGPathSegLinetoHorizontalRel.class.getName(), pathSeg.toLinetoHorizontalRel());
            case 14:
                return SerializationHelper.serialize(SVGPathSegLinetoVerticalAbs.class.getName(), pathSeg.toLinetoVerticalAbs());
            case 15:
                return SerializationHelper.serialize(SVGPathSegLinetoVerticalRel.class.getName(), pathSeg.toLinetoVerticalRel());
            case 16:
                return SerializationHelper.serialize(SVGPathSegCurvetoCubicSmoothAbs.class.getName(), pathSeg.toCurvetoCubicSmoothAbs());
            case 17:
                return SerializationHelper.serialize(SVGPathSegCurvetoCubicSmoothRel.class.getName(), pathSeg.toCurvetoCubicSmoothRel());
            case 18:
                return SerializationHelper.serialize(SVGPathSegCurvetoQuadraticSmoothAbs.class.getName(), pathSeg.toCurvetoQuadraticSmoothAbs());
            case 19:
                return SerializationHelper.serialize(SVGPathSegCurvetoQuadraticSmoothRel.class.getName(), pathSeg.toCurvetoQuadraticSmoothRel());
            // Any code outside 1 to 19, including 0, lands here and returns Strings.EMPTY, so an
            // unrecognized segment contributes nothing instead of failing.
            default:
                return Strings.EMPTY;
        }
    }
}
