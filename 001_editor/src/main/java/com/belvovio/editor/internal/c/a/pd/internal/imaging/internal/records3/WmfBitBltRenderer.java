/*
 * Looks up a TileSet for the record's start value and draws it with the record's end value.
 * pathMode is never read, so path and draw modes behave alike and nothing is added to the drawer's
 * path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.TileSetBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RangeLink;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Renders Record object types.
 */
public class WmfBitBltRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        // A baseRecord that is not a RangeLink makes asType return null, which is turned into an
        // ArgumentException naming both classes.
        RangeLink record = TypeHelper.asType(baseRecord, RangeLink.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        // The builder also receives the context, so the TileSet it returns is built with the
        // drawer as it stands at this call.
        TileSet imagingObject = TileSetBuilder.build(record.getStartValue(), context);
        context.getGraphics().drawPath(imagingObject, record.getEndValue());
    }
}
