/*
 * Parses a gradient element's svg and draw attributes and its stop children into fields and a list
 * of GradientStop2, then writes them back with default-valued attributes left out. Both
 * constructors run initDefaults, which also creates the stops list, so the reading constructor
 * must call it before readChildren adds to that list. One attributeNames table serves both
 * lookups: indices 0 to 8 are attributes, and index 9 names the stop child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class GradientFill extends TextElementBase
{
	private int gradientUnits;
	private String gradientTransform;
	private int spreadMethod;
	private String name;
	private String displayName;
	private String x1;
	private String y1;
	private String x2;
	private String y2;
	private List<GradientStop2> stops;

	/**
	 * The defaults are computed once from the parsers themselves, so writeElement compares against
	 * exactly what the parsers return for objectBoundingBox and pad.
	 */
	public static final int defaultUnits = GradientUnitsConverter.parseUnits("objectBoundingBox");
	public static final int defaultSpread = SpreadMethodMapper.parseSpread("pad");

	public GradientFill(final XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						gradientUnits = GradientUnitsConverter.parseUnits(value);
						return true;
					case 1:
						gradientTransform = value;
						return true;
					case 2:
						spreadMethod = SpreadMethodMapper.parseSpread(value);
						return true;
					case 3:
						// The handler's name parameter hides the field, hence the qualified
						// GradientFill.this.name.
						GradientFill.this.name = value;
						return true;
					case 4:
						displayName = value;
						return true;
					case 5:
						x1 = value;
						return true;
					case 6:
						y1 = value;
						return true;
					case 7:
						x2 = value;
						return true;
					case 8:
						y2 = value;
						return true;
					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 9:
						GradientStop2 stop = new GradientStop2(reader);
						// Stops are appended in document order and are written back in that same
						// order.
						stops.addItem(stop);
						return true;

					default:
						return false;
				}
			}
		});
	}

	public GradientFill()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		gradientUnits = defaultUnits;
		spreadMethod = defaultSpread;
		x1 = "0%";
		y1 = "0%";
		x2 = "100%";
		y2 = "100%";
		stops = new List<GradientStop2>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		if (gradientUnits != defaultUnits)
			writer.writeAttributeUri("svg:gradientUnits", GradientUnitsConverter.formatUnits(gradientUnits));
		if (gradientTransform != null)
			writer.writeAttributeUri("svg:gradientTransform", gradientTransform);
		if (spreadMethod != defaultSpread)
			writer.writeAttributeUri("svg:spreadMethod", SpreadMethodMapper.spreadName(spreadMethod));
		// draw:name is written on every call, even when the field is still null.
		writer.writeAttributeUri("draw:name", this.name);
		if (displayName != null)
			writer.writeAttributeUri("draw:display-name", displayName);
		// Only the exact default text is omitted: "0%" is skipped, but "0.0%" is written.
		if (!"0%".equals(x1))
			writer.writeAttributeUri("svg:x1", x1);
		if (!"0%".equals(y1))
			writer.writeAttributeUri("svg:y1", y1);
		if (!"100%".equals(x2))
			writer.writeAttributeUri("svg:x2", x2);
		if (!"100%".equals(y2))
			writer.writeAttributeUri("svg:y2", y2);
		Iterator iterator = stops.iterator();
		try
		{
			while (iterator.hasNext())
				((GradientStop2)iterator.next()).writeElement("svg", writer, "stop");
		}
		finally
		{
			// The iterator is disposed in finally when it implements IDisposable, even if writing
			// a stop throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"svg:gradientUnits",
		"svg:gradientTransform",
		"svg:spreadMethod",
		"draw:name",
		"draw:display-name",
		"svg:x1",
		"svg:y1",
		"svg:x2",
		"svg:y2",
		"stop");
}
