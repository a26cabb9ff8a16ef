/*
 * Handles a ColorSpaceEndpointsAlt record whose getBlue, getGreen and getRed values supply the
 * geometry, with the clipping flag picking the mode. In clipping mode the getBlue value is added
 * to the drawer as a rectangle. In drawing mode all three values go to addArc, and the cursor is
 * then moved to the getRed point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpointsAlt;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

public class FillRenderer extends RecordRenderer {

    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        ColorSpaceEndpointsAlt textRecord = TypeHelper.tryCast(renderingRecord, ColorSpaceEndpointsAlt.class);
        if (textRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        if (clipping) {
            context.addRectangle(textRecord.getBlue());
        } else {
            // One location object feeds both addArc, as its third argument, and the cursor move,
            // so after this record the cursor sits at that same point.
            Point2 location = textRecord.getRed();
            MetafileGraphics builder = context.getGraphics();
            builder.addArc(textRecord.getBlue(), textRecord.getGreen(), location);
            // This must come after addArc. moveCursor is given the PointF form produced by
            // Point2.to_PointF, not the Point2 itself.
            builder.moveCursor(Point2.to_PointF(location));
        }
    }
}
