/*
 * Builds SVG path segment lists for a circle and a rounded rectangle, from explicit pixel values
 * or from a style's geometry properties converted to pixels. Each shape is one subpath, a move
 * followed by line and arc segments: the circle uses four quarter arcs, and the rectangle
 * alternates straight edges with optional corner arcs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathgeometry;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.StyleProperties;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegClosePath;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoHorizontalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoVerticalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class PathShapeFactory {

	public static SVGPathSegList circlePathFromStyle(StyleProperties style)
	{
		// Each style length is read in pixels and narrowed to float before building.
		return circlePath(
			(float)style.getCx().getValue(UnitType.PX), 
			(float)style.getCy().getValue(UnitType.PX), 
			(float)style.getR().getValue(UnitType.PX));
	}

	public static SVGPathSegList circlePath(float cx, float cy, float r)
	{
		GenericList<SVGPathSeg> segments = new GenericList<SVGPathSeg>();

		// Starts at the rightmost point and arcs through bottom, left and top (SVG y grows
		// downward) back to the start: cx = 10, cy = 10, r = 5 give (15,10), (10,15), (5,10),
		// (10,5), (15,10). Large-arc false keeps each arc to a quarter turn, and no close segment
		// is added.
		segments.addItem(new SVGPathSegMovetoAbs(cx + r, cy));
		segments.addItem(new SVGPathSegArcAbs(cx, cy + r, r, r, 0, false, true));
		segments.addItem(new SVGPathSegArcAbs(cx - r, cy, r, r, 0, false, true));
		segments.addItem(new SVGPathSegArcAbs(cx, cy - r, r, r, 0, false, true));
		segments.addItem(new SVGPathSegArcAbs(cx + r, cy, r, r, 0, false, true));
		return new SVGPathSegList(segments);
	}
	
	public static SVGPathSegList roundRectPathFromStyle(StyleProperties style)
	{
		return roundRectPath(
				(float)style.getX().getValue(UnitType.PX), 
				(float)style.getY().getValue(UnitType.PX),
				(float)style.getWidth().getValue(UnitType.PX),
				(float)style.getHeight().getValue(UnitType.PX),
				(float)style.getRx().getValue(UnitType.PX), 
				(float)style.getRy().getValue(UnitType.PX)
		);
	}

	public static SVGPathSegList roundRectPath(float x, float y, float width, float height, float rx, float ry)
	{
		boolean useArcs = rx > 0 && ry > 0; // a non-positive x or y radius disables rounded corners
		
		GenericList<SVGPathSeg> segments = new GenericList<SVGPathSeg>();

		// Runs clockwise from the end of the top-left corner: top, right, bottom and left edges,
		// each followed by its corner arc when arcs are on.
		segments.addItem(new SVGPathSegMovetoAbs(x + rx, y));
		
		segments.addItem(new SVGPathSegLinetoHorizontalAbs(x + width - rx));
		if(useArcs){
			segments.addItem(new SVGPathSegArcAbs(x + width, y + ry, rx, ry, 0, false, true));
		} 
		
		// With rx = ry = 0 the path is move (x,y), horizontal to x+width, vertical to y+height,
		// horizontal to x, vertical to y, then close.
		segments.addItem(new SVGPathSegLinetoVerticalAbs(y + height - ry));
		if(useArcs){
			segments.addItem(new SVGPathSegArcAbs(x + width - rx, y + height, rx, ry, 0, false, true));
		} 
		segments.addItem(new SVGPathSegLinetoHorizontalAbs(x + rx));
		if(useArcs){
			segments.addItem(new SVGPathSegArcAbs(x, y + height - ry, rx, ry, 0, false, true));
		} 
		segments.addItem(new SVGPathSegLinetoVerticalAbs(y + ry));
		if(useArcs){
			segments.addItem(new SVGPathSegArcAbs(x + rx, y, rx, ry, 0, false, true));
		} 
		// Closing returns to (x + rx, y), where the last corner arc already ends when arcs are on.
		segments.addItem(new SVGPathSegClosePath());

		return new SVGPathSegList(segments);
	}
}
