/*
 * Contract for objects that report whether they are interlaced.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.contracts;

public interface Interlaceable {
    boolean isInterlaced();
}
