/*
 * Maps a CategoryByte record to a mode number and passes it to the canvas's setCount.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.properties.CategoryByte;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;

/**
 * The Class RenderModeHandler.
 */

public class RenderModeHandler implements RecordHandler {
    /**
     * Handles the record.
     * 
     * @param record
     *            the CategoryByte
     * @param context
     *            the EmfRecordContext
     * @param container
     *            the Metafile
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile container) throws RenderException {
        CategoryByte setProperty = (CategoryByte) record;

        // The flag overrides the category, so a flagged record always gives 4. Without the flag
        // the category passes through unchanged, except that 5 is folded to 4. For example,
        // category 2 gives 2, while categories 4 and 5 both give 4.
        int mode;
        if (setProperty.isFlagged()) {
            mode = 4;
        } else {
            mode = setProperty.getCategory();
            if (mode == 5) {
                mode = 4;
            }
        }
        context.getCanvas().setCount(mode);
    }
}
