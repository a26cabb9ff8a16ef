/*
 * Holds one animate-behavior element with eight optional attributes, the cTn and tgtEl children
 * and an optional attrNameLst child. It is either read from an XmlReader2 or built empty, and is
 * written back through OoxmlUriWriter. The reading constructor sets the byte fields to -1, fills
 * fields from attributes by their index in ATTRIBUTE_NAMES, then builds children from the same
 * reader using indexes 8 to 10 of that table. writeElement emits only attributes that are not -1
 * or null, writes cTn and tgtEl unconditionally, and writes attrNameLst only if present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AnimateBehavior extends TextElementBase
{
	// attributes
	private byte additive;
	private byte accumulate;
	private byte xfrmType;
	private String from;
	private String to;
	private String by;
	private String rctx;
	private byte override;

	// child elements
	private TimeNodeProperties cTn;
	private AnimationTargetElement tgtEl;
	/**
	 * Stays null unless read or created through addAttrNameList; it is written only when non-null.
	 */
	private AttributeNameList attrNameLst;

	public AnimateBehavior()
	{
		// Only the four byte fields need a reset; from, to, by and rctx already default to null.
		resetDefaults();

		// required child elements
		this.cTn = new TimeNodeProperties();
		// Both are created here because writeElement writes cTn and tgtEl without a null check.
		this.tgtEl = new AnimationTargetElement();
	}

	public AnimateBehavior(XmlReader2 reader)
	{
		resetDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				// The index into ATTRIBUTE_NAMES picks the field; for example "xfrmType" is entry
				// 2, so its value goes through MeasureTypeCodec. Returning false reports an
				// attribute this element does not handle.
				switch (ATTRIBUTE_NAMES.parse(attrName))
				{
					case 0:
						additive = BlendMode3.parse(attrValue);
						return true;

					case 1:
						accumulate = AccumulateCodec.parse(attrValue);
						return true;

					case 2:
						xfrmType = MeasureTypeCodec.parse(attrValue);
						return true;

					case 3:
						from = attrValue;
						return true;

					case 4:
						to = attrValue;
						return true;

					case 5:
						by = attrValue;
						return true;

					case 6:
						rctx = attrValue;
						return true;

					case 7:
						override = ParagraphStyleKind.parseParagraphStyleKind(attrValue);
						return true;
				}
				return false;
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 xml)
			{
				// child elements are read from the constructor's reader
				switch (ATTRIBUTE_NAMES.parse(reader.getLocalName()))
				{
					// Child names are entries 8 to 10 of the same table, so tgtEl is index 9; any
					// other name is reported as not accepted.
					case 8:
						cTn = new TimeNodeProperties(reader);
						break;

					case 9:
						tgtEl = new AnimationTargetElement(reader);
						break;

					case 10:
						attrNameLst = new AttributeNameList(reader);
						break;

					default:
						return false;
				}
				return true;
			}
		});
	}

	private void resetDefaults()
	{
		this.additive = -1;
		this.accumulate = -1;
		this.xfrmType = -1;
		this.override = -1;
	}

	@Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
        writer.writeAttributeValue(prefix, elementName, null);

		if (this.additive != -1)
		{
            writer.writeAttributeUri("additive", BlendMode3.format(this.additive));
		}
		if (this.accumulate != -1)
		{
            writer.writeAttributeUri("accumulate", AccumulateCodec.format(this.accumulate));
		}
		if (this.xfrmType != -1)
		{
            writer.writeAttributeUri("xfrmType", MeasureTypeCodec.format(this.xfrmType));
		}
		if (this.from != null)
		{
            writer.writeAttributeUri("from", this.from);
		}
		if (this.to != null)
		{
            writer.writeAttributeUri("to", this.to);
		}
		if (this.by != null)
		{
            writer.writeAttributeUri("by", this.by);
		}
		if (this.rctx != null)
		{
            writer.writeAttributeUri("rctx", this.rctx);
		}
		if (this.override != -1)
		{
            writer.writeAttributeUri("override", ParagraphStyleKind.formatParagraphStyleKind(this.override));
		}

		// child elements
        this.cTn.writeElement("p", writer, "cTn");
        // Children always get the "p" prefix, whatever prefix this element itself was written
        // with.
        this.tgtEl.writeElement("p", writer, "tgtEl");

		if (this.attrNameLst != null)
		{
            this.attrNameLst.writeElement("p", writer, "attrNameLst");
		}

		writer.endElement();
	}

	public final AttributeNameList addAttrNameList()
	{
		// One list is allowed, whether it came from the reader or an earlier call; a second call
		// throws and keeps the existing list.
		if (this.attrNameLst != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <attrNameLst> element can be added.");
		}

		this.attrNameLst = new AttributeNameList();
		return this.attrNameLst;
	}

	// attributes
	public final byte getAdditive()
	{
		return this.additive;
	}

	public final void setAdditive(byte value)
	{
		this.additive = value;
	}

	public final byte getAccumulate()
	{
		return this.accumulate;
	}

	public final void setAccumulate(byte value)
	{
		this.accumulate = value;
	}

	/**
	 * xfrmType has no getter here; writeElement is the only place that reads it back.
	 */
	public final void setXfrmType(byte value)
	{
		this.xfrmType = value;
	}

	public final String getRctx()
	{
		return this.rctx;
	}

	public final void setRctx(String value)
	{
		this.rctx = value;
	}

	public final byte getOverride()
	{
		return this.override;
	}

	public final void setOverride(byte value)
	{
		this.override = value;
	}

	// child elements
	public final TimeNodeProperties getCTn()	{ return this.cTn; 
	}

	public final AnimationTargetElement getTgtEl()	{ return this.tgtEl; 
	}

	public final AttributeNameList getAttrNameLst()	{ return this.attrNameLst; }

	/**
	 * Attribute names at 0 to 7 and child names at 8 to 10 share this table, so the case numbers
	 * in the constructor depend on this exact order.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("additive"
			, "accumulate", "xfrmType", "from", "to", "by", "rctx", "override", "cTn", "tgtEl", "attrNameLst");
}
