/*
 * Handles a ColorSpaceEndpoints record. In clipping mode the getBlue value is added to the drawer
 * as a rectangle. Otherwise getBlue, getGreen and getRed are passed, in that order, to the
 * graphics fillArc call. It matches FillRenderer except that it calls fillArc instead of addArc
 * and moves no cursor afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpoints;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

public class RectRenderer extends RecordRenderer {

    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // A record of another type is rejected below with an ArgumentException naming both
        // classes.
        ColorSpaceEndpoints textRecord = TypeHelper.tryCast(renderingRecord, ColorSpaceEndpoints.class);
        if (textRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        if (clipping) {
            context.addRectangle(textRecord.getBlue());
        } else {
            // No cursor move follows, so the cursor position is left unchanged by this record.
            context.getGraphics().fillArc(textRecord.getBlue(), textRecord.getGreen(), textRecord.getRed());
        }
    }
}
