package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Implements a stub renderer.
 */
class StubRenderer
        extends NumberingBase {
    /**
     * Initializes a new instance of the <see cref="StubRenderer"/> class.
     * The last argument is not used.
     */
    public StubRenderer(ShapeElement2 element, ShapeTemplateC template, RunProperties inheritance,
                        TextFrameOptions textFrame, ShapeFormat guides, PointF2 relativeSize) {
        // relativeSize is dropped because the base constructor takes no such argument.
        super(element, template, inheritance, textFrame, guides);
    }

    /**
     * Not supported by this renderer.
     */
    @Override
    public PointF2 getHandles() {
        // This throws on every call, whatever the element.
        throw new NotImplementedException();
    }
}
