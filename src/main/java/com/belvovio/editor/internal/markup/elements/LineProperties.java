/*
 * Holds the settings of a line, reads them from an XML element's attributes and children, and
 * writes them back in the same markup. The constructor that takes a reader fills the scalar fields
 * from attributes. From child elements it keeps one alternative each for fill, dash and join, plus
 * the two ends and the extension list. writeElement emits the set scalars as attributes, then the
 * present children in a fixed order, then calls finish. The shared ELEMENT_NAMES table drives
 * every switch in reading, writing and the add methods, so its order fixes the case numbers used
 * throughout.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Line settings. An unset scalar is marked by NaN (width) or -1 (cap, compound, alignment). Fill,
 * dash and join each hold at most one alternative, kept as an NamedObject under its element name.
 */
public class LineProperties extends TextElementBase
{
	private double width;
	private byte cap;
	private byte compound;
	private byte alignment;
	private NamedObject fill;
	private NamedObject dash;
	private NamedObject join;
	private LineEnd headEnd;
	private LineEnd tailEnd;
	private ExtensionList3 extensionList;

	/**
	 * Indices 0 to 3 are attribute names, 4 to 7 fill choices, 8 and 9 dash choices, 10 to 12 join
	 * choices, and 13 to 15 the remaining children; inserting or reordering a name shifts every
	 * case label that depends on it.
	 */
	private static final NameIndex ELEMENT_NAMES = new NameIndex(
		"w",
		"cap",
		"cmpd",
		"algn",
		"noFill",
		"solidFill",
		"gradFill",
		"pattFill",
		"prstDash",
		"custDash",
		"round",
		"bevel",
		"miter",
		"headEnd",
		"tailEnd",
		"extLst");

