/*
 * Pairs a RunFactory2 style with an enabled flag; both are fixed at construction and read back
 * through getters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RunFactory2;

final class ColorAndFlag
{
    private RunFactory2 style;
    private boolean enabled;
    
    ColorAndFlag(final RunFactory2 style, final boolean enabled) {
        this.style = style;
        this.enabled = enabled;
    }
    
    final RunFactory2 getStyle() {
        return this.style;
    }
    
    final boolean getEnabled() {
        return this.enabled;
    }
}
