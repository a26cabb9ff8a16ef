/*
 * Holds up to four optional children of a data label element: layout, tx, spPr and txPr. One
 * constructor fills them from an XML reader; the other starts empty so the add methods can create
 * each child once. writeElement emits only the children that are set, always in that same fixed
 * order, between the opening and closing tags.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DataLabelProperties extends TextElementBase {
	
	private ChartLayout2 layout;
	private ChartText text;
	private ShapeProperties6 shapeProperties;
	private TextBody textProperties;
	
	/**
	 * Dispatches each child element by its position in childNames and builds the matching object
	 * from the same reader; a repeated child replaces the earlier one, and an unlisted child is
	 * answered with false.
	 */
	public DataLabelProperties(XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 elementReader) {
				switch (childNames.indexOf(reader.getName())) {
				case 0:
					DataLabelProperties.this.layout = new ChartLayout2(reader);
					break;
				case 1:
					DataLabelProperties.this.text = new ChartText(reader);
					break;
				case 2:
					DataLabelProperties.this.shapeProperties = new ShapeProperties6(reader);
					break;
				case 3:
					DataLabelProperties.this.textProperties = new TextBody(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}
	
	/**
	 * Opens the element, writes each non-null child with "c" and its element name, then closes it;
	 * the order here fixes the output order no matter how the input was ordered.
	 */
	@Override
	public void writeElement(String tagName, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(tagName, prefix, null);
		
		if (this.layout != null) {
			this.layout.writeElement("c", writer, "layout");
		}
		
		if (this.text != null) {
			this.text.writeElement("c", writer, "tx");
		}
		
		if (this.shapeProperties != null) {
			this.shapeProperties.writeElement("c", writer, "spPr");
		}
		
		if (this.textProperties != null) {
			this.textProperties.writeElement("c", writer, "txPr");
		}
		
		writer.writeEndElement();
	}
	
	public DataLabelProperties() {
	}
	
	/**
	 * The order of these names must match cases 0 to 3 in the reading constructor.
	 */
	private static final NameIndex childNames = new NameIndex("layout", "tx", "spPr", "txPr");
	
	/**
	 * Each add method enforces at most one instance of its child: a second call, or a call after
	 * the child was read from XML, throws instead of replacing it.
	 */
	public final ChartLayout2 addLayout() {
		if (this.layout != null) {
			throw new Exception("Only one <layout> element can be added.");
		}
		this.layout = new ChartLayout2();
		return this.layout;
	}
	
	public final ChartText addText() {
		if (this.text != null) {
			throw new Exception("Only one <tx> element can be added.");
		}
		this.text = new ChartText();
		return this.text;
	}
	
	public final ShapeProperties6 addShapeProperties() {
		if (this.shapeProperties != null) {
			throw new Exception("Only one <spPr> element can be added.");
		}
		this.shapeProperties = new ShapeProperties6();
		return this.shapeProperties;
	}
	
	public final TextBody addTextProperties() {
		if (this.textProperties != null) {
			throw new Exception("Only one <txPr> element can be added.");
		}
		this.textProperties = new TextBody();
		return this.textProperties;
	}
	
	/**
	 * Getters return null for any child that was neither read nor added.
	 */
	public final ChartLayout2 getLayout() {
		return this.layout;
	}
	
	public final ChartText getText() {
		return this.text;
	}
	
	public final ShapeProperties6 getShapeProperties() {
		return this.shapeProperties;
	}
	
	public final TextBody getTextProperties() {
		return this.textProperties;
	}

}
