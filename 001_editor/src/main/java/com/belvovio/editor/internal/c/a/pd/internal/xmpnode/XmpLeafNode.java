/*
 * Represents a single XMP property with no children. `readFrom` replaces the node's field with one
 * built from the XML node's prefix, local name, value and options through `InternalHelper`.
 * `toNode` returns whatever the document's lookup yields for the XmlNode that was stored at
 * construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmpnode;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.XmpField;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

class XmpLeafNode extends XmpNodeBase {

    public XmpLeafNode(XmpField field, XmpNodeKind kind, XmpVisitor accessor) {
        this(field, kind, accessor, false);
    }

    public XmpLeafNode(XmpField field, XmpNodeKind kind, XmpVisitor accessor, boolean isRoot) {

        super(field, kind, accessor, isRoot);
    }

    public XmpLeafNode(XmpNodeKind kind, XmpVisitor accessor) {
        this(kind, accessor, false);
    }

    public XmpLeafNode(XmpNodeKind kind, XmpVisitor accessor, boolean isRoot) {

        super(kind, accessor, isRoot);
    }

    public XmpLeafNode(XmlNode node, XmpNodeKind kind, XmpVisitor accessor) {
        this(node, kind, accessor, false);
    }

    public XmpLeafNode(XmlNode node, XmpNodeKind kind, XmpVisitor accessor, boolean isRoot) {
        super(node, kind, accessor, isRoot);
        // Kept so that toNode can resolve it through the document. Constructors without an
        // XmlNode leave it null.
        this.node = node;
    }

    private XmlNode node;

    @Override
    public XmlNode toNode() {
        // The stored node is passed as is. `readFrom` never updates it, so the result is
        // unaffected by later reads.
        return getDocument().lookup(node, true);
    }

    @Override
    public void readFrom(XmlNode node) {
        // The whole field is replaced. Nothing from the previous field is merged in.
        setField(InternalHelper.createField(node.getPrefix(), node.getLocalName(), node.getValue(), InternalHelper.getOptions(node)));
    }

    @Override
    public boolean accepts(XmlNode node) {
        // Takes any node, null included, so a leaf performs no format check of its own.
        return true;
    }

    @Override
    public int getKind() {

        return 3;
    }
}
