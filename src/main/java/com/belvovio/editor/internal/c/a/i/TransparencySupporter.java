package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Disposable drawing object that carries an opacity (Pen and Brush). The opacity is 0 until set.
 */
@SerializableAttribute
public abstract class TransparencySupporter extends DisposableObject {

    private float opacity;

    public float getOpacity() {
        return this.opacity;
    }

    public void setOpacity(float value) {
        this.opacity = value;
    }

    /**
     * Hashes by the opacity, so that subclasses that compare by value (Pen) can build on it.
     */
    @Override
    public int hashCode() {
        return Float.hashCode(this.opacity);
    }
}
