/*
 * Holds a size and a transform matrix. The size is copied in at construction and copied again on
 * every read, so neither the caller's object nor a returned copy can change the stored value. The
 * matrix is returned as the same object.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class DrawState {
    private final SizeF2 savedState = new SizeF2();
    private final Matrix2 transform;

    public DrawState(SizeF2 content, Matrix2 transform) {
        if (transform == null) {
            throw new ArgumentNullException("transform");
        }

        content.copyTo(this.savedState);
        this.transform = transform;
    }

    public final SizeF2 getSavedState() {
        return this.savedState.copy();
    }

    public final Matrix2 getTransform() {
        return this.transform;
    }
}
