/*
 * Extends image load options with five independent boolean state flags. Each flag has a plain
 * getter and setter, with no checks and no links between flags, so setting one never changes
 * another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;

public class RenderFlags extends ImageLoadOptions {
    private boolean dirty = false;
    /**
     * Starts true, so a new instance counts as enabled until this flag is cleared; the other four
     * start false.
     */
    private boolean enabled = true;
    private boolean hovered = false;
    private boolean selected = false;
    private boolean pinned = false;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isHovered() {
        return hovered;
    }

    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
