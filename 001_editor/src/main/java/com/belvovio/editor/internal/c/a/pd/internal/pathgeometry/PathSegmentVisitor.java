/*
 * Abstract walker over an SVG path segment list: visitList brackets the walk with beginList and
 * endList, and visitSegment wraps one typed hook, chosen by the segment's numeric type code, in
 * beginSegment and endSegment. Every hook is empty here, so a subclass overrides only the events
 * it needs and all others are ignored. Callbacks run in list order, one segment at a time, and
 * this class keeps no state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathgeometry;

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
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoRel;

import java.util.Iterator;

public abstract class PathSegmentVisitor {
	
	protected void visitList(SVGPathSegList list)
	{
		beginList(list);
		// The raw iterator yields Object, so each element is cast to SVGPathSeg; a non-segment
		// element would throw ClassCastException.
		Iterator iterator = list.iterator();
		while (iterator.hasNext())
		{
			visitSegment((SVGPathSeg)iterator.next());
		}
		endList(list);
	}
	protected void visitSegment(SVGPathSeg seg)
	{
		beginSegment(seg);
		
		// dispatch on the SVG path segment type code
		switch (seg.getPathSegType())
		{
			// The codes follow the SVG DOM path segment numbering, 1 for close path through 19 for
			// smooth quadratic relative; each branch converts the segment with the matching to*
			// method before calling its hook.
			case 1:
				visitClosePath(seg.toClosePath()); 
				break;
			case 2:
				visitMovetoAbs(seg.toMovetoAbs()); 
				break;
			case 3:
				visitMovetoRel(seg.toMovetoRel()); 
				break;
			case 4:
				visitLinetoAbs(seg.toLinetoAbs()); 
				break;
			case 5:
				visitLinetoRel(seg.toLinetoRel()); 
				break;
			case 6:
				visitCurvetoCubicAbs(seg.toCurvetoCubicAbs()); 
				break;
			case 7:
				visitCurvetoCubicRel(seg.toCurvetoCubicRel()); 
				break;
			case 8:
				visitCurvetoQuadraticAbs(seg.toCurvetoQuadraticAbs()); 
				break;
			case 9:
				visitCurvetoQuadraticRel(seg.toCurvetoQuadraticRel()); 
				break;
			case 10:
				visitArcAbs(seg.toArcAbs()); 
				break;
			case 11:
				visitArcRel(seg.toArcRel()); 
				break;
			case 12:
				visitLinetoHorizontalAbs(seg.toLinetoHorizontalAbs()); 
				break;
			case 13:
				visitLinetoHorizontalRel(seg.toLinetoHorizontalRel()); 
				break;
			case 14:
				visitLinetoVerticalAbs(seg.toLinetoVerticalAbs()); 
				break;
			case 15:
				visitLinetoVerticalRel(seg.toLinetoVerticalRel()); 
				break;
			case 16:
				visitCurvetoCubicSmoothAbs(seg.toCurvetoCubicSmoothAbs()); 
				break;
			case 17:
				visitCurvetoCubicSmoothRel(seg.toCurvetoCubicSmoothRel()); 
				break;
			case 18:
				visitCurvetoQuadraticSmoothAbs(seg.toCurvetoQuadraticSmoothAbs()); 
				break;
			case 19:
				visitCurvetoQuadraticSmoothRel(seg.toCurvetoQuadraticSmoothRel()); 
				break;
			// Unknown codes, including 0, reach no typed hook, but beginSegment and endSegment
			// still fire for them.
			default:
				break;
		}
		
		endSegment(seg);
	}
	
	/**
	 * List-level hooks run once per visitList call, before the first and after the last segment,
	 * even when the list is empty.
	 */
	protected void beginList(SVGPathSegList list)
	{
	}
	protected void endList(SVGPathSegList list)
	{
	}
	/**
	 * Segment-level hooks wrap every typed hook, which suits work shared by all segment kinds.
	 */
	protected void beginSegment(SVGPathSeg seg)
	{
	}
	protected void endSegment(SVGPathSeg seg)
	{
	}
	/**
	 * Absolute and relative forms reach separate hooks (codes 2 and 3), so a subclass must
	 * override both to see every move.
	 */
	protected void visitMovetoAbs(SVGPathSegMovetoAbs abs)
	{
	}
	
	protected void visitMovetoRel(SVGPathSegMovetoRel rel)
	{
	}
	
	/**
	 * Vertical and horizontal lines (codes 12 to 15) never fall back to the general line hooks, so
	 * overriding only visitLinetoAbs and visitLinetoRel misses them.
	 */
	protected void visitLinetoVerticalAbs(SVGPathSegLinetoVerticalAbs abs)
	{
	}
	
	protected void visitLinetoVerticalRel(SVGPathSegLinetoVerticalRel rel)
	{
	}
	
	protected void visitLinetoAbs(SVGPathSegLinetoAbs abs)
	{
	}
	
	protected void visitLinetoRel(SVGPathSegLinetoRel rel)
	{
	}
	
	protected void visitLinetoHorizontalAbs(SVGPathSegLinetoHorizontalAbs abs)
	{
	}
	
	protected void visitLinetoHorizontalRel(SVGPathSegLinetoHorizontalRel rel)
	{
	}
	
	/**
	 * Smooth curves (codes 16 to 19) have hooks apart from the plain curve hooks (6 to 9); a
	 * subclass must override both families to see every curve.
	 */
	protected void visitCurvetoQuadraticSmoothRel(SVGPathSegCurvetoQuadraticSmoothRel rel)
	{
	}
	
	protected void visitCurvetoQuadraticSmoothAbs(SVGPathSegCurvetoQuadraticSmoothAbs abs)
	{
	}
	
	protected void visitCurvetoQuadraticRel(SVGPathSegCurvetoQuadraticRel rel)
	{
	}
	
	protected void visitCurvetoQuadraticAbs(SVGPathSegCurvetoQuadraticAbs abs)
	{
	}
	
	protected void visitCurvetoCubicSmoothRel(SVGPathSegCurvetoCubicSmoothRel rel)
	{
	}
	
	protected void visitCurvetoCubicSmoothAbs(SVGPathSegCurvetoCubicSmoothAbs abs)
	{
	}
	
	protected void visitCurvetoCubicRel(SVGPathSegCurvetoCubicRel rel)
	{
	}
	
	protected void visitCurvetoCubicAbs(SVGPathSegCurvetoCubicAbs abs)
	{
	}
	
	/**
	 * Close path is code 1; a subclass that tracks position must remember the subpath start
	 * itself, since this class keeps none.
	 */
	protected void visitClosePath(SVGPathSegClosePath path)
	{
	}
	
	/**
	 * Arc segments (codes 10 and 11) are dropped unless these hooks are overridden.
	 */
	protected void visitArcRel(SVGPathSegArcRel rel)
	{
	}
	
	protected void visitArcAbs(SVGPathSegArcAbs abs)
	{
	}
}
