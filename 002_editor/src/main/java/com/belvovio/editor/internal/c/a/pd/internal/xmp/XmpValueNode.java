package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;

/**
 * XML data that represents object field.
 */
class XmpValueNode extends XmpBaseNode {

    /**
     * Only the constructors that take a Context set this field. The other constructors leave it
     * null.
     */
    private Context node; // Xml data that represents object field.

    /**
     * Create instance of the <see cref="XmpValueNode"/> with specified XMP data.
     * @param value Xmp data that should be converted to the xmp object.
     * @param parentSchema Type that holds current xmp object.
     * @param version Version of XMP information.
     */
    public XmpValueNode(XmpProperty value, XmpContainer parentSchema, XmpVersion version) {
        this(value, parentSchema, version, false);
    }

    public XmpValueNode(XmpProperty value, XmpContainer parentSchema, XmpVersion version, boolean readOnly) {
        super(value, parentSchema, version, readOnly);
    }

    /**
     * Create instance of the <see cref="XmpValueNode"/> with specified XMP type.
     * @param parentSchema Type that holds current xmp object.
     * @param version Version of XMP information.
     */
    public XmpValueNode(XmpContainer parentSchema, XmpVersion version) {
        this(parentSchema, version, false);
    }

    public XmpValueNode(XmpContainer parentSchema, XmpVersion version, boolean readOnly) {
        super(parentSchema, version, readOnly);
    }

    /**
     * Create instance of the <see cref="XmpValueNode"/> with specified XMP and XML data.
     * @param xml Xml data that should be converted to the xmp object.
     * @param parentSchema Type that holds current xmp object.
     * @param version Version of XMP information.
     */
    public XmpValueNode(Context xml, XmpContainer parentSchema, XmpVersion version) {
        this(xml, parentSchema, version, false);
    }

    public XmpValueNode(Context xml, XmpContainer parentSchema, XmpVersion version, boolean readOnly) {
        super(xml, parentSchema, version, readOnly);
        node = xml;
    }

    /**
     * Convert value of current object to the xml node.
     * @return Xml node that will be saved to document.
     */
    @Override
    public Context toXmlNode() {
        // Imports the stored node into this document, and true requests its whole subtree.
        return getXmlDocument().importNode(node, true);
    }

    /**
     * Update value of the current object from the xml node.
     * @param value Xml node with the new value.
     */
    @Override
    public void parseNode(Context value) {
        // Only the property changes here. The stored node keeps its value, so toXmlNode still
        // returns the node given at construction.
        setProperty(new XmpProperty(value.getPrefix(), value.getLocalName(), value.getNamespaceURI(),
                new XmpValue(value)));
    }

    @Override
    public boolean acceptNode(Context node) {
        // Accepts every node, including null.
        return true;
    }

    @Override
    public int getKind() {
        return 3;
    }
}
