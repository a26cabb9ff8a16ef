/*
 * Contract for objects that carry an arbitrary tag object, readable and replaceable.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.contracts;

public interface Taggable {
    Object getTag();

    void setTag(Object tag);
}
