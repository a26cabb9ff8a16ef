/*
 * Supplies XML elements of type XmlElement2 through a creator object: createFactory4 returns a new
 * XmlElementFactory, whose create method builds an XmlElement2 from a name, namespace, prefix and
 * owning document.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

class XmlElement2 extends CreationDateField
{
    public XmlElement2(String localName, String namespaceURI, String prefix, XmlDocument doc)
    {
        super(localName, namespaceURI, prefix, doc);
    }

    static XmlElementCreator createFactory4()
    {
        return new XmlElementFactory();
    }

    static class XmlElementFactory implements XmlElementCreator
    {
        @Override
        public final XmlElement create(String name, String namespaceURI, String prefix, XmlDocument doc)
        {
            // The arguments go to the CreationDateField constructor unchanged, with the name used
            // as the local name.
            return new XmlElement2(name, namespaceURI, prefix, doc);
        }
    }
}
