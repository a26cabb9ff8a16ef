/*
 * Passes the point of a ViewportRecord, converted to a vector through PathConverter.toVector, to
 * offsetWindowOrigin on the graphics second state; the clipping flag is ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ViewportRecord;

public class ElementRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // Anything other than a ViewportRecord is rejected below with an ArgumentException naming
        // both classes.
        ViewportRecord elementRecord = TypeHelper.tryCast(renderingRecord, ViewportRecord.class);
        if (elementRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        // ImageMaskRenderer passes the same kind of converted point to setWindowOrigin instead;
        // this renderer uses offsetWindowOrigin.
        context.getGraphics().getState2().offsetWindowOrigin(PathConverter.toVector(elementRecord.getPoint()));
    }
}
