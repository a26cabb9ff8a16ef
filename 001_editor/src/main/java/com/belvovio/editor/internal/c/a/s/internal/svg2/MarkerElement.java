/*
 * Exposes a marker element's attributes as typed values. Each getter parses the stored string on
 * every call, falling back to a default where one is given: 0 for refX and refY, 3 user units for
 * the width and height, "0" for orient and "strokeWidth" for markerUnits. The setters write each
 * value's string form back into the same attribute map.
 */
package com.belvovio.editor.internal.c.a.s.internal.svg2;

import com.belvovio.editor.internal.svg.attributes2.ClipShape;
import com.belvovio.editor.internal.svg.attributes2.PreserveAspectRatio;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.svgdom.SvgStyle;

public class MarkerElement extends SvgStyle
{
	public MarkerElement()
	{
		tagName = "marker";
	}

	public final SvgLength getRefX()
	{
		return SvgLength.parseOrDefault(this.attributes.get("refX"), SvgLength.createUserUnits(0f));
	}

	
	public final SvgLength getRefY()
	{
		return SvgLength.parseOrDefault(this.attributes.get("refY"), SvgLength.createUserUnits(0f));
	}

	public final SvgLength getMarkerWidth()
	{
		return SvgLength.parseOrDefault(this.attributes.get("markerWidth"), SvgLength.createUserUnits(3f));
	}

	public final void setMarkerWidth(SvgLength value)
	{
		this.attributes.set("markerWidth" , value.toString());
	}

	public final SvgLength getMarkerHeight()
	{
		return SvgLength.parseOrDefault(this.attributes.get("markerHeight"), SvgLength.createUserUnits(3f));
	}

	public final void setMarkerHeight(SvgLength value)
	{
		this.attributes.set("markerHeight" , value.toString());
	}

	public final String getOrient()
	{
		// Orient is returned as the raw attribute string, with no parsing.
		return this.attributes.getOrDefault("orient", "0");
	}

	public final void setOrient(String value)
	{
		this.attributes.set("orient" , value);
	}

	public final String getMarkerUnits()
	{
		return this.attributes.getOrDefault("markerUnits", "strokeWidth");
	}

	public final void setMarkerUnits(String value)
	{
		this.attributes.set("markerUnits" , value);
	}

	public final boolean isStrokeWidthUnits()
	{
		// This is also true when markerUnits is absent, because the getter falls back to
		// "strokeWidth".
		return "strokeWidth".equals(getMarkerUnits());
	}

	public final ClipShape getViewBox()
	{
		return ClipShape.parse(this.attributes.get("viewBox"));
	}

	public final void setViewBox(ClipShape value)
	{
		this.attributes.set("viewBox" , value.toString());
	}

	public final PreserveAspectRatio getPreserveAspectRatio()
	{
		return PreserveAspectRatio.parse(this.attributes.get("preserveAspectRatio"));
	}
}
