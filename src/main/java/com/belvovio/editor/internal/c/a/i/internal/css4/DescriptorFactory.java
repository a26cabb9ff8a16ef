package com.belvovio.editor.internal.c.a.i.internal.css4;

/**
 * Builds the counter-style descriptor for an (upper-cased) style name; DescriptorCache asks it
 * once per name and keeps the result.
 */
public interface DescriptorFactory {
    ValueDescriptor create(String name);
}
