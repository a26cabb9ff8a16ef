/*
 * Builds, in a static initializer, one shared element factory registry for the SpreadsheetML main
 * namespace. It registers factories for worksheet, row, c and col, and createContext returns that
 * same registry for every document instance.
 */
package com.belvovio.editor.internal.presentation;

class SpreadsheetXmlSchema extends PresentationXmlDocument {

	static final XmlElementFactoryRegistry schema;
	static {
		schema = new XmlElementFactoryRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", ShapeConnectionElement.createFactory());
		schema.register("worksheet", XmlPart.createFactory2());
		schema.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "row", XmlElementWrapper.newFactory());
		schema.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "c", SpreadsheetCell.createFactory5());
		schema.register("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "col", XmlElement2.createFactory4());
	}

	@Override
	protected XmlElementFactoryRegistry createContext() {
		return schema;
	}

	/**
	 * Finds the worksheet element in the SpreadsheetML main namespace; the cast expects an
	 * XmlPart.
	 */
	final XmlPart getWorksheet() {
		return (XmlPart)this.findElement("worksheet", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
	}
}
