/*
 * Fills the ellipse inscribed in the record's bounding rectangle and, when the recorder asks for
 * it, also adds that ellipse to its shape path.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.drawing.shapes.RectRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.geom.Ellipse2D;

public final class EllipseRecord extends RectRecord {

    @Override
    public int getDeclaredSize() {
        return 42;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int state) throws MetafileException {
        // Uses the rectangle's x, y, width and height unchanged, so a 10 by 4 rectangle gives an
        // ellipse with radii 5 and 2.
        Ellipse2D.Float arc = new Ellipse2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
        recorder.fillShape(arc);
        if (recorder.needsPaintUpdate())
            recorder.addShapePath(arc);
    }

}
