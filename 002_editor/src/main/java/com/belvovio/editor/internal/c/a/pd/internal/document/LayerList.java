/*
 * Collects the Layer children of an XML node into an array in document order; parse creates the
 * list and populate fills it. Other child elements are ignored, so a node without Layer children
 * gives an empty array rather than null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.objects.Layer;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

class LayerList
{
    private Layer[] layers;
    
    final Layer[] getLayers() {
        return this.layers;
    }
    
    final void setLayers(final Layer[] value) {
        this.layers = value;
    }
    
    static LayerList parse(final XmlNode context) {
        final LayerList result = new LayerList();
        populate(context, result);
        return result;
    }
    
    private static void populate(final XmlNode context, final LayerList item) {
        // Layers are gathered in a growable list and copied to an array only after the walk, so an
        // exception from Layer.parse leaves layers unset, which is null on a fresh list.
        final List2<Layer> layers = new List2<Layer>();
        final Iterator iterator = context.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                final XmlNode content = (XmlNode) iterator.next();
                if (Strings.matchesTag(content.getName(), "Layer", (short)5)) {
                    layers.addItem(Layer.parse(content));
                }
            }
        } finally {
            // Disposal is in finally so the iterator is released even if a child fails to parse.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        item.setLayers((Layer[])layers.toArray(new Layer[0]));
    }
}
