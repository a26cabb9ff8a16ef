/*
 * A one-point record: PointRecord reads and holds the point, and play passes its x and y to the
 * renderer's lineToPoint, then runs the base play.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.PointRecord;
import com.belvovio.editor.internal.metafile.Metafile;

public final class SetOrigin extends PointRecord {
    public SetOrigin() {
    }

    /**
     * Builds the record directly from coordinates, without read.
     */
    public SetOrigin(int x, int y) {
        super(x, y);
    }

    @Override
    public final int getRecordType() {
        return 531;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        context.lineToPoint(this.point.x, this.point.y);
        super.play(context, target, index);
    }
}
