/*
 * Element type built through a factory: newFactory returns a creator whose create builds an
 * XmlElementWrapper from a name, prefix, namespace and owning document.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

class XmlElementWrapper extends CreationDateField {
    public XmlElementWrapper(String name, String prefix, String namespace, XmlDocument document) {
        super(name, prefix, namespace, document);
    }

    static XmlElementCreator newFactory() {
        return new XmlElementWrapperFactory();
    }

    static class XmlElementWrapperFactory implements XmlElementCreator {
        @Override
        public final XmlElement create(String name, String prefix, String namespace, XmlDocument document) {
            return new XmlElementWrapper(name, prefix, namespace, document);
        }
    }
}
