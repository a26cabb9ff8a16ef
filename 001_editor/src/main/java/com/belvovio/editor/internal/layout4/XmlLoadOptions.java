/*
 * Container node tied to a structured document tag, whose title becomes a child field at
 * construction; it accepts only data-source nodes as children.
 */
package com.belvovio.editor.internal.layout4;

final class XmlLoadOptions extends ContainerNode6 {
    private StructuredDocumentTag structuredTag;

    XmlLoadOptions(Document document, StructuredDocumentTag structuredTag) {
        super(document);

        // Must be set before addTitleNode, which reads the tag's title.
        this.structuredTag = structuredTag;
        addTitleNode(document);
    }

    private void addTitleNode(Document document) {
        appendChild(new ContentControlTitleField(document, structuredTag.getTitle()));
    }

    @Override
    final boolean acceptsNode(Node newChild) {
        return (newChild instanceof XmlDataSourceCore);
    }

    @Override
    final void attachNode(Node newChild) {
        // Rebinds the tag that getFieldSpan returns.
        structuredTag = (StructuredDocumentTag) newChild;
    }

    @Override
    final Node getFieldSpan() {
        return structuredTag;
    }

    @Override
    final int getLength() {
        return 4;
    }
}
