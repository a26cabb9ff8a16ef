/*
 * Maps a namespace and a local element name to the factory that builds the node for that element.
 * Each definition is registered under its namespace, and both the child table and the definition
 * itself are stored under that same key. Lookup first consults the child table, then either raises
 * an error or falls back to a generic styled-writer factory.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.elements.StyledWriter.StyledWriterFactory;
import com.belvovio.editor.internal.c.a.s.internal.markup.ElementDefinition.ElementFactory;
import com.belvovio.editor.internal.c.a.s.internal.processing.LocatedException;
import com.belvovio.editor.internal.c.a.s.internal.processing.MappingOptions;
import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ElementMappingTable {
    protected Dictionary<String, Dictionary<String, ElementFactory>> elementDefinitions = new Dictionary<>();
    protected Dictionary<String, ElementDefinition> namespaceDefinitions = new Dictionary<>();

    public ElementMappingTable(MappingOptions mappingOptions) {
        init();
    }

    private static void init() {
    }

    /**
     * Calls getChildren, so the definition's lazy table is built here, at registration time.
     */
    public final void register(ElementDefinition elementDefinition) {
        this.elementDefinitions.addItem(elementDefinition.getNamespace(), elementDefinition.getChildren());
        this.namespaceDefinitions.addItem(elementDefinition.getNamespace(), elementDefinition);
    }

    public final ElementFactory lookup(String namespace, String localName, XmlLocation location) {
        ElementFactory factory = null;
        Dictionary[] holder = new Dictionary[]{null};
        boolean found = this.elementDefinitions.tryGetValue(namespace, holder);
        Dictionary localNames = holder[0];
        if (found) {
            // An unknown local name falls back to the entry keyed "<default>".
            factory = localNames.containsKey(localName) ? (ElementFactory) localNames.get_Item(localName) : (ElementFactory) localNames.get_Item("<default>");
        }

        if (factory == null) {
            // A registered namespace with no resulting factory is an error, for example
            // "Error(12/5): No element mapping definition found for fo:foo". A namespace that was
            // never registered instead gets a StyledWriterFactory for that namespace.
            if (this.namespaceDefinitions.containsKey(namespace)) {
                throw new LocatedException(StringHelper.concat(new String[]{FoNode.errorPrefix(location), "No element mapping definition found for ", FoNode.qualifiedName(namespace, localName)}), location);
            }

            factory = new StyledWriterFactory(namespace);
        }

        return factory;
    }

    public final ElementDefinition getDefinition(String namespace) {
        return this.namespaceDefinitions.get_Item(namespace);
    }
}
