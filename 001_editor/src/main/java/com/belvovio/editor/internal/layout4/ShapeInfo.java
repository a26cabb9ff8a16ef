/*
 * Describes a shape through four queries: whether it is word art, a group or hidden, and which
 * shape it wraps.
 */
package com.belvovio.editor.internal.layout4;

interface ShapeInfo {
    boolean isWordArt();

    boolean isGroup();

    ShapeBase getShape();

    boolean isHidden();
}