	/**
	 * initDefaults runs first so any attribute absent from the markup stays marked unset.
	 */
	public LineProperties(final XmlReader2 reader)
	{
		this.initDefaults();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (LineProperties.ELEMENT_NAMES.indexOf(name))
				{
					case 0:
						// width is given in EMU, stored in points
						LineProperties.this.width = XmlConvert.parseFloat(value) / 12700.0;
						return true;
					case 1:
						LineProperties.this.cap = LineCapMapper.parseLineCap(value);
						return true;
					case 2:
						LineProperties.this.compound = BorderStyle3.parseBorderStyle(value);
						return true;
					case 3:
						LineProperties.this.alignment = TextPositionConverter.parseTextPosition(value);
						return true;
				}

				// Any name whose index is not 0 to 3, including child names from the same table,
				// returns false.
				return false;
			}
		
		});
		// Each recognized child overwrites its slot, so if the markup holds solidFill followed by
		// noFill, only noFill is kept; unrecognized children return false.
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (LineProperties.ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 4:
						LineProperties.this.fill = new NamedObject("noFill", new DrawingMlNamespaceWriter(reader));
						break;
					case 5:
						LineProperties.this.fill = new NamedObject("solidFill", new ColorChoiceElement(reader));
						break;
					case 6:
						LineProperties.this.fill = new NamedObject("gradFill", new GradientFillProperties(reader));
						break;
					case 7:
						LineProperties.this.fill = new NamedObject("pattFill", new PatternFill2(reader));
						break;
					case 8:
						LineProperties.this.dash = new NamedObject("prstDash", new ByteValue2(reader));
						break;
					case 9:
						LineProperties.this.dash = new NamedObject("custDash", new DataSetList(reader));
						break;
					case 10:
						LineProperties.this.join = new NamedObject("round", new EmptyElement3(reader));
						break;
					case 11:
						LineProperties.this.join = new NamedObject("bevel", new PassthroughElement(reader));
						break;
					case 12:
						LineProperties.this.join = new NamedObject("miter", new ScaleLimit(reader));
						break;
					case 13:
						LineProperties.this.headEnd = new LineEnd(reader);
						break;
					case 14:
						LineProperties.this.tailEnd = new LineEnd(reader);
						break;
					case 15:
						LineProperties.this.extensionList = new ExtensionList3(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		
		});
	}

	public LineProperties()
	{
		this.initDefaults();
	}

	/**
	 * NaN and -1 are the unset markers that writeElement checks before writing w, cap, cmpd and
	 * algn.
	 */
	private void initDefaults()
	{
		this.width = Double.NaN;
		this.cap = -1;
		this.compound = -1;
		this.alignment = -1;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		// The DrawingML namespace URI is passed only when the writer does not already resolve it
		// to the prefix a; otherwise null is passed, while every child below is still written with
		// prefix a.
		if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{
			writer.writeAttributeValue(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}
		else
		{
			writer.writeAttributeValue(prefix, name, null);
		}

		// All attributes are written before any child element; a set width goes back from points
		// to EMU with rounding, so 1.5 becomes 19050.
		if (!DoubleUtils.isNaN(this.width))
		{
			writer.writeAttributeUri("w", XmlConvert.format(TypeHelper.toLong(MathHelper.round(this.width * 12700.0), 14)));
		}

		if (this.cap != -1)
		{
			writer.writeAttributeUri("cap", LineCapMapper.formatLineCap(this.cap));
		}

		if (this.compound != -1)
		{
			writer.writeAttributeUri("cmpd", BorderStyle3.formatBorderStyle(this.compound));
		}

		if (this.alignment != -1)
		{
			writer.writeAttributeUri("algn", TextPositionConverter.formatTextPosition(this.alignment));
		}

		if (this.fill != null)
		{
			// The stored name selects the cast, so the value type must match what the reader
			// constructor or addFill put under that name; a name outside indices 4 to 7 writes
			// nothing.
			switch (LineProperties.ELEMENT_NAMES.indexOf(this.fill.getName()))
			{
				case 4:
					((DrawingMlNamespaceWriter) this.fill.getValue()).writeElement("a", writer, this.fill.getName());
					break;
				case 5:
					((ColorChoiceElement) this.fill.getValue()).writeElement("a", writer, this.fill.getName());
					break;
				case 6:
					((GradientFillProperties) this.fill.getValue()).writeElement("a", writer, this.fill.getName());
					break;
				case 7:
					((PatternFill2) this.fill.getValue()).writeElement("a", writer, this.fill.getName());
					break;
			}

		}

		if (this.dash != null)
		{
			// Only prstDash and custDash are written; any other stored name writes nothing.
			switch (LineProperties.ELEMENT_NAMES.indexOf(this.dash.getName()))
			{
				case 8:
					((ByteValue2) this.dash.getValue()).writeElement("a", writer, this.dash.getName());
					break;
				case 9:
					((DataSetList) this.dash.getValue()).writeElement("a", writer, this.dash.getName());
					break;
			}

		}

		if (this.join != null)
		{
			// Join names round, bevel and miter map to indices 10 to 12; any other name writes
			// nothing.
			switch (LineProperties.ELEMENT_NAMES.indexOf(this.join.getName()))
			{
				case 10:
					((EmptyElement3) this.join.getValue()).writeElement("a", writer, this.join.getName());
					break;
				case 11:
					((PassthroughElement) this.join.getValue()).writeElement("a", writer, this.join.getName());
					break;
				case 12:
					((ScaleLimit) this.join.getValue()).writeElement("a", writer, this.join.getName());
					break;
			}

		}

		// After fill, dash and join come headEnd, tailEnd and extLst in that order, each under its
		// literal element name.
		if (this.headEnd != null)
		{
			this.headEnd.writeElement("a", writer, "headEnd");
		}

		if (this.tailEnd != null)
		{
			this.tailEnd.writeElement("a", writer, "tailEnd");
		}

		if (this.extensionList != null)
		{
			this.extensionList.writeElement("a", writer, "extLst");
		}

		writer.finish();
	}

	/**
	 * Creates an empty LineEnd for the caller to fill in; a second call, or a call after the
	 * reader constructor found headEnd, throws.
	 */
	public final LineEnd addHeadEnd()
	{
		if (this.headEnd != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <headEnd> element can be added.");
		}

		this.headEnd = new LineEnd();
		return this.headEnd;
	}

	/**
	 * Same rule as addHeadEnd, applied to tailEnd.
	 */
	public final LineEnd addTailEnd()
	{
		if (this.tailEnd != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <tailEnd> element can be added.");
		}

		this.tailEnd = new LineEnd();
		return this.tailEnd;
	}

	/**
	 * The cast means any ItemGroup that is not an ExtensionList3 throws ClassCastException; null
	 * clears the list and writeElement then omits extLst.
	 */
	public final void setExtensionList(ItemGroup value)
	{
		this.extensionList = (ExtensionList3) value;
	}

	/**
	 * The already-set check comes before name validation, so any name on an object that has a dash
	 * reports the existing dash. Only prstDash and custDash pass; addDash("w") maps to index 0 and
	 * throws "Wrong element: w".
	 */
	public final NamedObject addDash(String name)
	{
		if (this.dash != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("LineDashProperties already is initialized.");
		}

		switch (LineProperties.ELEMENT_NAMES.indexOf(name))
		{
			case 8:
				this.dash = new NamedObject("prstDash", new ByteValue2());
				break;
			case 9:
				this.dash = new NamedObject("custDash", new DataSetList());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]
					{
						"Wrong element: ", name
					}));
		}

		return this.dash;
	}

	/**
	 * Accepts only noFill, solidFill, gradFill and pattFill; the returned NamedObject is the same
	 * instance held in fill.
	 */
	public final NamedObject addFill(String name)
	{
		if (this.fill != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("LineFillProperties already is initialized.");
		}

		switch (LineProperties.ELEMENT_NAMES.indexOf(name))
		{
			case 4:
				this.fill = new NamedObject("noFill", new DrawingMlNamespaceWriter());
				break;
			case 5:
				this.fill = new NamedObject("solidFill", new ColorChoiceElement());
				break;
			case 6:
				this.fill = new NamedObject("gradFill", new GradientFillProperties());
				break;
			case 7:
				this.fill = new NamedObject("pattFill", new PatternFill2());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]
					{
						"Wrong element: ", name
					}));
		}

		return this.fill;
	}

	/**
	 * Accepts only round, bevel and miter, creating EmptyElement3, PassthroughElement and
	 * ScaleLimit values that match the casts in writeElement.
	 */
	public final NamedObject addJoin(String name)
	{
		if (this.join != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("LineJoinProperties already is initialized.");
		}

		switch (LineProperties.ELEMENT_NAMES.indexOf(name))
		{
			case 10:
				this.join = new NamedObject("round", new EmptyElement3());
				break;
			case 11:
				this.join = new NamedObject("bevel", new PassthroughElement());
				break;
			case 12:
				this.join = new NamedObject("miter", new ScaleLimit());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]
					{
						"Wrong element: ", name
					}));
		}

		return this.join;
	}

	public final double getWidth()
	{
		return this.width;
	}

	/**
	 * Takes points; NaN marks the width unset so writeElement omits w.
	 */
	public final void setWidth(double value)
	{
		this.width = value;
	}

	public final byte getCap()
	{
		return this.cap;
	}

	/**
	 * -1 marks the cap unset and omits cap on write; setCompound and setAlignment follow the same
	 * rule.
	 */
	public final void setCap(byte value)
	{
		this.cap = value;
	}

	public final byte getCompound()
	{
		return this.compound;
	}

	public final void setCompound(byte value)
	{
		this.compound = value;
	}

	public final byte getAlignment()
	{
		return this.alignment;
	}

	public final void setAlignment(byte value)
	{
		this.alignment = value;
	}

	public final NamedObject getFill()
	{
		return this.fill;
	}

	public final NamedObject getDash()
	{
		return this.dash;
	}

	public final NamedObject getJoin()
	{
		return this.join;
	}

	public final LineEnd getHeadEnd()
	{
		return this.headEnd;
	}

	public final LineEnd getTailEnd()
	{
		return this.tailEnd;
	}

	/**
	 * The stored object is an ExtensionList3 or null, returned under its ItemGroup type.
	 */
	public final ItemGroup getExtensionList()
	{
		return this.extensionList;
	}
}
