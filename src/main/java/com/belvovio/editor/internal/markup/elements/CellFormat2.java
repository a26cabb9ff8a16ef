/*
 * Holds a format record made of five numeric ids, two flags, six tri-state apply switches and
 * optional alignment, protection and extLst children, read from an XmlReader2 and written under
 * the "ssml" prefix. Both constructors call initDefaults first, so any attribute absent from the
 * input keeps its unset marker and is omitted again on output. The reader constructor takes
 * attributes through readAttributes and then child elements through readChildren, both keyed by
 * the one shared attributeNames table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CellFormat2 extends TextElementBase {
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		// The mask keeps only the low 32 bits, so 4294967295L and -1L both count as unset and are
		// skipped. For example, numFmtId 164 is written as "164", while any value whose low 32
		// bits are all ones is dropped.
		if ((this.numFmtId & 0xffffffffL) != 4294967295L) {
			writer.writeAttributeUri("numFmtId", XmlConvert.toXmlString(this.numFmtId));
		}

		if ((this.fontId & 0xffffffffL) != 4294967295L) {
			writer.writeAttributeUri("fontId", XmlConvert.toXmlString(this.fontId));
		}

		if ((this.fillId & 0xffffffffL) != 4294967295L) {
			writer.writeAttributeUri("fillId", XmlConvert.toXmlString(this.fillId));
		}

		if ((this.borderId & 0xffffffffL) != 4294967295L) {
			writer.writeAttributeUri("borderId", XmlConvert.toXmlString(this.borderId));
		}

		if ((this.xfId & 0xffffffffL) != 4294967295L) {
			writer.writeAttributeUri("xfId", XmlConvert.toXmlString(this.xfId));
		}

		// Both flags default to false and are written only when true, so the value emitted is
		// always "1".
		if (this.quotePrefix) {
			writer.writeAttributeUri("quotePrefix", this.quotePrefix ? "1" : "0");
		}

		if (this.pivotButton) {
			writer.writeAttributeUri("pivotButton", this.pivotButton ? "1" : "0");
		}

		// Tri-state bytes: -1 means unset and is skipped, 1 writes "1", and every other value,
		// such as 0 or 2, writes "0".
		if (this.applyNumberFormat != -1) {
			writer.writeAttributeUri("applyNumberFormat", this.applyNumberFormat == 1 ? "1" : "0");
		}

		if (this.applyFont != -1) {
			writer.writeAttributeUri("applyFont", this.applyFont == 1 ? "1" : "0");
		}

		if (this.applyFill != -1) {
			writer.writeAttributeUri("applyFill", this.applyFill == 1 ? "1" : "0");
		}

		if (this.applyBorder != -1) {
			writer.writeAttributeUri("applyBorder", this.applyBorder == 1 ? "1" : "0");
		}

		if (this.applyAlignment != -1) {
			writer.writeAttributeUri("applyAlignment", this.applyAlignment == 1 ? "1" : "0");
		}

		if (this.applyProtection != -1) {
			writer.writeAttributeUri("applyProtection", this.applyProtection == 1 ? "1" : "0");
		}

		// Child elements follow all attributes, in the order alignment, protection, extLst, and
		// null children are omitted.
		if (this.alignment != null) {
			this.alignment.writeElement("ssml", writer, "alignment");
		}

		if (this.protection != null) {
			this.protection.writeElement("ssml", writer, "protection");
		}

		if (this.extLst != null) {
			this.extLst.writeElement("ssml", writer, "extLst");
		}

		writer.writeEndElement();
	}

	public final void setAlignment(CellAlignment alignment) {
		this.alignment = alignment;
	}

	public final void setProtection(TextStyleWriter protection) {
		this.protection = protection;
	}

	public final void setExtLst(ExtensionList extLst) {
		this.extLst = extLst;
	}

	public CellFormat2(XmlReader2 reader) {
		// The anonymous handlers write straight into this instance's fields, so initDefaults has
		// to run before readAttributes or parsed values would be overwritten by the defaults.
		this.initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// Indices 13 to 15 name child elements, not attributes, so an attribute called
				// alignment, protection or extLst falls to the default and returns false.
				switch (CellFormat2.attributeNames.indexOf(name)) {
					case 0 /*numFmtId*/:
						CellFormat2.this.numFmtId = TextElementBase.parseUnsignedLong(value);
						return true;
					case 1 /*fontId*/:
						CellFormat2.this.fontId = TextElementBase.parseUnsignedLong(value);
						return true;
					case 2 /*fillId*/:
						CellFormat2.this.fillId = TextElementBase.parseUnsignedLong(value);
						return true;
					case 3 /*borderId*/:
						CellFormat2.this.borderId = TextElementBase.parseUnsignedLong(value);
						return true;
					case 4 /*xfId*/:
						CellFormat2.this.xfId = TextElementBase.parseUnsignedLong(value);
						return true;
					case 5 /*quotePrefix*/:
						CellFormat2.this.quotePrefix = XmlConvert.toBoolean(value);
						return true;
					case 6 /*pivotButton*/:
						CellFormat2.this.pivotButton = XmlConvert.toBoolean(value);
						return true;
					case 7 /*applyNumberFormat*/:
						CellFormat2.this.applyNumberFormat = TextElementBase.parseBoolean(value);
						return true;
					case 8 /*applyFont*/:
						CellFormat2.this.applyFont = TextElementBase.parseBoolean(value);
						return true;
					case 9 /*applyFill*/:
						CellFormat2.this.applyFill = TextElementBase.parseBoolean(value);
						return true;
					case 10 /*applyBorder*/:
						CellFormat2.this.applyBorder = TextElementBase.parseBoolean(value);
						return true;
					case 11 /*applyAlignment*/:
						CellFormat2.this.applyAlignment = TextElementBase.parseBoolean(value);
						return true;
					case 12 /*applyProtection*/:
						CellFormat2.this.applyProtection = TextElementBase.parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Uses the same name table as the attribute handler, but only indices 13 to 15 are
				// accepted here. An element named like an attribute, such as fontId at index 1,
				// hits the default and returns false.
				switch (CellFormat2.attributeNames.indexOf(reader.getName())) {
					case 13 /*alignment*/:
						CellFormat2.this.alignment = new CellAlignment(reader);
						break;
					case 14 /*protection*/:
						CellFormat2.this.protection = new TextStyleWriter(reader);
						break;
					case 15 /*extLst*/:
						CellFormat2.this.extLst = new ExtensionList(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public CellFormat2() {
		this.initDefaults();
	}

	// 0xFFFFFFFF and -1 mark attributes that are not set
	private void initDefaults() {
		this.numFmtId = 4294967295L;
		this.fontId = 4294967295L;
		this.fillId = 4294967295L;
		this.borderId = 4294967295L;
		this.xfId = 4294967295L;
		// False defaults match the write rule that omits these flags unless they are true.
		this.quotePrefix = false;
		this.pivotButton = false;
		this.applyNumberFormat = -1;
		this.applyFont = -1;
		this.applyFill = -1;
		this.applyBorder = -1;
		this.applyAlignment = -1;
		this.applyProtection = -1;
	}

	public final long getNumFmtId() {
		return this.numFmtId;
	}

	/**
	 * Any long is accepted. Passing -1 or 4294967295 makes writeElement treat the id as unset,
	 * although getNumFmtId still returns the value as given; the same holds for the other four id
	 * setters.
	 */
	public final void setNumFmtId(long value) {
		this.numFmtId = value;
	}

	private long numFmtId;

	public final long getFontId() {
		return this.fontId;
	}

	public final void setFontId(long value) {
		this.fontId = value;
	}

	private long fontId;

	public final long getFillId() {
		return this.fillId;
	}

	public final void setFillId(long fillId) {
		this.fillId = fillId;
	}

	private long fillId;

	public final long getBorderId() {
		return this.borderId;
	}

	public final void setBorderId(long borderId) {
		this.borderId = borderId;
	}

	private long borderId;

	public final long getXfId() {
		return this.xfId;
	}

	public final void setXfId(long xfId) {
		this.xfId = xfId;
	}

	private long xfId;

	public final boolean getQuotePrefix() {
		return this.quotePrefix;
	}

	public final void setQuotePrefix(boolean value) {
		this.quotePrefix = value;
	}

	private boolean quotePrefix;

	public final boolean getPivotButton() {
		return this.pivotButton;
	}

	public final void setPivotButton(boolean pivotButton) {
		this.pivotButton = pivotButton;
	}

	private boolean pivotButton;

	public final byte getApplyNumberFormat() {
		return this.applyNumberFormat;
	}

	public final void setApplyNumberFormat(byte applyNumberFormat) {
		// Values other than -1 and 1 are stored as given but written as "0".
		this.applyNumberFormat = applyNumberFormat;
	}

	private byte applyNumberFormat;

	public final byte getApplyFont() {
		return this.applyFont;
	}

	public final void setApplyFont(byte applyFont) {
		this.applyFont = applyFont;
	}

	private byte applyFont;

	public final byte getApplyFill() {
		return this.applyFill;
	}

	public final void setApplyFill(byte applyFill) {
		this.applyFill = applyFill;
	}

	private byte applyFill;

	public final byte getApplyBorder() {
		return this.applyBorder;
	}

	public final void setApplyBorder(byte applyBorder) {
		this.applyBorder = applyBorder;
	}

	private byte applyBorder;

	public final byte getApplyAlignment() {
		return this.applyAlignment;
	}

	public final void setApplyAlignment(byte applyAlignment) {
		this.applyAlignment = applyAlignment;
	}

	private byte applyAlignment;

	public final byte getApplyProtection() {
		return this.applyProtection;
	}

	public final void setApplyProtection(byte applyProtection) {
		this.applyProtection = applyProtection;
	}

	private byte applyProtection;

	public final CellAlignment getAlignment() {
		return this.alignment;
	}

	private CellAlignment alignment;

	public final TextStyleWriter getProtection() {
		return this.protection;
	}

	private TextStyleWriter protection;

	public final ExtensionList getExtLst() {
		return this.extLst;
	}

	private ExtensionList extLst;

	/**
	 * One table serves both lookups: positions 0 to 12 are attribute names and 13 to 15 are child
	 * element names, so inserting a name shifts every later case number in both switches.
	 */
	private static final NameIndex attributeNames = new NameIndex("numFmtId", "fontId", "fillId", "borderId", "xfId", "quotePrefix", "pivotButton", "applyNumberFormat", "applyFont", "applyFill", "applyBorder", "applyAlignment", "applyProtection", "alignment", "protection", "extLst");
}
