/*
 * Carries one rectangle beside the record header; unlike the other records it also has a
 * no-argument constructor, which relies on ObjectBase's no-argument constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record whose body is one rectangle (type 62, SingleValueRecordHandler).
 */
public class RectangleRecord extends ObjectBase {
    private Rectangle2 rectangle;

    public RectangleRecord() {
    }

    public RectangleRecord(ObjectBase header) {
        super(header);
    }

    /**
     * Null until setRectangle runs, with either constructor.
     */
    public Rectangle2 getRectangle() {
        return rectangle;
    }

    public void setRectangle(Rectangle2 value) {
        this.rectangle = value;
    }
}
