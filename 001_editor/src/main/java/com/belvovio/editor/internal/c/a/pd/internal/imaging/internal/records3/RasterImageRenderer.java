/*
 * Sets the translation in the graphics first state from the bounds of a TranslationRecord,
 * converted to a size by PathConverter.toSize. This is getState, not the getState2 used by the
 * window renderers. The clipping flag is ignored, and any record other than a TranslationRecord
 * triggers an ArgumentException naming this class and the record's class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.TranslationRecord;

public class RasterImageRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        TranslationRecord rasterImageRenderer = TypeHelper.tryCast(renderingRecord, TranslationRecord.class);
        if (rasterImageRenderer == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        context.getGraphics().getState().setTranslation(PathConverter.toSize(rasterImageRenderer.getBounds()));
    }
}
