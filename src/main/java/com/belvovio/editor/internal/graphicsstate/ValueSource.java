/*
 * Supplies a single float value on request through getValue.
 */
package com.belvovio.editor.internal.graphicsstate;

public interface ValueSource {
    float getValue();
}
