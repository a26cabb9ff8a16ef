/*
 * Root layout element; assign is a package-private no-op that subclasses override.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public abstract class LayoutElement extends BaseRecord {
    void assign(Object instance) // internal
    {
    }
}
