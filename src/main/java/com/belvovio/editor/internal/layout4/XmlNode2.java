package com.belvovio.editor.internal.layout4;

/**
 * A read-only XML node view used by selectors. Callers treat a null from getAttribute as a missing
 * attribute.
 */
interface XmlNode2
{
    XmlNode2 getParent();

    XmlNode2 getFirstChild();

    XmlNode2 getNextSibling();

    XmlNode2 getPreviousSibling();

    XmlNode2[] getChildren();

    String getAttribute(String name);

    String[] getAttributeNames();

    String getLocalName();

    String getAttributeValue(String namespace, String name);

    String getNamespaceUri();

    String getPrefix();

    /** The namespace URI of the element, that selectors with a namespace prefix test. */
    String getText14();

    String getInnerText();

    boolean isElement();
}
