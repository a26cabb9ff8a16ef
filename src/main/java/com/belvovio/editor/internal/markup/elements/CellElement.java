/*
 * Reads and writes an XML element with attributes r, s, t, cm, vm, ph and children f, v, is,
 * extLst. The reader constructor first applies defaults, then maps each attribute and child
 * through one shared name index into fields. writeElement emits only the attributes that differ
 * from those defaults, followed by the non-null children in a fixed order. Accessors let callers
 * change fields between reading and writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CellElement extends TextElementBase
{
	private String relationshipId;
	private long styleIndex;
	private byte cellType;
	private long cellMetadata;
	private long valueMetadata;
	private boolean phonetic;
	private CellFormulaNode formula;
	private String value;
	private RichTextString inlineString;
	private ExtensionList extensionList;
	
	/**
	 * Parsed once from "n". initDefaults assigns it and writeElement compares against it, so a
	 * cell of this type carries no t attribute.
	 */
	public final static byte defaultCellType = CellTypeMapper.parseCellType("n");
	/**
	 * One table serves both readers. Indices 0–5 are attribute names and 6–9 are child element
	 * names, so the switch cases must follow this order.
	 */
	private final static NameIndex attributeIndex = new NameIndex("r", "s", "t", "cm", "vm", "ph", "f", "v", "is", "extLst");
	
	public CellElement(XmlReader2 reader)
	{
		// Defaults go in before parsing so that any attribute absent from the XML keeps the value
		// writeElement treats as "omit".
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeIndex.indexOf(name))
				{
					case 0:
						relationshipId = value;
						return true;

					case 1:
						styleIndex = parseUnsignedLong(value);
						return true;

					case 2:
						cellType = CellTypeMapper.parseCellType(value);
						return true;

					case 3:
						cellMetadata = parseUnsignedLong(value);
						return true;

					case 4:
						valueMetadata = parseUnsignedLong(value);
						return true;

					case 5:
						phonetic = XmlConvert.toBoolean(value);
						return true;

					default:
						return false;

				}
			}
		});
		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 current)
			{
				switch (attributeIndex.indexOf(reader.getLocalName()))
				{
					case 6:
						formula = new CellFormulaNode(reader);
						break;
					case 7:
						value = reader.readString();

						// A self-closing <v/> has no end tag to stop the loop below, so reading
						// stops here with only the first string.
						if (reader.isEmptyElement())
						{
							break;
						}

						// collect text until the closing tag (node type 15)
						while (reader.getNodeType() != 15)
						{
							reader.read();
							value = StringHelper.concat(value, reader.readString());
						}

						break;
					case 8:
						inlineString = new RichTextString(reader);
						break;
					case 9:
						extensionList = new ExtensionList(reader);
						break;
					default:
						return false;

				}

				// Every matched child case reaches this return. Names outside indices 6–9 return
				// false from the default case instead.
				return true;
			}
		});
	}

	/**
	 * Builds a cell holding only defaults. relationshipId, formula, value, inlineString and
	 * extensionList stay null, so none of them is written.
	 */
	public CellElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		styleIndex = 0L;
		cellType = defaultCellType;
		cellMetadata = 0L;
		valueMetadata = 0L;
		phonetic = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// Pairs with writer.endElement() at the end of the method. Every attribute below is
		// written between the two calls, before any child element.
		writer.writeAttributeValue(prefix, localName, null);
		if (relationshipId != null) writer.writeAttributeUri("r", relationshipId);

		// Only the low 32 bits decide whether s is written. For example, 5 is written as "5", but
		// 4294967296 (2^32) masks to 0 and is omitted like the default.
		if ((styleIndex & 0xffffffffL) != 0L)
		{
			writer.writeAttributeUri("s", XmlConvert.toInvariantString(styleIndex));
		}

		if (cellType != defaultCellType)
		{
			writer.writeAttributeUri("t", CellTypeMapper.formatCellType(cellType));
		}

		if ((cellMetadata & 0xffffffffL) != 0L)
		{
			writer.writeAttributeUri("cm", XmlConvert.toInvariantString(cellMetadata));
		}

		if ((valueMetadata & 0xffffffffL) != 0L)
		{
			writer.writeAttributeUri("vm", XmlConvert.toInvariantString(valueMetadata));
		}

		// ph is written only as "1". false is the default and is never emitted, so the "0" branch
		// is not reached here.
		if (phonetic)
		{
			writer.writeAttributeUri("ph", phonetic ? "1" : "0");
		}

		// Children are written with prefix "ssml" in the order f, v, is, extLst, each only when
		// set. v goes through writeTextElement with its final argument true.
		if (formula != null) formula.writeElement("ssml", writer, "f");
		if (value != null) writeTextElement("ssml", writer, "v", value, true);
		if (inlineString != null) inlineString.writeElement("ssml", writer, "is");
		if (extensionList != null) extensionList.writeElement("ssml", writer, "extLst");
		writer.endElement();
	}

	public final void setFormula(CellFormulaNode value)
	{
		this.formula = value;
	}

	public final String getRelationshipId()
	{
		return this.relationshipId;
	}
	public final void setRelationshipId(String value)
	{
		this.relationshipId = value;
	}

	public final long getStyleIndex()
	{
		return this.styleIndex;
	}
	public final void setStyleIndex(long value)
	{
		this.styleIndex = value;
	}

	public final byte getCellType()
	{
		return this.cellType;
	}
	public final void setCellType(byte value)
	{
		this.cellType = value;
	}

	public final CellFormulaNode getFormula()
	{
		return this.formula;
	}

	public final String getValue()
	{
		return this.value;
	}
	public final void setValue(String value)
	{
		this.value = value;
	}
}
