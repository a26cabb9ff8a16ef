/*
 * Resolves a TileSet from the record's start value and draws it with drawPolygonPath, together
 * with both flag values and the end value. pathMode is never read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.TileSetBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RangeSpan;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Renders Record object types.
 */
public class WmfStretchBltRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        // If baseRecord is not a RangeSpan, asType returns null and an ArgumentException naming
        // both classes is thrown before the builder runs.
        RangeSpan record = TypeHelper.asType(baseRecord, RangeSpan.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        // The start value selects the TileSet through the builder, with the context passed along.
        // The end value goes to drawPolygonPath after the TileSet, following the start and end
        // flags.
        TileSet imagingObject = TileSetBuilder.build(record.getStartValue(), context);
        context.getGraphics().drawPolygonPath(record.getStartFlags(), record.getEndFlags(), imagingObject, record.getEndValue());
    }
}
