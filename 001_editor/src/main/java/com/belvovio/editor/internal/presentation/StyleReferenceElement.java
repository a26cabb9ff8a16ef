/*
 * An XML element type that exposes its ref attribute, plus a creator object that builds instances
 * of this type for a given name, prefix, namespace and owning document.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

class StyleReferenceElement extends CreationDateField
{
    public StyleReferenceElement(String localName, String prefix, String namespaceUri, XmlDocument owner)
    {
        super(localName, prefix, namespaceUri, owner);
    }

    /**
     * Each call returns a new creator, and the creators hold no state.
     */
    static XmlElementCreator createFactory3()
    {
        return new ReferenceElementFactory();
    }

    final String getReference()
    {
        // Returns an empty string, not null, when the ref attribute is missing.
        return getAttributeOrDefault("ref", "");
    }

    static class ReferenceElementFactory implements XmlElementCreator
    {
        @Override
        public final XmlElement create(String localName, String prefix, String namespaceUri, XmlDocument doc)
        {
            return new StyleReferenceElement(localName, prefix, namespaceUri, doc);
        }
    }
}
