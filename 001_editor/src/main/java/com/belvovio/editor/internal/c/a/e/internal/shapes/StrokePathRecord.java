/*
 * Type 0x2B record that renders the bounds rectangle inherited from RectRecord.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.RectRecord;

public final class StrokePathRecord extends RectRecord {
    @Override
    public int getRecordType() {
        return 0x2B;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        // Fills the rectangle first and draws its outline only if hasDifferentPaint is true, the
        // same order RoundRectRecord uses.
        g.fillShape(bounds);
        if (g.hasDifferentPaint()) {
            g.drawShape(bounds);
        }
    }
}
