/*
 * Calls restoreStates(-1) on the graphics object for every record it receives. It ignores the
 * record contents and allowStoreRecord and performs no type check on the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

public class RestoreStateRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        (renderer.getGraphics()).restoreStates(-1);
    }
}
