/*
 * Finds the serializer for a shape, either by asking each serializer whether it accepts the shape
 * or by matching a name. Both lookups walk a list that is fetched once per instance from a shared
 * static registry. Each lookup returns the first match in list order, so that order decides which
 * serializer wins when several would accept. The instance also owns a resource table built around
 * itself and a fixed en-US culture.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

import java.util.Iterator;

public class HandlerRegistry {
    private final ResourceTable resources;

    protected HandlerRegistry() {
        // The table is given this registry, so it is created in the constructor, once the instance
        // exists.
        this.resources = new ResourceTable(this);
    }

    private static final SerializerRegistry registry = SerializerRegistry.create();
    private ItemList<ObjectSerializer> handlers;

    /**
     * The list is fetched on the first lookup and cached in the field, so later calls on this
     * instance reuse it.
     */
    private ItemList<ObjectSerializer> loadHandlers() {
        if (this.handlers == null) {
            this.handlers = registry.getSerializers();
        }

        return this.handlers;
    }
    public final CultureInfo2 culture = new CultureInfo2("en-US");

    public ResourceTable getResources()
    {
        return this.resources;
    }

    public ObjectSerializer findHandlerByType(Shape2 shape) {
        Iterator iterator = this.loadHandlers().iterator();
        while (iterator.hasNext()) {
            ObjectSerializer handler = (ObjectSerializer) iterator.next();
            // The first serializer that accepts wins, so a broad serializer placed before a
            // narrower one hides it.
            if (handler.accepts(shape)) {
                return handler;
            }
        }

        // Returns null when no serializer accepts the shape, and callers must check for it;
        // findHandlerByName below does the same for names.
        return null;
    }

    public ObjectSerializer findHandlerByName(String name) {
        Iterator iterator = this.loadHandlers().iterator();
        while (iterator.hasNext()) {
            ObjectSerializer handler = (ObjectSerializer) iterator.next();
            if (handler.matchesName(name)) {
                return handler;
            }
        }

        return null;
    }
}
