/*
 * Holds one custom geometry path. Its attributes are width, height, fill mode, a stroke flag and
 * an extrusion flag. Its children are an ordered list of drawing commands (close, moveTo, lnTo,
 * arcTo, quadBezTo, cubicBezTo), each wrapped in a NamedObject tagged with its element name. The
 * reading constructor overrides the field defaults from the attributes and then appends commands
 * in document order. writeElement writes only attributes that differ from their defaults and
 * replays the commands in list order with prefix "a". createCommand and addCommand append to the
 * same list, so the order of calls is the drawing order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public final class PathElement extends TextElementBase
{
	/**
	 * Width and height are stored as the attribute value divided by 12700, and writeElement
	 * multiplies by 12700 again. For example, w="25400" is stored as 2.0 and written back as
	 * 25400.
	 */
	private double width = 0.0;
	private double height = 0.0;
	/**
	 * Written out only when it differs from DEFAULT_FILL_MODE.
	 */
	private byte fillMode = DEFAULT_FILL_MODE;
	/**
	 * Both flags default to true, and only a false value is written.
	 */
	private boolean stroke = true;
	private boolean extrusionOk = true;
	/**
	 * Holds the drawing commands in order. Each name selects the cast used when writing.
	 */
	private List<NamedObject> commands = new List<NamedObject>();
	// -------------------------------------------------------------------------
	public static final byte DEFAULT_FILL_MODE = ShadeType.parse("norm");
	// -------------------------------------------------------------------------
	private static final NameIndex COMMAND_NAMES = new NameIndex(
		"w",
		"h",
		"fill",
		"stroke",
		"extrusionOk",
		"close",
		"moveTo",
		"lnTo",
		"arcTo",
		"quadBezTo",
		"cubicBezTo"
	);
	
	// -------------------------------------------------------------------------
	public PathElement(final XmlReader2 reader)
	{
		this();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() 
		{
			@Override
			public boolean handle(String name, String value)
			{
				// A name at index 5–10 is not an attribute, so it reaches default and returns
				// false, like any unknown attribute.
				switch (PathElement.COMMAND_NAMES.indexOf(name))
				{
					// Example: w="12700" becomes 1.0.
					case 0: width = XmlConvert.parseDouble(value) / 12700.0;break;
					case 1: height = XmlConvert.parseDouble(value) / 12700.0;break;
					case 2: fillMode = ShadeType.parse(value);break;
					case 3: stroke = XmlConvert.toBoolean(value);break;
					case 4: extrusionOk = XmlConvert.toBoolean(value);break;
					default: return false;
				}
				return true;
			}
		});
		this.readChildren(reader, new TextElementBase.NodeFilter2() 
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				// Matches on the outer reader's current name. Each command builds its value from
				// that reader and is appended in the order it appears. An unknown child returns
				// false.
				switch (PathElement.COMMAND_NAMES.indexOf(reader.getLocalName()))
				{
					case 5: 
					{
						SimpleElement element = new SimpleElement(reader);
						commands.addItem(new NamedObject("close", element));
						break;
					}
					case 6: 
					{
						PointCollection element = new PointCollection(reader);
						commands.addItem(new NamedObject("moveTo", element));
						break;
					}
					case 7: 
					{
						PointsElement element = new PointsElement(reader);
						commands.addItem(new NamedObject("lnTo", element));
						break;
					}
					case 8: 
					{
						ArcGeometry element = new ArcGeometry(reader);
						commands.addItem(new NamedObject("arcTo", element));
						break;
					}
					case 9: 
					{
						PointPair element = new PointPair(reader);
						commands.addItem(new NamedObject("quadBezTo", element));
						break;
					}
					case 10: 
					{
						PointList2 element = new PointList2(reader);
						commands.addItem(new NamedObject("cubicBezTo", element));
						break;
					}
					default: return false;
				}
				return true;
			}
		});
	}
	
	// -------------------------------------------------------------------------
	public PathElement()
	{
	}
	
	// -------------------------------------------------------------------------
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Zero is skipped, so an explicit w="0" is dropped. Otherwise the value is scaled back and
		// rounded, so a width of 0.5 is written as 6350.
		if (this.width != 0.0) writer.writeAttributeUri("w", XmlConvert.formatLong(TypeHelper.toLong((double)MathHelper.round(this.width * 12700.0), 14)));
		if (this.height != 0.0) writer.writeAttributeUri("h", XmlConvert.formatLong(TypeHelper.toLong((double)MathHelper.round(this.height * 12700.0), 14)));
		if (this.fillMode != DEFAULT_FILL_MODE) writer.writeAttributeUri("fill", ShadeType.nameOf(this.fillMode));
		// Written only when false, so the value is always "0". The same holds for extrusionOk.
		if (!this.stroke) writer.writeAttributeUri("stroke", this.stroke ? "1" : "0");
		if (!this.extrusionOk) writer.writeAttributeUri("extrusionOk", this.extrusionOk ? "1" : "0");
		Iterator<NamedObject> iterator = this.commands.iterator();
		try 
		{
			while (iterator.hasNext())
			{
				NamedObject entry = iterator.next();
				// An entry added through addCommand whose name is not at index 5–10 writes
				// nothing.
				switch (PathElement.COMMAND_NAMES.indexOf(entry.getName()))
				{
					case 5: ((SimpleElement)(entry.getValue())).writeElement("a", writer, entry.getName());break;
					case 6: ((PointCollection)entry.getValue()).writeElement("a", writer, entry.getName());break;
					case 7: ((PointsElement)entry.getValue()).writeElement("a", writer, entry.getName());break;
					case 8: ((ArcGeometry)entry.getValue()).writeElement("a", writer, entry.getName());break;
					case 9: ((PointPair)entry.getValue()).writeElement("a", writer, entry.getName());break;
					case 10: ((PointList2)entry.getValue()).writeElement("a", writer, entry.getName());break;
				}
			}
		} 
		finally 
		{
			// The iterator is disposed only if it implements IDisposable. This runs in finally, so
			// it also happens when writing a command throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) ((IDisposable)iterator).dispose();
		}
		writer.endElement();
	}
	
	// -------------------------------------------------------------------------
	public final NamedObject createCommand(String name)
	{
		NamedObject entry;
		// Appends a new, empty command and returns it for the caller to fill. For example,
		// createCommand("lnTo") adds a PointsElement. An attribute name such as "w" finds index 0
		// and throws "Wrong element".
		switch (PathElement.COMMAND_NAMES.indexOf(name))
		{
			case 5: entry = new NamedObject("close", new SimpleElement());break;
			case 6: entry = new NamedObject("moveTo", new PointCollection());break;
			case 7: entry = new NamedObject("lnTo", new PointsElement());break;
			case 8: entry = new NamedObject("arcTo", new ArcGeometry());break;
			case 9: entry = new NamedObject("quadBezTo", new PointPair());break;
			case 10: entry = new NamedObject("cubicBezTo", new PointList2());break;
			default: throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
		}
		this.commands.addItem(entry);
		return entry;
	}

	// -------------------------------------------------------------------------
	public final void addCommand(NamedObject entry)
	{
		// The entry is appended as given. Its name must be a command name and its value must be
		// the matching type. Otherwise writeElement skips the entry or the cast fails.
		this.commands.addItem(entry);
	}

	// -------------------------------------------------------------------------
	public final double getWidth() 
	{
		return this.width;
	}

	// -------------------------------------------------------------------------
	public final void setWidth(double value) 
	{
		this.width = value;
	}

	// -------------------------------------------------------------------------
	public final double getHeight() 
	{
		return this.height;
	}

	// -------------------------------------------------------------------------
	public final void setHeight(double value) 
	{
		this.height = value;
	}

	// -------------------------------------------------------------------------
	public final byte getFillMode() 
	{
		return this.fillMode;
	}

	// -------------------------------------------------------------------------
	public final void setFillMode(byte value) 
	{
		this.fillMode = value;
	}

	// -------------------------------------------------------------------------
	public final boolean isStroke() 
	{
		return this.stroke;
	}

	// -------------------------------------------------------------------------
	public final void setStroke(boolean value) 
	{
		this.stroke = value;
	}

	// -------------------------------------------------------------------------
	public final boolean isExtrusionOk() 
	{
		return this.extrusionOk;
	}

	// -------------------------------------------------------------------------
	public final void setExtrusionOk(boolean value) 
	{
		this.extrusionOk = value;
	}

	// -------------------------------------------------------------------------
	public final NamedObject[] getCommands() 
	{
		// The commands come back in drawing order, the same order writeElement uses.
		return this.commands.toArray(new NamedObject[0]);
	}

	
}
