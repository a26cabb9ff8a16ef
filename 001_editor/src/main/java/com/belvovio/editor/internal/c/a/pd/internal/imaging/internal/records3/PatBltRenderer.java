/*
 * Handles WmfPatBlt records. The type check rejects other records with an ArgumentException. Skip
 * mode hands the worker a rectangle built from the record's location and size, while draw mode
 * only logs a diagnostic warning.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfPatBlt;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

/**
 * Renderer for {@link WmfPatBlt} instances.
 */
public class PatBltRenderer extends RecordRenderer {

    @Override
    public void render(ImageRecord record, boolean skipDraw, MetafileDrawer worker) {
        WmfPatBlt wmfPatBlt = TypeHelper.tryCast(record, WmfPatBlt.class);
        if (wmfPatBlt == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // The rectangle is assembled from parts because the record keeps a location point plus a
        // separate width and height. For example, location (10, 20) with width 30 and height 40
        // becomes Rectangle2(10, 20, 30, 40).
        if (skipDraw) {
            worker.addRectangle(new Rectangle2(
                    wmfPatBlt.getLocation().getX(),
                    wmfPatBlt.getLocation().getY(),
                    wmfPatBlt.getWidth(),
                    wmfPatBlt.getHeight()));
        } else {
            // In draw mode nothing is painted and no bounds are added for this record.
            Diagnostics.warn("render WmfPatBlt not implemented");
        }
    }

}
