/*
 * Fills a stored region with a stored brush. read takes the brush index, then the region index.
 * play looks up the region, selects the brush inside a saveState and restoreState(-1) pair, fills
 * the region, and runs the base play.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.fonts.model.WmfRegion2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;
import com.belvovio.editor.internal.metafile.Metafile;

import java.io.IOException;

public final class MetafileDraw extends WmfRecord2 {
    short brushIndex;
    short regionIndex;

    /**
     * Four bytes: brush index first, then region index; nothing else in the record is read.
     */
    @Override
    public final void read(byte[] data, int offset, int length) throws EmfException2, IOException {
        this.brushIndex = BinaryReader2.readShort(data, offset);
        offset += 2;
        this.regionIndex = BinaryReader2.readShort(data, offset);
        offset += 2;
    }

    @Override
    public final int getRecordType() {
        return 552;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        // The null check runs before saveState, so a missing region throws without leaving a saved
        // state behind.
        WmfRegion2 region = context.getFontObject(this.regionIndex);
        if (region == null) {
            throw new EmfException2("MetafileImage broken.");
        } else {
            context.saveState();
            context.selectObject(this.brushIndex);
            context.fillShape(region);
            context.restoreState(-1);
            super.play(context, target, index);
        }
    }
}
