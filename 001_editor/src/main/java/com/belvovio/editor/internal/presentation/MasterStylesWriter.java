/*
 * Serializes a master's text styles as a p:txStyles element declaring the a, r and p namespaces,
 * then writes title, body and other styles and the extension list, each only when present. The
 * element is written between beginWrite and endWrite.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartTextStylesElement;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class MasterStylesWriter extends BaseSerializer {
	final void writeTextStyles(final ChartTextStylesElement elem) {
		beginWrite();
		getWriter().writeStartElement("p:txStyles");
		// Namespace declarations are written on the start element before any child.
		getWriter().writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		getWriter().writeAttributeString("xmlns", "r", null,
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		getWriter().writeAttributeString("xmlns", "p", null,
				"http://schemas.openxmlformats.org/presentationml/2006/main");
		// Children follow this fixed order; each null part just drops its child, so all-null input
		// writes an empty element.
		if (elem.getTitleStyle() != null) {
			elem.getTitleStyle().writeElement("p", getWriter(), "titleStyle");
		}
		if (elem.getBodyStyle() != null) {
			elem.getBodyStyle().writeElement("p", getWriter(), "bodyStyle");
		}
		if (elem.getOtherStyle() != null) {
			elem.getOtherStyle().writeElement("p", getWriter(), "otherStyle");
		}
		if (elem.getExtLst() != null) {
			elem.getExtLst().writeElement("p", getWriter(), "extLst");
		}

		getWriter().writeEndElement();
		endWrite();
	}

	public MasterStylesWriter(RelationshipsPart owner, DescriptionField recordFactory) {
		super(owner, recordFactory);
	}
}
