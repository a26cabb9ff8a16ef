package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * An entry of the document outline: its title, level and place.
 */
public interface ApsOutlineItem extends ApsElement {
    int getLevel();

    PointF2 getOrigin();

    void setOrigin(PointF2 value);

    String getTitle();
}
