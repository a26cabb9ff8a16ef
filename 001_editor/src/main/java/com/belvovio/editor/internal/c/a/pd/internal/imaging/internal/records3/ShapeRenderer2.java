/*
 * Handles a BaseRecord in one of two modes chosen by the clipping flag. Both modes use the point
 * built from getReserved and getExtra, with getMask as the width and getLevel as the height.
 * Clipping adds that rectangle to the drawer. Drawing passes the record's payload to
 * drawImageCropped, together with a Rectangle built from getScale, getTone, getMode and getFlags,
 * the converted point and size, and getKind.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.SizeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

public class ShapeRenderer2 extends RecordRenderer {

    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // Any record that is not a BaseRecord is rejected below with an ArgumentException naming
        // this renderer's class and the record's class.
        BaseRecord shapeRecord = TypeHelper.tryCast(renderingRecord, BaseRecord.class);
        if (shapeRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        if (clipping) {
            // With reserved 10, extra 20, mask 100 and level 50, the rectangle sits at (10, 20)
            // and is 100 wide and 50 high, the same position and size the drawing branch uses.
            context.addRectangle(new Rectangle2(new Point2(shapeRecord.getReserved(), shapeRecord.getExtra()), new Size2(shapeRecord.getMask(), shapeRecord.getLevel())));
        } else {
            // The point goes through PointF2 and PointUtils.toPoint, and the size through
            // SizeConverter.toSize; PathRenderer applies the same two conversions.
            context.getGraphics().drawImageCropped(shapeRecord.getPayload(), new Rectangle(shapeRecord.getScale(), shapeRecord.getTone(), shapeRecord.getMode(), shapeRecord.getFlags()), PointUtils.toPoint(new PointF2(shapeRecord.getReserved(), shapeRecord.getExtra())), SizeConverter.toSize(new Size2(shapeRecord.getMask(), shapeRecord.getLevel())), shapeRecord.getKind());
        }
    }
}
