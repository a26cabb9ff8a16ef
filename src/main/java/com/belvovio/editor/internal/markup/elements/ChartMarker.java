/*
 * Holds a chart marker's four optional children, symbol, size, spPr and extLst, parsed by local
 * name and written back under the c prefix in that fixed order. Writing skips any child that is
 * null. The add methods create an empty child for building a marker in code and refuse a second
 * one. setExtLst replaces the list without such a check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartMarker extends TextElementBase {

	private ValueElement12 symbol;
	private IntValueFive size;
	private ShapeProperties6 shapeProperties;
	private ExtensionList2 extLst;

	/**
	 * The position of each name is the case number used by the reader's switch.
	 */
	private static final NameIndex ELEMENT_NAMES = new NameIndex(
		"symbol", "size", "spPr", "extLst");

	public ChartMarker(final XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 nodeReader) {
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					symbol = new ValueElement12(reader);
					break;
				case 1:
					size = new IntValueFive(reader);
					break;
				case 2:
					shapeProperties = new ShapeProperties6(reader);
					break;
				case 3:
					extLst = new ExtensionList2(reader);
					break;

				default:
					return false;
				}
				return true;
			}
		});
	}

	public ChartMarker() {

	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		if (symbol != null) {
			// The c prefix is fixed for every child, regardless of the prefix argument given for
			// the marker itself.
			symbol.writeElement("c", writer, "symbol");
		}

		if (size != null) {
			size.writeElement("c", writer, "size");
		}

		if (shapeProperties != null) {
			shapeProperties.writeElement("c", writer, "spPr");
		}

		if (extLst != null) {
			extLst.writeElement("c", writer, "extLst");
		}

		writer.writeEndElement();
	}

	public final ValueElement12 addSymbol() {
		if (this.symbol != null) {
			// Also fires when the reader already filled symbol, e.g. addSymbol on a marker parsed
			// with a <symbol> child throws.
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <symbol> element can be added.");
		}

		this.symbol = new ValueElement12();
		return this.symbol;
	}

	public final IntValueFive addSize() {
		if (this.size != null) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <size> element can be added.");
		}

		this.size = new IntValueFive();
		return this.size;
	}

	public final ShapeProperties6 addShapeProperties() {
		if (this.shapeProperties != null) {
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <spPr> element can be added.");
		}

		this.shapeProperties = new ShapeProperties6();
		return this.shapeProperties;
	}

	public final void setExtLst(ItemGroup value) {
		// The value must be an ExtensionList2 or null; null removes extLst from the output, and
		// any other ItemGroup fails the cast.
		extLst = (ExtensionList2) value;
	}

	public final ValueElement12 getSymbol() {
		return symbol;
	}

	public final IntValueFive getSize() {
		return size;
	}

	public final ShapeProperties6 getShapeProperties() {
		return shapeProperties;
	}

	public final ItemGroup getExtLst() {
		return extLst;
	}
}
