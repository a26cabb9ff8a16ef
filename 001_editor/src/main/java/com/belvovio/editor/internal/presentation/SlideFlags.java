/*
 * Extends ChartSeriesReferences with an enabled flag, which is true until cleared, and a color map
 * held as an ItemGroup with no default value.
 */
package com.belvovio.editor.internal.presentation;

class SlideFlags extends ChartSeriesReferences {

    private boolean enabled = true;
    private com.belvovio.editor.internal.markup.elements.ItemGroup colorMap;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final com.belvovio.editor.internal.markup.elements.ItemGroup getColorMap() {
        return colorMap;
    }

    public final void setColorMap(com.belvovio.editor.internal.markup.elements.ItemGroup value) {
        colorMap = value;
    }
}
