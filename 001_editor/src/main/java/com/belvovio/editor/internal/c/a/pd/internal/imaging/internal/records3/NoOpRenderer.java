/*
 * Accepts any record in either mode and does nothing, with no type check, so it never throws for a
 * mismatched record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/// Noop renderer
public class NoOpRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // do nothing
    }
}
