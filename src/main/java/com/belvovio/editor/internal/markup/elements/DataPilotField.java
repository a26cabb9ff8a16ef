/*
 * Represents one element whose attributes are mostly flags and unsigned counters, plus a single
 * pivotArea child. The reading constructor sets defaults, parses each attribute by its position in
 * ELEMENT_NAMES using CornerTypes, AxisKind, XmlConvert or parseUnsignedLong, and builds a
 * PivotField2 from a pivotArea child. writeElement omits any attribute still at its default,
 * declares the relationships namespace when r:id needs it, and ends with the pivotArea child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DataPilotField extends TextElementBase
{
	/* Pane, see CornerTypes. Default: TOP_LEFT */
	private int pane;
	/* Show or hide header */
	private boolean showHeader;
	/* Whether label displayed */
	private boolean label;
	/* Whether data displayed */
	private boolean data;
	/* Whether extend */
	private boolean extendable;
	/**
	 * The long fields hold unsigned 32-bit attribute values; they are parsed through
	 * parseUnsignedLong and only their low 32 bits decide whether they are written.
	 */
	private long count;
	/* Axis, see AxisKind */
	private int axis;
	private long dimension;
	private long start;
	private long min;
	private long max;
	private long activeRow;
	private long activeCol;
	private long previousRow;
	private long previousCol;
	private long click;
	private String relationId;
	/* The pivotArea child element */
	private PivotField2 pivotArea;

	public DataPilotField(XmlReader2 reader)
	{
		initDefaults();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Positions 0 to 16 are attributes, with r:id at 16; position 17 is the pivotArea
				// child, handled in the child filter instead.
				switch (ELEMENT_NAMES.indexOf(name))
				{
					case 0:
						DataPilotField.this.pane = CornerTypes.parseCorner(value);
						return true;
					case 1:
						DataPilotField.this.showHeader = XmlConvert.parseBoolean(value);
						return true;
					case 2:
						DataPilotField.this.label = XmlConvert.parseBoolean(value);
						return true;
					case 3:
						DataPilotField.this.data = XmlConvert.parseBoolean(value);
						return true;
					case 4:
						DataPilotField.this.extendable = XmlConvert.parseBoolean(value);
						return true;
					case 5:
						DataPilotField.this.count = TextElementBase.parseUnsignedLong(value);
						return true;
					case 6:
						DataPilotField.this.axis = AxisKind.parse(value);
						return true;
					case 7:
						DataPilotField.this.dimension = TextElementBase.parseUnsignedLong(value);
						return true;
					case 8:
						DataPilotField.this.start = TextElementBase.parseUnsignedLong(value);
						return true;
					case 9:
						DataPilotField.this.min = TextElementBase.parseUnsignedLong(value);
						return true;
					case 10:
						DataPilotField.this.max = TextElementBase.parseUnsignedLong(value);
						return true;
					case 11:
						DataPilotField.this.activeRow = TextElementBase.parseUnsignedLong(value);
						return true;
					case 12:
						DataPilotField.this.activeCol = TextElementBase.parseUnsignedLong(value);
						return true;
					case 13:
						DataPilotField.this.previousRow = TextElementBase.parseUnsignedLong(value);
						return true;
					case 14:
						DataPilotField.this.previousCol = TextElementBase.parseUnsignedLong(value);
						return true;
					case 15:
						DataPilotField.this.click = TextElementBase.parseUnsignedLong(value);
						return true;
					case 16:
						DataPilotField.this.relationId = value;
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
				// Only a pivotArea child is accepted; a second one would replace the first,
				// because the field holds a single PivotField2.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 17:
						DataPilotField.this.pivotArea = new PivotField2(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	/**
	 * Creates an empty PivotField2 here, while the reading constructor sets pivotArea only when
	 * such a child is read.
	 */
	public DataPilotField()
	{
		initDefaults();
		this.pivotArea = new PivotField2();
	}

	private void initDefaults()
	{
		// pane defaults to the top-left corner value and axis to 0, matching the write conditions
		// so that default values are not emitted.
		this.pane = TOP_LEFT;
		this.showHeader = false;
		this.label = false;
		this.data = false;
		this.extendable = false;
		this.count = 0L;
		this.axis = 0;
		this.dimension = 0L;
		this.start = 0L;
		this.min = 0L;
		this.max = 0L;
		this.activeRow = 0L;
		this.activeCol = 0L;
		this.previousRow = 0L;
		this.previousCol = 0L;
		this.click = 0L;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Booleans below are written only when true, so each emits "1"; false is expressed by
		// leaving the attribute out.
		if (this.pane != TOP_LEFT)
			writer.writeAttribute("pane", CornerTypes.formatCorner(this.pane));
		if (this.showHeader)
			writer.writeAttribute("showHeader", this.showHeader ? "1" : "0");
		if (this.label)
			writer.writeAttribute("label", this.label ? "1" : "0");
		if (this.data)
			writer.writeAttribute("data", this.data ? "1" : "0");
		if (this.extendable)
			writer.writeAttribute("extendable", this.extendable ? "1" : "0");
		// The mask tests only the low 32 bits: a count of 5 is written as "5", while 0x100000000L
		// masks to 0 and is omitted.
		if ((this.count & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("count", XmlConvert.toUnsignedString(this.count));
		if (this.axis != 0)
			writer.writeAttribute("axis", AxisKind.format(this.axis));
		if ((this.dimension & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("dimension", XmlConvert.toUnsignedString(this.dimension));
		if ((this.start & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("start", XmlConvert.toUnsignedString(this.start));
		if ((this.min & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("min", XmlConvert.toUnsignedString(this.min));
		if ((this.max & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("max", XmlConvert.toUnsignedString(this.max));
		if ((this.activeRow & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("activeRow", XmlConvert.toUnsignedString(this.activeRow));
		if ((this.activeCol & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("activeCol", XmlConvert.toUnsignedString(this.activeCol));
		if ((this.previousRow & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("previousRow", XmlConvert.toUnsignedString(this.previousRow));
		if ((this.previousCol & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("previousCol", XmlConvert.toUnsignedString(this.previousCol));
		if ((this.click & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("click", XmlConvert.toUnsignedString(this.click));
		if (this.relationId != null)
		{
			// When resolveUri gives null for the relationships namespace, xmlns:r is declared on
			// this element before r:id is written, so the r prefix has a binding.
			String uri = writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			if (uri == null)
				writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			writer.writeAttribute("r:id", this.relationId);
		}
		// pivotArea is written after all attributes with the ssml prefix, because attributes must
		// precede child content in the writer.
		this.pivotArea.writeElement("ssml", writer, "pivotArea");
		writer.writeEndElement();
	}

	private static final NameIndex ELEMENT_NAMES = new NameIndex("pane", "showHeader", "label", "data", "extendable", "count", "axis", "dimension", "start", "min", "max", "activeRow", "activeCol", "previousRow", "previousCol", "click", "r:id", "pivotArea");
	/**
	 * Computed once from CornerTypes, so defaults and write checks compare against the same value
	 * the parser returns for topLeft.
	 */
	public static final int TOP_LEFT = CornerTypes.parseCorner("topLeft");
}
