/*
 * Collects a renderer's named settings in a string-keyed map together with its parent buffer, name
 * and target document. toString prints only the map, one entry per tab-indented line.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.RangeInfo.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class RendererContext {
    // Fields
    private Dictionary<String, Object> attributes;
    private ScanlineBuffer parent;
    private String name;
    private ResourceContext targetDocument;

    // Constructor
    public RendererContext(ScanlineBuffer parent, String name) {
        this.attributes = new Dictionary<String, Object>();

        this.parent = parent;
        this.name = name;
    }

    public final void setTargetDocument(ResourceContext value) {
        targetDocument = value;
    }

    public final void put(String key, Object value) {
        attributes.addItem(key, value);
    }

    @Override
    public String toString() {
        // Example: after put("width", 4) alone, the result is "RendererContext{\n\twidth=4\n}".
        TextBuilder2 acc = new TextBuilder2("RendererContext{\n");

        Iterator items = this.attributes.getKeys().iterator();
        try {
            while (items.hasNext()) {
                String key = (String) items.next();

                Object value = this.attributes.get_Item(key);
                acc.append(StringHelper.concat(new Object[]{"\t", key, "=", value, "\n"}));
            }
        } finally {
            // The iterator is disposed in the finally block whenever it implements IDisposable,
            // even if appending throws.
            if (TypeHelper.isType(items, IDisposable.class)) {
                ((IDisposable) items).dispose();
            }
        }

        acc.append("}");
        return acc.toString();
    }
}
