/*
 * Reads and writes an element holding three 3D points, anchor, norm and up, plus an optional
 * extension list. The reader constructor dispatches each child by its position in childNames,
 * leaves absent children null, and returns false for children it does not match. writeElement
 * emits the children in the fixed order anchor, norm, up, extLst under the "a" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AnchorSetElement extends TextElementBase {
	private Point3D2 anchor;
	private Point3D norm;
	private Point3D up;
	private ExtensionList3 extList;

	public AnchorSetElement(XmlReader2 reader) {
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				switch (AnchorSetElement.childNames.indexOf(reader.getLocalName())) {
				case 0:
					AnchorSetElement.this.anchor = new Point3D2(reader);
					break;

				case 1:
					AnchorSetElement.this.norm = new Point3D(reader);
					break;

				case 2:
					AnchorSetElement.this.up = new Point3D(reader);
					break;

				case 3:
					AnchorSetElement.this.extList = new ExtensionList3(reader);
					break;

				default:
					return false;
				}

				return true;
			}
		});
	}

	/**
	 * Fills anchor, norm and up with new points because writeElement calls each of them without a
	 * null check. extList stays null and is then left out of the output.
	 */
	public AnchorSetElement() {
		this.anchor = new Point3D2();
		this.norm = new Point3D();
		this.up = new Point3D();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		this.anchor.writeElement("a", writer, "anchor");
		this.norm.writeElement("a", writer, "norm");
		this.up.writeElement("a", writer, "up");
		if (this.extList != null) {
			this.extList.writeElement("a", writer, "extLst");
		}

		writer.endElement();
	}

	public final Point3D2 getAnchor() {
		return this.anchor;
	}

	public final Point3D getNorm() {
		return this.norm;
	}

	public final Point3D getUp() {
		return this.up;
	}

	/**
	 * The switch in the reader constructor relies on this order: anchor is index 0, norm 1, up 2
	 * and extLst 3.
	 */
	private static final NameIndex childNames = new NameIndex(new String[] { "anchor", "norm", "up", "extLst" });
}
