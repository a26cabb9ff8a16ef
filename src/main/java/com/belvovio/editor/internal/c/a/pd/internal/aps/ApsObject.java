package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.drawing.DrawingMatrix;

/**
 * A drawn APS object (path, glyphs, canvas): its clip path and its render transform.
 */
public interface ApsObject {
    ApsPath getClip();

    void setClip(ApsPath value);

    DrawingMatrix getRenderTransform();

    void setRenderTransform(DrawingMatrix value);
}
