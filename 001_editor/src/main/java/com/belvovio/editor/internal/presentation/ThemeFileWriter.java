/*
 * Serializes a theme manager part as one a:themeManager element that declares the a prefix for the
 * DrawingML main namespace, written between the base serializer's beginDocument and endDocument
 * calls.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class ThemeFileWriter extends BaseSerializer {
	/**
	 * Writes no attributes or children after the namespace declaration, so the element stays
	 * empty.
	 */
	final void writeThemeManager() {
		this.beginDocument();
		this.getWriter().writeStartElement("a:themeManager");
		this.getWriter().writeAttributeString("xmlns", "a", null,  "http://schemas.openxmlformats.org/drawingml/2006/main");
		this.endDocument();
	}
	public ThemeFileWriter(final RelationshipsPart rels, final PptxMediaContext mediaContext){
		super(rels, mediaContext);
	}
}
