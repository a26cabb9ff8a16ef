package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * One segment of an SVG path: its type (a PATHSEG_* value) and the command letter of that type.
 * A change of a coordinate is announced under the coordinate's name; a read-only segment (one of
 * an animated value) refuses changes (see SVGValueType).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGPathSeg")
public abstract class SVGPathSeg extends SVGValueType {
    public static final int PATHSEG_UNKNOWN = 0;
    public static final int PATHSEG_CLOSEPATH = 1;
    public static final int PATHSEG_MOVETO_ABS = 2;
    public static final int PATHSEG_MOVETO_REL = 3;
    public static final int PATHSEG_LINETO_ABS = 4;
    public static final int PATHSEG_LINETO_REL = 5;
    public static final int PATHSEG_CURVETO_CUBIC_ABS = 6;
    public static final int PATHSEG_CURVETO_CUBIC_REL = 7;
    public static final int PATHSEG_CURVETO_QUADRATIC_ABS = 8;
    public static final int PATHSEG_CURVETO_QUADRATIC_REL = 9;
    public static final int PATHSEG_ARC_ABS = 10;
    public static final int PATHSEG_ARC_REL = 11;
    public static final int PATHSEG_LINETO_HORIZONTAL_ABS = 12;
    public static final int PATHSEG_LINETO_HORIZONTAL_REL = 13;
    public static final int PATHSEG_LINETO_VERTICAL_ABS = 14;
    public static final int PATHSEG_LINETO_VERTICAL_REL = 15;
    public static final int PATHSEG_CURVETO_CUBIC_SMOOTH_ABS = 16;
    public static final int PATHSEG_CURVETO_CUBIC_SMOOTH_REL = 17;
    public static final int PATHSEG_CURVETO_QUADRATIC_SMOOTH_ABS = 18;
    public static final int PATHSEG_CURVETO_QUADRATIC_SMOOTH_REL = 19;

    private final int pathSegType;
    private final String pathSegTypeAsLetter;

    protected SVGPathSeg(int pathSegType, String pathSegTypeAsLetter) {
        this.pathSegType = pathSegType;
        this.pathSegTypeAsLetter = pathSegTypeAsLetter;
    }

    @DOMNameAttribute(name = "pathSegType")
    public int getPathSegType() {
        return pathSegType;
    }

    @DOMNameAttribute(name = "pathSegTypeAsLetter")
    public String getPathSegTypeAsLetter() {
        return pathSegTypeAsLetter;
    }

    /**
     * The to... methods give the segment as its own class; each segment class answers for its
     * type, the others throw ClassCastException.
     */
    public SVGPathSegClosePath toClosePath() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegClosePath");
    }

    public SVGPathSegMovetoAbs toMovetoAbs() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegMovetoAbs");
    }

    public SVGPathSegMovetoRel toMovetoRel() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegMovetoRel");
    }

    public SVGPathSegLinetoAbs toLinetoAbs() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegLinetoAbs");
    }

    public SVGPathSegLinetoRel toLinetoRel() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegLinetoRel");
    }

    public SVGPathSegCurvetoCubicAbs toCurvetoCubicAbs() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegCurvetoCubicAbs");
    }

    public SVGPathSegCurvetoCubicRel toCurvetoCubicRel() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegCurvetoCubicRel");
    }

    public SVGPathSegCurvetoQuadraticAbs toCurvetoQuadraticAbs() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegCurvetoQuadraticAbs");
    }

    public SVGPathSegCurvetoQuadraticRel toCurvetoQuadraticRel() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegCurvetoQuadraticRel");
    }

    public SVGPathSegArcAbs toArcAbs() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegArcAbs");
    }

    public SVGPathSegArcRel toArcRel() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegArcRel");
    }

    public SVGPathSegLinetoHorizontalAbs toLinetoHorizontalAbs() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegLinetoHorizontalAbs");
    }

    public SVGPathSegLinetoHorizontalRel toLinetoHorizontalRel() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegLinetoHorizontalRel");
    }

    public SVGPathSegLinetoVerticalAbs toLinetoVerticalAbs() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegLinetoVerticalAbs");
    }

    public SVGPathSegLinetoVerticalRel toLinetoVerticalRel() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegLinetoVerticalRel");
    }

    public SVGPathSegCurvetoCubicSmoothAbs toCurvetoCubicSmoothAbs() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegCurvetoCubicSmoothAbs");
    }

    public SVGPathSegCurvetoCubicSmoothRel toCurvetoCubicSmoothRel() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegCurvetoCubicSmoothRel");
    }

    public SVGPathSegCurvetoQuadraticSmoothAbs toCurvetoQuadraticSmoothAbs() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegCurvetoQuadraticSmoothAbs");
    }

    public SVGPathSegCurvetoQuadraticSmoothRel toCurvetoQuadraticSmoothRel() {
        throw new ClassCastException(getClass().getName() + " is not an SVGPathSegCurvetoQuadraticSmoothRel");
    }

    /**
     * The check each setter of a segment makes before it stores a value: a read-only segment
     * rejects every change with NoModificationAllowedError before anything is compared. Returns
     * whether the value differs from the current one (by RuntimeTypes.valuesEqual); only then does
     * the setter store it and call setField, so writing the same value again announces nothing.
     */
    protected boolean isChange(Object current, Object value) {
        checkWritable();
        return !RuntimeTypes.valuesEqual(current, value);
    }

    /**
     * Announces that the field of the given name changed.
     */
    protected void setField(String name) {
        fireNotifyPropertyChanged(name);
    }
}
