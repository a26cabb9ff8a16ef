package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding a transform matrix (named clip by its codec) and a mode value.
 */
public final class ClipEntry extends ObjectBase {
    private Matrix2 clip;
    private int mode;

    public ClipEntry(ObjectBase header) {
        super(header);
    }

    public Matrix2 getClip() {
        return clip;
    }

    public void setClip(Matrix2 value) {
        this.clip = value;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        this.mode = value;
    }
}
