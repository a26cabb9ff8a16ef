package com.belvovio.editor.internal.c.a.i.internal.css4;

/**
 * Finds a counter-style descriptor by name; a descriptor resolves its fallback type through it.
 */
public interface DescriptorLookup {
    ValueDescriptor getDescriptor(String name);
}
