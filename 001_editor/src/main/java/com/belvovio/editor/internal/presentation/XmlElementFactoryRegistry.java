/*
 * Maps XML namespace and local-name pairs to element creators and picks one each time an element
 * is created. Keys are "namespace#localName", or the bare namespace when no local name is given;
 * the constructor registers the empty key as the catch-all creator. createElement tries the exact
 * key, then the namespace alone, then the empty key. It falls back to a CreationDateField when
 * none of these match.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

final class XmlElementFactoryRegistry
{
    /**
     * Keyed by the composed string; registering the same key again replaces the earlier creator.
     */
    private final SortedList<String, XmlElementCreator> handlers = new SortedList<String, XmlElementCreator>();
    
    private String defaultNamespace = "";
    
    public XmlElementFactoryRegistry(final String defaultNamespace, XmlElementCreator creator) {
        this.defaultNamespace = defaultNamespace;
        this.register(StringHelper.EMPTY, StringHelper.EMPTY, creator);
    }
    
    /**
     * Uses the namespace given to the constructor.
     */
    public final void register(final String localName, final XmlElementCreator creator) {
        this.register(this.defaultNamespace, localName, creator);
    }
    
    /**
     * For example, namespace "urn:a" with local name "shape" is stored under "urn:a#shape". An
     * empty or null local name stores under "urn:a", so that creator serves every element in the
     * namespace.
     */
    public final void register(final String namespace, String localName, final XmlElementCreator valueCreator) {
        String key = namespace;
        if (!StringHelper.isNullOrEmpty(localName)) {
            key = StringHelper.concat(key, StringHelper.concatAll(new Object[] { '#', localName }));
        }
        this.handlers.set_Item(key, valueCreator);
    }
    
    public final XmlNode createElement(final String prefix, final String localName, final String namespaceUri, final XmlDocument ownerDocument) {
        if (this.handlers.size() > 0) {
            // The lookup always appends '#' and the local name, so an exact match needs an entry
            // registered with that local name.
            final String key = StringHelper.concatAll(new Object[] { namespaceUri, '#', localName });
            int index = this.handlers.indexOfKey(key);
            if (index < 0) {
                index = this.handlers.indexOfKey(namespaceUri);
            }
            if (index < 0) {
                index = this.handlers.indexOfKey(StringHelper.EMPTY);
            }
            if (index >= 0) {
                final XmlElementCreator creator = this.handlers.getValues().get_Item(index);
                return creator.create(prefix, localName, namespaceUri, ownerDocument);
            }
        }
        return new CreationDateField(prefix, localName, namespaceUri, ownerDocument);
    }
}
