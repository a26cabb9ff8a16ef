/*
 * Creates an SVG element object from a tag name and reports, through a one-slot array, the name
 * that was actually used.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

class SvgElementFactory
{
	/**
	 * A name's position in this list is its case number in createElement, from circle at 0 to use
	 * at 13. Reordering or adding names needs matching switch changes.
	 */
	private static final StringIndexMap elementNames = new StringIndexMap(
				"circle", "ellipse", "rect", "line", "polyline",
				"polygon", "path", "text", "tspan", "tref", "textPath", "altGlyph",
				"rawText" , "use");
	
	/**
	 * A null name throws. A name the map does not find gives a plain SvgContext and reports
	 * default-element. Example: rect maps to index 2, giving SvgRectElement, and the reported name
	 * stays rect.
	 */
	public static ListSource createElement(String svgElementName,
			String[] actualElementName)
	{
		SvgContext svgElement;
		if (svgElementName == null)
			throw new IllegalArgumentException("svgElementName");

		actualElementName[0] = svgElementName;

		switch (elementNames.indexOf(svgElementName)) {
			case 0:
				svgElement = new SvgCircleElement();
				break;
			case 1:
				svgElement = new SvgEllipseElement();
				break;
			case 2:
				svgElement = new SvgRectElement();
				break;
			case 3:
				svgElement = new SvgLineElement();
				break;
			case 4:
				svgElement = new SvgPolylineElement();
				break;
			case 5:
				svgElement = new SvgPolygonElement();
				break;
			case 6:
				svgElement = new SvgPathElement();
				break;
			case 7:
				svgElement =
					new SvgTextElement();
				break;
			case 8:
				svgElement = new SvgTspanElement();
				break;
			case 9:
				svgElement = new SvgTrefElement();
				break;
			case 10:
				svgElement =
					new SvgTextPathElement();
				break;
			case 11:
				svgElement = new SvgAltGlyphElement();
				break;
			case 12:
				svgElement = new SvgRawTextElement();
				break;
			case 13:
				svgElement = new SvgUseElement();
				break;

			default:
				actualElementName[0] = "default-element";
				svgElement = new SvgContext();
				break;
		}

		return svgElement;
	}
}
