/*
 * Stores the profile carried by a ProfileBlock record in the graphics object table, keyed by the
 * record's id; it draws nothing and ignores the clipping flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileBlock;

public class ClipRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // A record that is not a ProfileBlock makes the cast yield null, and the ArgumentException
        // below joins this renderer's class name, the text " don't render object " and the
        // record's class name.
        ProfileBlock clipRecord = TypeHelper.tryCast(renderingRecord, ProfileBlock.class);
        if (clipRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        context.getGraphics().getObjectTable().putObject(clipRecord.getId(), clipRecord.getProfile());

    }
}
