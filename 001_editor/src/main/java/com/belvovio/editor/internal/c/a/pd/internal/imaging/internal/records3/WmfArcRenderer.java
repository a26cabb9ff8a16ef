/*
 * Handles ExtendedRecord input in one of two ways chosen by pathMode. In path mode it only adds a
 * rectangle to the drawer's path. Otherwise it hands the record's payload and geometry to the
 * graphics object's raster-op drawing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtendedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Renders Record object types.
 */
public class WmfArcRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        // asType returns null when baseRecord is not an ExtendedRecord, and the ArgumentException
        // below then names both this renderer's class and the record's class.
        ExtendedRecord record = TypeHelper.asType(baseRecord, ExtendedRecord.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        if (pathMode) {
            // The extent supplies the location, and rows then columns, in that order, build the
            // Size2; nothing is drawn in this branch.
            context.addRectangle(new Rectangle2(record.getExtent(), new Size2(record.getRows(), record.getColumns())));
        } else {
            // The extent's X and Y, rows, columns, code and the origin's X and Y come from the
            // record, while the trailing null, 0 and 2 are the same for every record.
            context.getGraphics().drawRasterOp(record.getPayload(), record.getExtent().getX(), record.getExtent().getY(),
                    record.getRows(), record.getColumns(), record.getCode(), record.getOrigin().getX(),
                    record.getOrigin().getY(), null, 0, 2);
        }
    }
}
