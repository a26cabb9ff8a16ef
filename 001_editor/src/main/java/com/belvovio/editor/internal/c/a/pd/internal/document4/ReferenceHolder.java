/*
 * Container node holding one Matrix2; the getter and setter pass that same object, so a change
 * made to it is visible wherever it is referenced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class ReferenceHolder extends Container2 {
    private Matrix2 handle;

    public final Matrix2 getHandle() {
        return handle;
    }

    public final void setHandle(Matrix2 value) {
        handle = value;
    }
}
