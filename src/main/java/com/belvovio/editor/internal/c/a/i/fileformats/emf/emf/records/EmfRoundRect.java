package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

/**
 The EmrRoundRect record draws a rectangle with rounded corners. The rectangle is outlined by using the
 current pen and filled by using the current brush.
 */
public final class EmfRoundRect extends EmfDrawingRecordType {
    /**
     Initializes a new instance of the EmfRoundRect class.

     @param baseObj The base object.
     */
    public EmfRoundRect(EmfRecord baseObj) {
        super(baseObj);
    }

    /**
     Initializes a new instance of the EmfRoundRect class.
     */
    public EmfRoundRect() {
        super(44);
    }

    /**
     * Box and corner are final. The setters pass them to CloneTo instead of replacing them, so the
     * getters always return the same objects.
     */
    private final Rectangle box = new Rectangle();



    /**
     Gets the rectangle that defines the bounding rectangle, in logical units.
     */
    public Rectangle getBox() {
        return box;
    }

    public void setBox(Rectangle value) {
        value.CloneTo(box);
    }

    private final Size corner = new Size();

    /**
     Gets the width, in logical units, and the height, in logical units, of the ellipse that is used to draw the
     rounded corners.
     */
    public Size getCorner() {
        return corner;
    }

    public void setCorner(Size value) {
        // A null argument throws NullPointerException. The corner size is not checked against the
        // box.
        value.CloneTo(corner);
    }

}
