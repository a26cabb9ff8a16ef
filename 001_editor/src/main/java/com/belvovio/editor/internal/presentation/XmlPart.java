/*
 * An XML element type built through a factory: createFactory2 returns an XmlPartFactory whose
 * create builds an XmlPart from prefix, name, namespace URI and owning document, passing all four
 * on to CreationDateField.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

class XmlPart extends CreationDateField {
    public XmlPart(String prefix, String name, String namespace, XmlDocument document) {
        super(prefix, name, namespace, document);
    }

    static XmlElementCreator createFactory2() {
        return new XmlPartFactory();
    }

    static class XmlPartFactory implements XmlElementCreator {
        @Override
        public final XmlElement create(String prefix, String name, String uri,
                           XmlDocument document) {
            return new XmlPart(prefix, name, uri, document);
        }
    }
}
