package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding a rectangle (named matrix by its codec) and an integer size (its extent).
 */
public final class TransformEntry extends ObjectBase {
    private Rectangle2 matrix;
    private Size2 extent;

    public TransformEntry(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getMatrix() {
        return matrix;
    }

    public void setMatrix(Rectangle2 value) {
        this.matrix = value;
    }

    public Size2 getExtent() {
        return extent;
    }

    public void setExtent(Size2 value) {
        this.extent = value;
    }
}
