/*
 * Holds rendering flags, a point style and a lazily created layout collection; a new instance
 * starts hidden and enabled, with auto-fit off and no style.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

class RenderSettings {
    private PointF2 style;
    private boolean hidden;
    private ItemCollection5 layout;
    private boolean autoFit;
    private boolean enabled;

    public PointF2 getStyle() {
        return style;
    }

    public void setStyle(PointF2 value) {
        style = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean value) {
        this.hidden = value;
    }

    /**
     * The layout is created on first read, so this never returns null; setLayout(null) makes the
     * next read create a fresh collection.
     */
    public ItemCollection5 getLayout() {
        if (this.layout == null) {
            this.layout = new ItemCollection5();
        }
        return this.layout;
    }

    public void setLayout(ItemCollection5 value) {
        this.layout = value;
    }

    public boolean isAutoFit() {
        return this.autoFit;
    }

    public void setAutoFit(boolean value) {
        this.autoFit = value;
    }

    public RenderSettings() {
        this.setHidden(true);
        this.setEnabled(true);
        this.setAutoFit(false);
    }

}
