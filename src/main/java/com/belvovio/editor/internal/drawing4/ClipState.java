/*
 * Holds an ImageAttributes2 handle, created by the constructor, whose color matrix setSurface
 * sets. Drawing hands that handle to a texture brush for kinds above 3.
 */
package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging3.ColorMatrix2;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class ClipState implements IDisposable, DeepCloneable {
    private ImageAttributes2 handle;

    private int index;

    private Color2 area = new Color2();

    public ClipState() {
        handle = new ImageAttributes2();
    }

    @Override
    public final void dispose() {
        this.handle.dispose();
    }

    @Override
    public final Object deepClone() {
        ClipState copy = new ClipState();
        // The copy receives a deep clone of the handle in place of the fresh one its constructor
        // made, so the two objects do not share attributes.
        copy.handle = (ImageAttributes2) this.handle.deepClone();
        return copy;
    }

    public final void setSurface(ColorMatrix2 matrix) {
        this.handle.setColorMatrix(matrix);
    }

    public final int getIndex() {
        return index;
    }

    public final Color2 getArea() {
        return area;
    }

    public final ImageAttributes2 getNativeHandle() {
        return handle;
    }
}
