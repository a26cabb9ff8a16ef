/*
 * Abstract base for records that read an object and report whether they are complete; the base
 * itself only holds a dirty flag, false until set.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

public abstract class DrawingRecord {
    private boolean dirty = false;

    public abstract InputStreamSource readObject() throws Exception;

    public abstract boolean isComplete();

    public boolean getDirty() {
        return this.dirty;
    }

    public void setDirty(boolean value) {
        this.dirty = value;
    }
}
