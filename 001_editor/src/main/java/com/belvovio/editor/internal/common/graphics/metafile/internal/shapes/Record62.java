package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.RectRecord;

/**
 * EMR_FILLPATH: fills the current path with the brush. The record holds only the bounds (RectL) of the path.
 */
public final class Record62 extends RectRecord {
    @Override
    public int getRecordType() {
        return 0x3E;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        g.fillPath();
    }
}
