/*
 * Gathers shape fill properties by numeric id, formats each into the string its VML output needs,
 * and writes them later. applyProperty is called once per property and only stores values and
 * adjusts depth. writeFillAttributes emits filled and fillcolor as attributes through the writer.
 * writeFill emits a v:fill element holding the rest, and writes nothing at all when depth is not
 * positive. A string field whose property was never applied is passed to the writer as null. The
 * image bytes are kept only for the caller to fetch.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class VmlFillWriter
{
	private OpenXmlElementWriter writer;
	private ShapeBase shape;
	private AttributeNames context;
	// number of applied properties that still need a v:fill element
	private int depth = 0;
	private byte[] imageBytes;
	private String title = null;
	private boolean gradientCenter = false;
	private boolean gradientUnscaled = false;

	private String fillType = null;
	private String fillColor = null;
	private String fillColorMid = null;
	private String fillColorEnd = null;
	private String color2Mid = null;
	private String color2End = null;

	private String opacity = null;
	private String color2 = null;
	private String opacity2 = null;
	private String titleAttr = null;

	private String angle = null;
	private String focus = null;
	private String focusPositionX = null;
	private String focusPositionY = null;

	private String aspect = null;
	private String colors = null;
	private String originX = null;
	private String originY = null;
	private String positionX = null;
	private String positionY = null;
	private String method = null;
	private String recolor = null;
	private String rotate = null;
	private String filled = null;
	private String detectMouseClick = null;

	VmlFillWriter(ShapeBase shape, OpenXmlElementWriter writer, AttributeNames context)
	{
		this.writer = writer;
		this.shape = shape;
		this.context = context;
	}

	final void applyProperty(int id, Object value)
	{
		// Every id, including one with no case, raises depth first; the cases whose values are
		// written outside v:fill, or not written at all, lower it again. Example: applying only
		// 385 and 443 leaves depth 0, so writeFill writes nothing.
		depth++;
		switch(id) {
			// Types 5 and 10 also request an o:fill extension element in writeFill.
			case 384:
				fillType = AttributeValueParser.getFillTypeName((Integer)value);
				if((Integer)value == 5)
					gradientCenter = true;
				else if((Integer)value == 10)
					gradientUnscaled = true;
				break;
			// This value goes into the fillcolor attribute rather than v:fill, hence the
			// decrement.
			case 385:
				fillColor = context.formatColor((ColorValue2)value);
				depth--;
				break;
			case 386:
				opacity = ValueFormatter.formatNumber(value);
				break;
			case 387:
				color2 = context.formatColor((ColorValue2)value);
				break;
			case 388:
				opacity2 = ValueFormatter.formatNumber(value);
				break;
			// Accepted ids with no stored field still count toward depth.
			case 389:
				break;
			case 391:
				titleAttr = (String)value;
				break;
			case 392:
				break;
			case 393:
				break;
			case 394:
				break;
			case 395:
				angle = ValueFormatter.formatNumber(value);
				break;
			case 396:
				focus = ValueFormatter.formatPercent((Integer)value);
				break;
			case 397:
				focusPositionX = ValueFormatter.formatFraction((Integer)value, false);
				break;
			case 398:
				focusPositionY = ValueFormatter.formatFraction((Integer)value, false);
				break;
			case 399:
				break;
			case 400:
				break;
			case 401:
				break;
			case 402:
				break;
			case 403:
				break;
			case 404:
				break;
			case 405:
				aspect = AttributeValueParser.getAspectName((Integer)value);
				break;
			case 407:
				colors = ValueFormatter.formatColors((IndexedStyleKey[])value, context);
				break;
			case 408:
				originX = ValueFormatter.formatNumber(value);
				break;
			case 409:
				originY = ValueFormatter.formatNumber(value);
				break;
			case 410:
				positionX = ValueFormatter.formatNumber(value);
				break;
			case 411:
				positionY = ValueFormatter.formatNumber(value);
				break;
			case 412:
				// Any value other than this one yields "none".
				if((Integer)value == 1073741835)
					method = "linear sigma";
				else
					method = "none";
				break;
			case 414:
				fillColorMid = ValueFormatter.formatModifierName(value);
				depth--;
				break;
			case 415:
				depth--;
				break;
			case 416:
				fillColorEnd = ValueFormatter.formatModifierValue(value);
				break;
			case 418:
				color2Mid = ValueFormatter.formatModifierName(value);
				break;
			case 419:
				break;
			case 420:
				color2End = ValueFormatter.formatModifierValue(value);
				break;
			case 422:
				depth--;
				break;
			case 423:
				break;
			// A false recolor or rotate is not written, so it does not count toward depth.
			case 441:
				if((Boolean)value)
					recolor = ValueFormatter.formatBoolean(value);
				else
					depth--;
				break;
			case 442:
				if((Boolean)value)
					rotate = ValueFormatter.formatBoolean(value);
				else
					depth--;
				break;
			// filled is written by writeFillAttributes, so it does not count toward depth.
			case 443:
				filled = ValueFormatter.formatBoolean(value);
				depth--;
				break;
			case 444:
				depth--;
				break;
			case 445:
				depth--;
				break;
			case 446:
				depth--;
				break;
			case 447:
				detectMouseClick = ValueFormatter.formatBoolean(value);
				break;

			// Kept for getImageBytes; this class never writes it.
			case 4110:
				imageBytes = (byte[])value;
				break;

			case 4122:
				break;

			default:
				return;
		}
	}

	final void writeFillAttributes()
	{
		// Shape type 20 gets no filled attribute.
		if(shape.getShapeType() != 20)
			writer.writeAttribute("filled", filled);
		writeColorAttribute("fillcolor", fillColor, fillColorMid, fillColorEnd);
	}

	final void writeFill() {
		if(depth <= 0)
			return;
		
		writer.startElement("v:fill");
		// The title set through setTitle is the value of the context's id attribute, and it
		// decides whether o:title, taken from property 391, is written.
		writer.writeAttribute(context.getIdAttributeName(), title);
		if(title != null)
			writer.writeAttributeString("o:title", titleAttr);

		writer.writeAttribute("opacity", opacity);
		writeColorAttribute("color2", color2, color2Mid, color2End);
		writer.writeAttribute("o:opacity2", opacity2);
		writer.writeAttribute("aspect", aspect);
		writer.writePairAttribute("origin", originX, originY);
		writer.writePairAttribute("position", positionX, positionY);
		writer.writeAttribute("recolor", recolor);
		writer.writeAttribute("rotate", rotate);
		writer.writeAttribute("angle", angle);
		writer.writeAttribute("colors", colors);
		// focussize accompanies focusposition whenever either coordinate is set.
		if(focusPositionX != null || focusPositionY != null) {
			writer.writePairAttribute("focusposition", focusPositionX, focusPositionY);
			writer.writeAttributeString("focussize", "");
		}
		writer.writeAttribute("method", method);
		writer.writeAttribute("focus", focus);
		writer.writeAttribute("type", fillType);
		writer.writeAttribute("o:detectmouseclick", detectMouseClick);
		// If both flags were set, gradientCenter wins.
		if(gradientCenter || gradientUnscaled) {
			writer.writeElementWithAttributes("o:fill", "v:ext", "view", "type", gradientCenter ? "gradientCenter" : "gradientUnscaled");
		}

		writer.endElement();

	}

	private void writeColorAttribute(String attribute, String value, String extra1, String extra2)
	{
			// Appends both modifiers in brackets only when both have text. For example, "#ff0000"
			// with "darken" and "128" becomes "#ff0000 [darken 128]"; with either modifier
			// missing, the plain value is written.
			String formatted = StringUtils.hasText(extra1) && StringUtils.hasText(extra2) ? StringFormatter.format("{0} [{1} {2}]", value, extra1, extra2) : value;
			writer.writeAttribute(attribute, formatted);
	}

	final byte[] getImageBytes()
	{
		return imageBytes;
	}

	/**
	 * Only affects output if called before writeFill reads the title.
	 */
	final void setTitle(String title)
	{
		this.title = title;
	}
}
