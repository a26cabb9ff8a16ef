/*
 * Plays an ellipse inscribed in the bounding rectangle that RectRecord reads. play converts the
 * int bounds into an Ellipse2D.Float and fills it. It strokes the same shape only when
 * context.hasDifferentPaint() is true, then runs the base play.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.RectRecord;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

public final class Ellipse2 extends RectRecord {
    public Ellipse2(Rectangle bounds) {
        super(bounds);
    }

    public Ellipse2() {
    }

    @Override
    public final int getRecordType() {
        return 1048;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        Ellipse2D.Float ellipse = new Ellipse2D.Float(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
        context.fillShape(ellipse);
        if (context.hasDifferentPaint()) {
            context.drawShape(ellipse);
        }

        super.play(context, target, index);
    }
}
