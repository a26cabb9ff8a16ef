/*
 * Handles a ShapeRecord in one of two modes chosen by the clipping flag. Both modes use the same
 * rectangle: the record's bounds as the corner, getOpacity as the width and getStrokeWidth as the
 * height. Clipping adds that rectangle to the drawer. Drawing wraps the fill's payload bytes in a
 * new StreamPayload and passes it to drawImageAt with the corner, the size and the shape id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.SizeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShapeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;

public class PathRenderer extends RecordRenderer {

    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // Any record that is not a ShapeRecord is rejected below with an ArgumentException naming
        // this renderer's class and the record's class.
        ShapeRecord shapeRecord = TypeHelper.tryCast(renderingRecord, ShapeRecord.class);
        if (shapeRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        if (clipping) {
            // With opacity 120 and stroke width 40, the rectangle is 120 wide and 40 high, placed
            // at the bounds point.
            context.addRectangle(new Rectangle2(shapeRecord.getBounds(), new Size2(shapeRecord.getOpacity(), shapeRecord.getStrokeWidth())));
        } else {
            StreamPayload payload = new StreamPayload();
            payload.setBuffer(shapeRecord.getFill().getPayload());

            // The corner goes from Point2 to PointF through Point2.to_PointF and back to a point
            // through PointUtils.toPoint, and the size goes through SizeConverter.toSize; these
            // are the forms drawImageAt receives.
            context.getGraphics().drawImageAt(payload, PointUtils.toPoint(Point2.to_PointF(shapeRecord.getBounds())), SizeConverter.toSize(new Size2(shapeRecord.getOpacity(), shapeRecord.getStrokeWidth())), shapeRecord.getShapeId());
        }

    }
}
