/*
 * Holds a text effect's mode, shape format and enabled flag as plain mutable properties with no
 * checks; a new instance has a null mode and shape and is disabled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat;

public class TextEffectOptions {
    private MarkupRule mode;
    private ShapeFormat shape;
    private boolean enabled;
    
    public MarkupRule getMode() {
        return this.mode;
    }
    
    public void setMode(MarkupRule value) {
        this.mode = value;
    }
    
    public ShapeFormat getShape() {
        return this.shape;
    }
    
    public void setShape(ShapeFormat value) {
        this.shape = value;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
