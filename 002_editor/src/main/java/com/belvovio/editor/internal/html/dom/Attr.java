package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An attribute of an element: a qualified name and a value. Setting the value of an attribute
 * that belongs to an element goes through the element, so the change is recorded.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Attr")
public class Attr extends Node {
    private final QualifiedName qualifiedName;
    private String value = "";
    private Element ownerElement;

    public Attr(QualifiedName qualifiedName, HtmlDocument document) {
        super(document);
        this.qualifiedName = qualifiedName;
    }

    public QualifiedName getQualifiedName() {
        return qualifiedName;
    }

    @DOMNameAttribute(name = "name")
    public String getName() {
        return qualifiedName.getQualifiedName();
    }

    @Override
    public String getNodeName() {
        return getName();
    }

    @Override
    public int getNodeType() {
        return ATTRIBUTE_NODE;
    }

    @Override
    @DOMNameAttribute(name = "localName")
    public String getLocalName() {
        return qualifiedName.getLocalName();
    }

    @Override
    @DOMNameAttribute(name = "namespaceURI")
    @DOMNullableAttribute
    public String getNamespaceURI() {
        return qualifiedName.getNamespaceURI();
    }

    @Override
    @DOMNameAttribute(name = "prefix")
    @DOMNullableAttribute
    public String getPrefix() {
        return qualifiedName.getPrefix();
    }

    @DOMNameAttribute(name = "value")
    public String getValue() {
        return value;
    }

    @DOMNameAttribute(name = "value")
    public void setValue(String value) {
        if (ownerElement != null) {
            ownerElement.changeAttribute(this, value);
        } else {
            setValueCore(value);
        }
    }

    void setValueCore(String value) {
        this.value = value != null ? value : "";
    }

    @Override
    public String getNodeValue() {
        return value;
    }

    @Override
    public void setNodeValue(String value) {
        setValue(value);
    }

    @Override
    public String getTextContent() {
        return value;
    }

    @Override
    public void setTextContent(String value) {
        setValue(value);
    }

    @DOMNameAttribute(name = "ownerElement")
    @DOMNullableAttribute
    public Element getOwnerElement() {
        return ownerElement;
    }

    /**
     * Set by the attribute list of the element the attribute is added to or removed from.
     */
    public void setOwnerElement(Element value) {
        ownerElement = value;
    }

    /**
     * Always true: an attribute of this DOM is always specified.
     */
    @DOMNameAttribute(name = "specified")
    public boolean getSpecified() {
        return true;
    }

    /**
     * Tells whether the attribute is the id attribute of an element.
     */
    public boolean isId() {
        return ownerElement != null && "id".equals(getLocalName()) && getNamespaceURI() == null;
    }

    @Override
    protected Node cloneCore() {
        Attr copy = new Attr(qualifiedName, nodeDocument);
        copy.setValueCore(value);
        return copy;
    }

    @Override
    public String toString() {
        return getName() + "=\"" + value + "\"";
    }
}
