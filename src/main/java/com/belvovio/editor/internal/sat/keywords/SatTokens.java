/*
 * Holds the exact keyword spellings of the entity, curve and surface records. The surface classes
 * return one of them from getKind, so records are matched by these strings exactly.
 */
package com.belvovio.editor.internal.sat.keywords;

public final class SatTokens {

    public static final String EYE_REFINEMENT = "eye_refinement";

    public static final String ASM_HEADER = "asmheader";

    public static final String BODY = "body";

    public static final String LUMP = "lump";

    public static final String SHELL = "shell";

    public static final String FACE = "face";

    public static final String END_FIELDS = "end_fields";

    public static final String LOOP = "loop";

    public static final String COEDGE = "coedge";

    public static final String EDGE = "edge";

    public static final String VERTEX = "vertex";

    public static final String POINT = "point";

    public static final String TRANSFORM = "transform";

    public static final String SURFACE = "surface";

    /**
     * These five are the kinds that the plane, spline, cone, sphere and torus surface classes
     * return from getKind.
     */
    public static final String PLANE_SURFACE = "plane-surface";

    public static final String SPLINE_SURFACE = "spline-surface";

    public static final String CONE_SURFACE = "cone-surface";

    public static final String SPHERE_SURFACE = "sphere-surface";

    public static final String TORUS_SURFACE = "torus-surface";

    public static final String STRAIGHT_CURVE = "straight-curve";

    public static final String ELLIPSE_CURVE = "ellipse-curve";

    public static final String PCURVE = "pcurve";

    public static final String INTCURVE_CURVE = "intcurve-curve";

    /**
     * A suffix rather than a full keyword.
     */
    public static final String ATTRIB_SUFFIX = "-attrib";

    public static final String VERTEX_TEMPLATE = "vertex_template";

    public static final String TCOEDGE_COEDGE = "tcoedge-coedge";

    public static final String TEDGE_EDGE = "tedge-edge";

    public static final String TVERTEX_VERTEX = "tvertex-vertex";

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private SatTokens() {
    }
}
