/*
 * TextLayout2 calls reset on its line breaker to compute each next line.
 */
package com.belvovio.editor.internal.textlayout;

public interface Resettable {
    void reset();
}
