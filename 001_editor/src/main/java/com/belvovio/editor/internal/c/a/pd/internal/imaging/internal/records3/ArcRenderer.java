/*
 * Handles one record kind for a metafile drawer: the incoming record is cast to ReservedBlock, and
 * the clipping flag picks one of two modes. In clipping mode only the record's bounding rectangle
 * is added to the drawer. Otherwise the record's stream bounds are wrapped in a fresh
 * StreamPayload and passed to the graphics drawArc call, along with position, size, stroke and end
 * point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ReservedBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;

public class ArcRenderer extends RecordRenderer {

    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // A record of any other type makes the cast yield null, and the check below then throws an
        // ArgumentException naming this renderer's class and the record's class.
        ReservedBlock arcRecord = TypeHelper.tryCast(renderingRecord, ReservedBlock.class);
        if (arcRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        if (clipping) {
            // The rectangle is built from the bounds origin plus the record's width and height,
            // the same values the drawing branch passes as position and size.
            context.addRectangle(new Rectangle2(arcRecord.getBounds(), new Size2(arcRecord.getWidth(), arcRecord.getHeight())));

        } else {
            StreamPayload imgPayload = new StreamPayload();
            imgPayload.setBuffer(arcRecord.getStream().getBounds());

            context.getGraphics().drawArc(imgPayload, arcRecord.getBounds().getX(), arcRecord.getBounds().getY(), arcRecord.getWidth(), arcRecord.getHeight(),
                    arcRecord.getStroke(), arcRecord.getEndPoint().getX(), arcRecord.getEndPoint().getY(), null, 0, 2);

        }
    }
}
