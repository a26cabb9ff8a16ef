/*
 * Reads and writes a gradient stop's offset, color and opacity attributes. Offset and opacity are
 * clamped to the range 0 to 1. An "inherit" color or opacity walks up the parent chain to the
 * nearest ancestor holding a concrete value.
 */
package com.belvovio.editor.internal.c.a.s.internal.svg2;

import com.belvovio.editor.internal.svg.attributes2.CssColorParser;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StopElement extends SvgStyle
{
	public StopElement()
	{
		tagName = "stop";
	}

	public final float getOffset()
	{
		float value;
		// The percent sign is detected on the trimmed string, then stripped and the number divided
		// by 100, so "50%" gives 0.5.
		if (StringHelper.endsWith(StringHelper.trim(attributes.get("offset")), "%"))
		{
			value = SvgNumber.parse(StringHelper.trimEnd(attributes.get("offset"), new char[]{'%'})) / 100;
		}
		else
		{
			value = SvgNumber.parse(attributes.get("offset"));
		}
		// Clamps the result, so 1.5 becomes 1 and -0.2 becomes 0.
		return MathHelper.min(1f, MathHelper.max(0f, value));
	}

	public final void setOffset(float value)
	{
		attributes.set("offset", SvgNumber.format(value));
	}

	public final CssColorParser getStopColor()
	{
		// Looks for the nearest ancestor whose stop-color is non-empty and not "inherit". If none
		// is found, control falls through to the general parse below.
		if ("inherit".equals(attributes.get("stop-color")))
		{
			SvgNode parent = getParent();
			while (parent != null)
			{
				if (!StringHelper.isNullOrEmpty(parent.attributes.get("stop-color")) && !"inherit".equals(parent.attributes.get("stop-color")))
				{
					return CssColorParser.parse(parent.attributes.get("stop-color"));
				}
				parent = parent.getParent();
			}
		}

		// "currentColor" takes the direct parent's color attribute, which requires a parent. A
		// missing stop-color falls back to "black".
		return CssColorParser.parse("currentColor".equals(attributes.get("stop-color")) ? getParent().attributes.get("color") : attributes.getOrDefault("stop-color" , "black"));
	}

	public final void setStopColor(CssColorParser value)
	{
		attributes.set("stop-color" , value.toString());
	}

	public final float getStopOpacity()
	{
		float value = 1;
		// An absent stop-opacity means fully opaque.
		if (!hasStopOpacity())
		{
			return value;
		}

		// If no ancestor has a concrete stop-opacity, the value stays at 1.
		if ("inherit".equals(attributes.get("stop-opacity")))
		{
			SvgNode parent = getParent();
			while (parent != null)
			{
				if (!StringHelper.isNullOrEmpty(parent.attributes.get("stop-opacity")) && !"inherit".equals(parent.attributes.get("stop-opacity")))
				{
					value = SvgNumber.parse(parent.attributes.get("stop-opacity"));
					break;
				}
				parent = parent.getParent();
			}
		}
		else
		{
			value = SvgNumber.parse(attributes.get("stop-opacity"));
		}
		return MathHelper.min(1f, MathHelper.max(0f, value));
	}

	public final void setStopOpacity(float value)
	{
		attributes.set("stop-opacity", SvgNumber.format(value));
	}

	public final boolean hasStopOpacity()
	{
		return attributes.get("stop-opacity") != null;
	}

}
