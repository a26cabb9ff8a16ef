package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.objects.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;

import java.util.Iterator;

/**
 * Holds the Layer children of an element, in document order.
 */
class LayerList
{
    private Layer[] layers;
    
    final Layer[] getLayers() {
        return this.layers;
    }
    
    final void setLayers(final Layer[] value) {
        this.layers = value;
    }
    
    static LayerList parse(final Context context) {
        final LayerList result = new LayerList();
        populate(context, result);
        return result;
    }
    
    private static void populate(final Context context, final LayerList item) {
        // Layers are collected in a list, then copied to an array once iteration ends.
        final l0t<Layer> layers = new l0t<Layer>();
        final Iterator iterator = context.getChildElements().iterator();
        try {
            while (iterator.hasNext()) {
                final Context content = (Context) iterator.next();
                if (l10l.lt(content.getName(), "Layer", (short)5)) {
                    layers.addItem(Layer.parse(content));
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, l5f.class)) {
                ((l5f) iterator).dispose();
            }
        }
        // Never null after parse. With no Layer children, the result is an empty array.
        item.setLayers((Layer[])layers.toArray(new Layer[0]));
    }
}
