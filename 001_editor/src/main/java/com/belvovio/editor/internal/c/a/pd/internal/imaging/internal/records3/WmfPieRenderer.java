/*
 * Handles RecordHeader input. In path mode it adds one rectangle to the drawer's path; otherwise
 * it draws a cropped part of the record's payload through drawImageCropped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Renders Record object types.
 */
public class WmfPieRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        // asType returns null for any non-RecordHeader, and the ArgumentException then names both
        // classes, so neither branch below runs.
        RecordHeader record = TypeHelper.asType(baseRecord, RecordHeader.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        if (pathMode) {
            // Total, checksum, extra and size are the same four values, in the same order, that
            // the draw branch uses as destination point and size, so the path rectangle is built
            // from the values that place the drawn image.
            context.addRectangle(new Rectangle2(record.getTotal(), record.getChecksum(), record.getExtra(), record.getSize()));
        } else {
            // The source Rectangle comes from offset, length, type and flags, the destination from
            // total, checksum, extra and size, and the sequence value is passed last.
            context.getGraphics().drawImageCropped(record.getPayload(),
                    new Rectangle(record.getOffset(), record.getLength(), record.getType(), record.getFlags()),
                    new PointF2(record.getTotal(), record.getChecksum()), new SizeF2(record.getExtra(), record.getSize()),
                    record.getSequence());
        }
    }
}
