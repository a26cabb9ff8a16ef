/*
 * Three flags telling InheritedLayoutState whether a child layout state shares its parent's
 * position, row and base offset; all start true and reset sets them back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

public class InheritanceSettings {
    private boolean inheritPosition;
    private boolean inheritContent;
    private boolean inheritOffset;

    public InheritanceSettings() {
        this.reset();
    }

    public boolean isInheritOffset() {
        return this.inheritOffset;
    }

    public void setInheritOffset(boolean value) {
        this.inheritOffset = value;
    }

    public boolean isInheritPosition() {
        return this.inheritPosition;
    }

    public void setInheritPosition(boolean value) {
        this.inheritPosition = value;
    }

    public boolean isInheritContent() {
        return this.inheritContent;
    }

    public void setInheritContent(boolean value) {
        this.inheritContent = value;
    }

    public void reset() {
        // All true means full sharing; clearing a flag gives the child its own copy or a fresh
        // value.
        this.inheritPosition = true;
        this.inheritContent = true;
        this.inheritOffset = true;
    }
}
