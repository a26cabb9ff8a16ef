/*
 * Holds drawing elements in a PathCollection; addShape rejects null with ArgumentNullException and
 * can be called only from this package.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class ShapeCollection {
    private final PathCollection shapes = new PathCollection();

    void addShape(DrawingElement shape) {
        if (shape == null) {
            throw new ArgumentNullException("shape");
        } else {
            this.shapes.add(shape);
        }
    }
}
