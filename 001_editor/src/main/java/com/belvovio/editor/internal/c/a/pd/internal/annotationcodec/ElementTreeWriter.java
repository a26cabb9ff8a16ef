/*
 * Serializes a node tree depth first into an Aps document, asking the export context for the
 * converter of each node. Each element is opened by its converter and closed here only after all
 * its children have been written, so nesting in the output follows the tree.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.BaseNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ElementTreeWriter {
    public static final String ELEMENT_NAME = "Aps";

    private ExportContext writer;

    public ElementTreeWriter(ExportContext writer) {
        this.writer = writer;
    }

    public void writeRoot(DocumentNode node) {
        writer.getResourceWriter().startDocument(ELEMENT_NAME);
        writeElement(node);
        // Pending output held by the context is flushed before the document end is written.
        writer.getPending().flush();
        writer.getResourceWriter().endDocument();
    }

    public void writeElement(DocumentNode node) {
        writer.getConverter(node).writeElement(node, writer);
        BaseNode children = TypeHelper.as(node, BaseNode.class);
        if (children != null) {
            writeChildren(children);
        }
        writer.getResourceWriter().endElement();
    }

    private void writeChildren(BaseNode children) {
        for (int i = 0; i < children.getChildCount(); i++) {
            writeElement(children.getChild(i));
        }
    }
}
