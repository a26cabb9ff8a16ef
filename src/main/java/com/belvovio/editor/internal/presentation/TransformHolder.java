/*
 * Stores the constructor's version argument as the width and a Vector3 as the bounds, both fixed
 * after construction since the setters are private. The bounds pass through copy() when stored and
 * on every getBounds call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;

class TransformHolder {

    private float width;

    public TransformHolder(Vector3 presentationRef, float version) {
        this.setWidth(version);
        this.setBounds(presentationRef.copy());
    }

    private Vector3 bounds = new Vector3();

    public final float getWidth() {
        return width;
    }

    private void setWidth(float value) {
        width = value;
    }

    public final Vector3 getBounds() {
        return this.bounds.copy();
    }

    private void setBounds(Vector3 value) {
        bounds = value.copy();
    }
}
