/*
 * Models a picture shape element that has the attributes spid, name, showAsIcon, r:id, imgW and
 * imgH and the optional children extLst and pic. Attributes and children share one name table:
 * indices 0 to 5 are attribute names and indices 6 and 7 are child names. Image sizes are kept in
 * points: a read value is divided by 12700, and writeElement multiplies it back and rounds it, so
 * imgW="25400" is held as 2.0 and written again as "25400".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PictureShape3 extends TextElementBase
{
	private String shapeId;
	private String name;
	private boolean showAsIcon;
	private String relationshipId;
	private double imageWidth;
	private double imageHeight;
	private ExtensionList4 extensionList;
	private AlternateContentPicture picture;
	/**
	 * Shared by the attribute handler and the child filter; each name's position is its case
	 * number, so reordering the names changes how both are parsed.
	 */
	private static final NameIndex elementNames;

	public PictureShape3(final XmlReader2 reader) {
		this.resetDefaults();
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(final String attrName, final String value) {
				switch (PictureShape3.elementNames.indexOf(attrName)) {
					case 0: {
						PictureShape3.this.shapeId = value;
						return true;
					}
					case 1: {
						PictureShape3.this.name = value;
						return true;
					}
					case 2: {
						// Parsed with XmlConvert.toBoolean and kept as a boolean.
						PictureShape3.this.showAsIcon = XmlConvert.toBoolean(value);
						return true;
					}
					case 3: {
						PictureShape3.this.relationshipId = value;
						return true;
					}
					case 4: {
						// EMU to points
						PictureShape3.this.imageWidth = XmlConvert.toDouble(value) / 12700.0;
						return true;
					}
					case 5: {
						// Same division by 12700 as the width.
						PictureShape3.this.imageHeight = XmlConvert.toDouble(value) / 12700.0;
						return true;
					}
					default: {
						return false;
					}
				}
			}
		});
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(final XmlReader2 node) {
				switch (PictureShape3.elementNames.indexOf(reader.getLocalName())) {
					case 6: {
						// Each recognised child replaces any earlier value, so a repeated child
						// keeps only the last one read.
						PictureShape3.this.extensionList = new ExtensionList4(reader);
						break;
					}
					case 7: {
						PictureShape3.this.picture = new AlternateContentPicture(reader);
						break;
					}
					// Any other child is refused and left to readChildren.
					default: {
						return false;
					}
				}
				return true;
			}
		});
	}

	public PictureShape3() {
		this.resetDefaults();
	}

	private void resetDefaults() {
		this.name = "";
		this.showAsIcon = false;
		// NaN means no size was given; writeElement leaves out imgW and imgH while they are NaN.
		this.imageWidth = Double.NaN;
		this.imageHeight = Double.NaN;
	}

	@Override
	public void writeElement(final String preferredPrefix, final OoxmlUriWriter writer, final String localName) {
		writer.writeAttributeValue(preferredPrefix, localName, null);
		// A null shapeId and an empty name are both left out.
		if (this.shapeId != null) {
			writer.writeAttributeUri("spid", this.shapeId);
		}
		if (!"".equals(this.name)) {
			writer.writeAttributeUri("name", this.name);
		}
		// Written only when true, so the written value is always "1"; false is the default and is
		// not written.
		if (this.showAsIcon) {
			writer.writeAttributeUri("showAsIcon", this.showAsIcon ? "1" : "0");
		}
		if (this.relationshipId != null) {
			// The r namespace is declared only when the writer does not already resolve it, and
			// always before r:id is written.
			if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
				writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			}
			writer.writeAttributeUri("r:id", this.relationshipId);
		}
		if (!DoubleUtils.isNaN(this.imageWidth)) {
			// For example, 72.5 points times 12700 gives 920750, which is rounded, converted to
			// long and written as "920750".
			writer.writeAttributeUri("imgW", XmlConvert.toString(TypeHelper.toLong(MathHelper.round(this.imageWidth * 12700.0), 14)));
		}
		if (!DoubleUtils.isNaN(this.imageHeight)) {
			writer.writeAttributeUri("imgH", XmlConvert.toString(TypeHelper.toLong(MathHelper.round(this.imageHeight * 12700.0), 14)));
		}
		if (this.extensionList != null) {
			// The children are always written with the "p" prefix whatever preferredPrefix is,
			// with extLst before pic.
			this.extensionList.writeElement("p", writer, "extLst");
		}
		if (this.picture != null) {
			this.picture.writeElement("p", writer, "pic");
		}
		writer.writeEndElement();
	}

	/**
	 * Creates, stores and returns an empty picture for the caller to fill; it throws if one was
	 * already added or read.
	 */
	public final AlternateContentPicture addPicture() {
		if (this.picture != null) {
			throw new Exception("Only one <pic> element can be added.");
		}
		return this.picture = new AlternateContentPicture();
	}

	public final String getShapeId() {
		return this.shapeId;
	}

	public final void setShapeId(final String value) {
		this.shapeId = value;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(final String value) {
		this.name = value;
	}

	public final boolean isShowAsIcon() {
		return this.showAsIcon;
	}

	public final String getRelationshipId() {
		return this.relationshipId;
	}

	public final void setRelationshipId(final String value) {
		this.relationshipId = value;
	}

	public final double getImageWidth() {
		return this.imageWidth;
	}

	public final void setImageWidth(final double value) {
		this.imageWidth = value;
	}

	public final double getImageHeight() {
		return this.imageHeight;
	}

	public final void setImageHeight(final double value) {
		this.imageHeight = value;
	}

	public final AlternateContentPicture getPicture() {
		return this.picture;
	}

	static {
		elementNames = new NameIndex(new String[] { "spid", "name", "showAsIcon", "r:id", "imgW", "imgH", "extLst", "pic" });
	}
}
