package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * A smart object's layer data: the id of the placed item it refers to.
 */
public interface SmartObjectInfo
{
    Guid2 getPlaced();

    void setPlaced(Guid2 value);
}
