/*
 * Fills a stored region with the renderer's current fill, using WordRecord's word value as the
 * index passed to getFontObject. A null lookup aborts playback with EmfException2 before anything
 * is drawn. Otherwise the region is filled and the base play runs.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.fonts.model.WmfRegion2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.WordRecord;
import com.belvovio.editor.internal.metafile.Metafile;

public final class ImageFill extends WordRecord {
    public ImageFill() {
    }

    public ImageFill(int value) {
        super(value);
    }

    @Override
    public final int getRecordType() {
        return 299;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        WmfRegion2 region = context.getFontObject(this.value);
        if (region == null) {
            throw new EmfException2("MetafileImage broken.");
        } else {
            context.fillShape(region);
            super.play(context, target, index);
        }
    }
}
