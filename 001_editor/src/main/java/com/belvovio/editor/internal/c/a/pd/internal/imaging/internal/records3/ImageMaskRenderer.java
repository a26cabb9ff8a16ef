/*
 * Sets the window origin of the graphics second state to the point of a DibRecord, converted
 * through PathConverter.toVector. When the clipping flag is true, it first turns culling on in the
 * drawer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

public class ImageMaskRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // A record that is not a DibRecord is rejected below with an ArgumentException naming both
        // classes.
        DibRecord dibRecord = TypeHelper.tryCast(renderingRecord, DibRecord.class);
        if (dibRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        // The flag only adds the culling step; the origin is set in both modes.
        if (clipping) {
            context.setCullingActive(true);
        }

        // ElementRenderer calls offsetWindowOrigin with a converted point; this renderer calls
        // setWindowOrigin.
        context.getGraphics().getState2().setWindowOrigin(PathConverter.toVector(dibRecord.getPoint()));
    }
}
