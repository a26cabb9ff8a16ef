/*
 * Record that fills the ellipse inscribed in its inherited bounds rectangle, and also adds that
 * ellipse to the shape path when the context needs a paint update. Parsing and writing come
 * entirely from RectangleRecord.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.RectangleRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

public final class EllipseRecord extends RectangleRecord {
    public EllipseRecord(Rectangle rectangle) {
        super(rectangle);
    }

    public EllipseRecord() {
    }

    @Override
    public int getRecordType() {
        return 1048;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The integer bounds become float coordinates, and a zero width or height gives an empty
        // ellipse.
        Ellipse2D.Float ellipse = new Ellipse2D.Float(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
        context.fillShape(ellipse);
        if (context.needsPaintUpdate()) {
            context.addShapePath(ellipse);
        }
        super.render(context, file, index);
    }
}
