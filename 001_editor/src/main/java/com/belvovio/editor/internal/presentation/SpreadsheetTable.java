/*
 * XML part whose element factories come from one static registry for the spreadsheetml main
 * namespace, where table elements get a dedicated factory. getTableElement returns the table
 * element found in that namespace.
 */
package com.belvovio.editor.internal.presentation;

class SpreadsheetTable extends PresentationXmlDocument {
	static final XmlElementFactoryRegistry tableNamespace;
	static {
		tableNamespace = new XmlElementFactoryRegistry(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				ShapeConnectionElement.createFactory());
		tableNamespace.register(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				"table", StyleReferenceElement.createFactory3());
	}

	@Override
	protected XmlElementFactoryRegistry createContext() {
		return tableNamespace;
	}

	final StyleReferenceElement getTableElement() {
		return (StyleReferenceElement) findElement("table",
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main");
	}

}
