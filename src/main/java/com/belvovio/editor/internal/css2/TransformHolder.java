/*
 * Mutable holder for one StoreAccess transform; it stays null until setTransform is called.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.css.internal.values.StoreAccess;

public class TransformHolder {

    private StoreAccess transform;

    public final StoreAccess getTransform() {
        return transform;
    }

    public final void setTransform(StoreAccess value) {
        transform = value;
    }
}
