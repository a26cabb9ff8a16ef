/*
 * Stores the palette carried by a PaletteBlock record in the graphics object table, keyed by the
 * record's id; nothing is drawn, and the clipping flag is ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PaletteBlock;

public class ClipPathRenderer extends RecordRenderer {

    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // A record that is not a PaletteBlock makes the cast yield null, and the ArgumentException
        // below joins this renderer's class name, the text " don't render object " and the
        // record's class name.
        PaletteBlock clipPathRecord = TypeHelper.tryCast(renderingRecord, PaletteBlock.class);
        if (clipPathRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        context.getGraphics().getObjectTable().putObject(clipPathRecord.getId(), clipPathRecord.getPalette());

    }
}
