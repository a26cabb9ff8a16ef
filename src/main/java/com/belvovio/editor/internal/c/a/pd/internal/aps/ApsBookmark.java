package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * A named place in the APS document.
 */
public interface ApsBookmark extends ApsElement {
    boolean isHiddenFromOutline();

    String getName();

    PointF2 getOrigin();

    void setOrigin(PointF2 value);
}
