/*
 * Collects callout properties by numeric id as formatted strings and writes them as one o:callout
 * element. setProperty stores the formatted value and also counts settings that differ from their
 * defaults. writeCallout emits the element only if at least one such change was seen.
 */
package com.belvovio.editor.internal.layout4;

final class VmlCalloutWriter
{
	private OpenXmlElementWriter writer;
	/**
	 * Count of setProperty calls treated as non-default. writeCallout writes nothing while it is
	 * zero.
	 */
	private int changeCount = 0;
	private String type = null;
	private String gap = null;
	private String angle = null;
	private String drop = null;
	private String distance = null;
	private String length = null;
	private String on = null;
	private String accentBar = null;
	private String textBorder = null;
	private String minusX = null;
	private String minusY = null;
	private String dropAuto = null;

	private String lengthSpecified = null;

	VmlCalloutWriter(OpenXmlElementWriter element)
	{
		writer = element;
	}

	final void setProperty(int id, Object value)
	{
		// Booleans count only when they differ from the default passed to formatBoolean below: ids
		// 889 and 891 count when false, all other ids when true. A non-Boolean value always
		// counts, even for an id that stores nothing. For example, setProperty(889, true) alone
		// leaves changeCount at 0, so nothing is written; a further setProperty(890, true) raises
		// it to 1.
		if (value instanceof Boolean)
		{
			switch (id)
			{
				case 889:
				case 891:
					if (!(boolean)value)
					{
						changeCount++;
					}
					break;
				default:
					if ((boolean)value)
					{
						changeCount++;
					}
					break;
			}
		}
		else
		{
			changeCount++;
		}
		switch (id)
		{
			// Ids 832 to 837 expect Integer values, and the cast fails on any other type.
			case 832: // type
				type = AttributeValueParser.formatCalloutType((Integer)value);
				break;
			case 833: // gap
				gap = ValueFormatter.formatDistance((Integer)value);
				break;
			case 834: // angle
				angle = AttributeValueParser.formatCalloutAngle((Integer)value);
				break;
			case 835: // drop
				drop = AttributeValueParser.formatCalloutDrop((Integer)value);
				break;
			case 836: // distance
				distance = ValueFormatter.formatDistance((Integer)value);
				break;
			case 837: // length
				length = ValueFormatter.formatLength((Integer)value);
				break;
			case 889:
				on = ValueFormatter.formatBoolean(value, true);
				break;
			case 890:
				accentBar = ValueFormatter.formatBoolean(value, false);
				break;
			case 891:
				textBorder = ValueFormatter.formatBoolean(value, true);
				break;
			case 892:
				minusX = ValueFormatter.formatBoolean(value, false);
				break;
			case 893:
				minusY = ValueFormatter.formatBoolean(value, false);
				break;
			case 894:
				dropAuto = ValueFormatter.formatBoolean(value, false);
				break;
			case 895:
				lengthSpecified = ValueFormatter.formatBoolean(value, false);
				break;
		}
	}

	final void writeCallout()
	{
		if (changeCount <= 0)
		{
			return;
		}
		writer.writeStartElement("o:callout");
		writer.writeAttribute("v:ext", "edit");
		writer.writeAttribute("type", type);
		writer.writeAttribute("gap", gap);
		writer.writeAttribute("angle", angle);
		writer.writeAttribute("drop", drop);
		writer.writeAttribute("distance", distance);
		writer.writeAttribute("length", length);
		writer.writeAttribute("on", on);
		writer.writeAttribute("accentbar", accentBar);
		writer.writeAttribute("textborder", textBorder);
		writer.writeAttribute("minusx", minusX);
		writer.writeAttribute("minusy", minusY);
		writer.writeAttribute("dropauto", dropAuto);
		writer.writeAttribute("lengthspecified", lengthSpecified);
		writer.writeEndElement();
	}
}
