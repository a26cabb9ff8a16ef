/*
 * Supplies a text label through a single getter.
 */
package com.belvovio.editor.internal.cmap;

public interface Labeled {
    String getLabel();
}
