/*
 * Holds the state for one export run: a serializer list fetched once from a static default
 * registry, a resource cache bound to this context, and a fixed culture. Serializer lookups walk
 * that list in order and return the first serializer that accepts the element or name, or null
 * when none does.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

import java.util.Iterator;

public class ExportContext {
    /**
     * One registry is shared by every context, and each context keeps its own reference to the
     * list the registry returns.
     */
    private static final SerializerRegistry registry = SerializerRegistry.createDefault();

    private IGenericList<ElementSerializer> serializers;
    private final ResourceCache resourceCache;

    public final CultureInfo2 culture = new CultureInfo2("en-US");

    protected ExportContext() {
        // The cache keeps this context so that writeResources can later cast it to the XML context
        // and reach its writer.
        this.resourceCache = new ResourceCache(this);
    }

    private IGenericList<ElementSerializer> getSerializers() {
        if (this.serializers == null)
            this.serializers = registry.getSerializerList();
        return this.serializers;
    }

    public ResourceCache getResourceCache() {
        return resourceCache;
    }

    public ElementSerializer findSerializer(VisualElement visualElement) {
        Iterator<ElementSerializer> iterator = getSerializers().iterator();
        while (iterator.hasNext()) {
            ElementSerializer elementSerializer = iterator.next();
            if (elementSerializer.canSerialize(visualElement))
                return elementSerializer;
        }
        return null;
    }

    public ElementSerializer findSerializerByName(String name) {
        Iterator<ElementSerializer> iterator = getSerializers().iterator();
        while (iterator.hasNext()) {
            ElementSerializer elementSerializer = iterator.next();
            if (elementSerializer.matchesName(name))
                return elementSerializer;
        }
        return null;
    }
}
