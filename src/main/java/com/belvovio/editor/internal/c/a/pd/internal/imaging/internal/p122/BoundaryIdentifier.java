package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p122;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;

/**
 * Measures the bounds of one kind of spec; BoundaryFactory creates one per spec type.
 */
public interface BoundaryIdentifier
{
    RectangleF2 getBounds();

    RectangleF2 getBoundsWith(CdrObjectData parentData);

    /**
     * min, max and isCalculated are one-element out slots.
     */
    void computeBounds(CdrObjectData parentData, PointF2[] min, PointF2[] max, boolean[] isCalculated);
}
