/*
 * Resolves the record's object index to a TileSet through TileSetBuilder and passes it to the
 * graphics object's selectObject. pathMode is never read, so both modes act the same.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.TileSetBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SelectObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Renders Record object types.
 */
public class WmfSelectObjectRenderer extends RecordRenderer {
    /**
     * Render method
     *
     * @param baseRecord The record object.
     * @param pathMode Whether to use path mode render.
     * @param context The context.
     */
    @Override
    public void render(ImageRecord baseRecord, boolean pathMode, MetafileDrawer context) {
        // A record that is not a SelectObjectRecord gives null from asType, which becomes an
        // ArgumentException naming both classes before any lookup.
        SelectObjectRecord record = TypeHelper.asType(baseRecord, SelectObjectRecord.class);
        if (record == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(baseRecord).getName()}));

        // The builder is given both the index and the context. Its result goes unchanged to
        // selectObject, and nothing is drawn or added to the path.
        TileSet imagingObject = TileSetBuilder.build(record.getObjectIndex(), context);
        context.getGraphics().selectObject(imagingObject);
    }
}
