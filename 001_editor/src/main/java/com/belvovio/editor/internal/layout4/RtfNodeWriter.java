/*
 * Base for writers that output document content node by node. Subclasses supply writeNode and
 * writeNodeRange; writeDocument is writeNodeRange called with a null end node.
 */
package com.belvovio.editor.internal.layout4;

abstract class RtfNodeWriter {
    abstract void writeNode(DocumentBuilderBase content, RunProperties node) throws Exception;

    final void writeDocument(DocumentBuilderBase content) throws Exception {
        writeNodeRange(content, null);
    }

    protected abstract void writeNodeRange(DocumentBuilderBase content, RunProperties endNode) throws Exception;
}
