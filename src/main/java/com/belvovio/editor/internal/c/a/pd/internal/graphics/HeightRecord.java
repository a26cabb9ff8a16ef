/*
 * Holds one integer point beside an ObjectBase header; the setter keeps the caller's Point2 object
 * and the getter hands that same object back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding one integer point.
 */
public final class HeightRecord extends ObjectBase {
    /**
     * Null by default.
     */
    private Point2 value;

    public HeightRecord(ObjectBase header) {
        super(header);
    }

    public Point2 getValue() {
        return value;
    }

    public void setValue(Point2 value) {
        this.value = value;
    }
}
