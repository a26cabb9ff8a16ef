package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sat;

/**
 * Provides strings with names of SAT tokens.
 */
public final class SatTokens
{
	/**
	 * Token for eye refinement data.
	 */
	public static final String EYE_REFINEMENT = "eye_refinement";

	/**
	 * Token for separating data groups.
	 */
	public static final String END_FIELDS = "end_fields";

	/**
	 * Header token.
	 */
	public static final String ASMHEADER = "asmheader";

	/**
	 * Body token.
	 */
	public static final String BODY = "body";

	/**
	 * Token for a lump. Like every constant here, the value is the literal token text, so its
	 * exact spelling, case and hyphens must be kept.
	 */
	public static final String LUMP = "lump";

	/**
	 * The shell.
	 */
	public static final String SHELL = "shell";

	/**
	 * Token for per-face data.
	 */
	public static final String FACE = "face";

	/**
	 * Another token that used for describing surface.
	 */
	public static final String SURFACE = "surface";

	/**
	 * Loop of edges.
	 */
	public static final String LOOP = "loop";

	/**
	 * Plane surface.
	 */
	public static final String PLANE_SURFACE = "plane-surface";

	/**
	 * Cone surface.
	 */
	public static final String CONE_SURFACE = "cone-surface";

	/**
	 * Torus (ring) surface.
	 */
	public static final String TORUS_SURFACE = "torus-surface";

	/**
	 * SAT directed edge.
	 */
	public static final String COEDGE = "coedge";

	/**
	 * Edge.
	 */
	public static final String EDGE = "edge";

	/**
	 * Vertex.
	 */
	public static final String VERTEX = "vertex";

	/**
	 * Point in 3D.
	 */
	public static final String POINT = "point";

	/**
	 * Sphere surface.
	 */
	public static final String SPHERE_SURFACE = "sphere-surface";

	/**
	 * Elliptic curve.
	 */
	public static final String ELLIPSE_CURVE = "ellipse-curve";

	/**
	 * straight curve.
	 */
	public static final String STRAIGHT_CURVE = "straight-curve";

	/**
	 * Transform.
	 */
	public static final String TRANSFORM = "transform";

	/**
	 * pcurve
	 */
	public static final String PCURVE = "pcurve";

	/**
	 * intcurve curve entity
	 */
	public static final String INTCURVE_CURVE = "intcurve-curve";

	/**
	 * Spline surface.
	 */
	public static final String SPLINE_SURFACE = "spline-surface";

	/**
	 * Attribute identifier suffix.
	 */
	public static final String ATTRIB_SUFFIX = "-attrib";

	/**
	 * Vertex template.
	 */
	public static final String VERTEX_TEMPLATE = "vertex_template";

	/**
	 * Topology coedge.
	 */
	public static final String TCOEDGE_COEDGE = "tcoedge-coedge";

	/**
	 * Topology edge.
	 */
	public static final String TEDGE_EDGE = "tedge-edge";

	/**
	 * Topology vertex.
	 */
	public static final String TVERTEX_VERTEX = "tvertex-vertex";


	/**
	 * Private so the class is only a holder of constants and is never instantiated.
	 */
	private SatTokens()
	{
	}
}
