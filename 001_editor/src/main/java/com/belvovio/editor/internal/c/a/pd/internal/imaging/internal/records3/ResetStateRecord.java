/*
 * Clears the clip region of the graphics state returned by getState2. It reads nothing from the
 * record and ignores allowStoreRecord, so it accepts any record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

public class ResetStateRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        (renderer.getGraphics().getState2()).clearClipRegion();
    }
}
