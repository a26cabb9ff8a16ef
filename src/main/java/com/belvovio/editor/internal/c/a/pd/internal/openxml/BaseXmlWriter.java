package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Shared base for node writers; subclasses supply the value and attribute emitting.
 */
public abstract class BaseXmlWriter implements NodeVisitor {
    public static final String namespaceUri = "http://vendor.example/test";

    /**
     * Passes the reader to {@link #emitValue(BinaryReader2)}.
     *
     * @param reader the binary reader.
     */
    public void writeValue(BinaryReader2 reader) {
        emitValue(reader);
    }

    /**
     * Passes the writer to {@link #emitAttribute(BinaryWriter)}.
     *
     * @param writer the binary writer.
     */
    public void writeValue(BinaryWriter writer) {
        emitAttribute(writer);
    }

    protected abstract void emitValue(BinaryReader2 reader);

    protected abstract void emitAttribute(BinaryWriter writer);

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void declareNamespace(String string, XmlNode checkedElement, XmlDocument xmlDocument) {
    }

    /**
     * Creates an attribute with the given name and the text of the value, and adds it to the target node.
     *
     * @param targetNode  the target node
     * @param attrDoc     the document that creates the attribute
     * @param elementName the attribute name
     * @param text        the value whose text is stored
     */
    public static void addTextElement(XmlNode targetNode, XmlDocument attrDoc, String elementName, Object text) {
        XmlAttribute idAttribute = attrDoc.createAttribute(elementName);
        // The value is stored as its toString() text, so a null text throws NullPointerException.
        idAttribute.setValue(text.toString());
        targetNode.getAttributes().append(idAttribute);
    }
}
