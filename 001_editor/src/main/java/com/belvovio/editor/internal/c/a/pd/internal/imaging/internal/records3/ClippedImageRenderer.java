/*
 * Uses a PointRecord to set the window extent in the graphics second state, taking the point's x
 * as the width and its y as the height. Unlike the renderers that only store objects, it also
 * reacts to the clipping flag by switching culling on in the drawer before the extent is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointRecord;

public class ClippedImageRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // Any record that is not a PointRecord is rejected below with an ArgumentException naming
        // both classes.
        PointRecord pointRecord = TypeHelper.tryCast(renderingRecord, PointRecord.class);
        if (pointRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }
        // Culling is only ever turned on here, never off, so a false flag leaves the drawer's
        // existing culling state as it was.
        if (clipping) {
            context.setCullingActive(true);
        }

        // A point of (800, 600) becomes a Size2 with width 800 and height 600; this happens in
        // both modes.
        context.getGraphics().getState2().setWindowExtent(new Size2(pointRecord.getPoint().getX(), pointRecord.getPoint().getY()));
    }
}
