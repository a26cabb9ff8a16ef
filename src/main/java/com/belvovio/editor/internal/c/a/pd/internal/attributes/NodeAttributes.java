package com.belvovio.editor.internal.c.a.pd.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsNodeAttributes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attribute set of one APS node: named string values (such as "draw_style") that renderers read. Each node
 * creates its own set once, with itself as the owner.
 */
public final class NodeAttributes implements ApsNodeAttributes {

    private final ApsElement owner;
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public NodeAttributes(ApsElement owner) {
        this.owner = owner;
    }

    /**
     * Sets the value of the named attribute, replacing any earlier value of that name.
     */
    @Override
    public void setAttribute(String name, String value) {
        this.values.put(name, value);
    }
}
