/*
 * Stores the profile carried by a ProfileContainer record in the graphics object table, keyed by
 * the record's id. It draws nothing and ignores the clipping flag, matching ClipRenderer but for a
 * different record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileContainer;

public class TextRenderer extends RecordRenderer {

    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // When the record is not a ProfileContainer, the cast yields null and the
        // ArgumentException below names both this class and the record's class.
        ProfileContainer textRecord = TypeHelper.tryCast(renderingRecord, ProfileContainer.class);
        if (textRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        context.getGraphics().getObjectTable().putObject(textRecord.getId(), textRecord.getProfile());
    }
}
