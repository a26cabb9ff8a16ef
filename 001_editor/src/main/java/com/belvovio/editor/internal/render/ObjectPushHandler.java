/*
 * Casts the record to Rotation and passes its angle to the context's applyFontMode. It changes
 * context state and draws nothing.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.Rotation;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;

/**
 * The Class ObjectPushHandler.
 */
public class ObjectPushHandler implements RecordHandler {
    /**
     * Handles the record.
     * 
     * @param record
     *            the Property
     * @param context
     *            the EmfRecordContext
     * @param container
     *            the Metafile
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile container) throws RenderException {
        Rotation pushObject = (Rotation) record;

        // The angle is forwarded as read, with no normalisation, so its unit and range are
        // whatever getAngle returns.
        context.applyFontMode(pushObject.getAngle());
    }
}
