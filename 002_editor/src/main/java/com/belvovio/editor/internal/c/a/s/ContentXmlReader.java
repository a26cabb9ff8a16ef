/*
 * Scans a content part's XML and wraps the element named document-content with node type 1 as an
 * XmlElementNode.
 */
package com.belvovio.editor.internal.c.a.s;

class ContentXmlReader extends OdfPartReader {
	final com.belvovio.editor.internal.c.a.s.internal.xml.XmlElementNode readDocumentContent() {
		com.belvovio.editor.internal.c.a.s.internal.xml.XmlElementNode docContentNode = null;
		startReading(new String[0]);
		// Reading runs to the end of the stream, so the last matching element wins, and null is
		// returned when there is none.
		while (getReader().read()) {
			if (getReader().getNodeType() == 1 && "document-content".equals(getReader().getLocalName())) {
				docContentNode = new com.belvovio.editor.internal.c.a.s.internal.xml.XmlElementNode(getReader());
			}
		}
		finishReading();

		return docContentNode;
	}

	public ContentXmlReader(com.belvovio.editor.internal.c.a.s.internal.io.DataStream contentStream,
			OdfLoadContext loadOptions) {
		super(contentStream, loadOptions);
	}
}
