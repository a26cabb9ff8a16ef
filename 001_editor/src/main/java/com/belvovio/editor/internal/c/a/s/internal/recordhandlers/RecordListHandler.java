/*
 * Plays the EMF+ records embedded in an EMF comment record, sending each one to a handler built
 * from its type by the record handler's context, together with the shared EMF+ state from the
 * RenderState. While the list runs, GDI rendering is switched off through
 * context.renderGdiRecords, and it is switched back on only by the 0x4004 record type or by a
 * logged failure.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.casting.SafeCast;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfplushandlers.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.emfplustypes.EmfPlusRecordType;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DispatchHandler;
import com.belvovio.editor.internal.c.a.s.internal.logging.Logger;
import com.belvovio.editor.internal.metafile.records9.CommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderState;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class RecordListHandler extends DispatchHandler {
    @Override
    public void process(EmfCommentRecord item, RenderState context) {
        if (item.getOptions().getMode() == 3) {
            return;
        }
        CommentRecord recordList = SafeCast.as(item, CommentRecord.class);
        if (recordList == null || recordList.getEmfPlusRecords() == null || recordList.getEmfPlusRecords().length <= 0) {
            return;
        }
        context.renderGdiRecords = false;
        for (EmfPlusRecord plusClass : recordList.getEmfPlusRecords()) {
            context.getEmfPlusState().active = true;
            EmfPlusRecordHandler handler = getRecordHandler().getContext().createHandler(plusClass.getType());
            try {
                handler.handle(plusClass, context.getEmfPlusState());
            } catch (RuntimeException e) {
                // Only in mode 5 does a failure stop the list, log the record type and message,
                // and restore GDI rendering; in any other mode the exception is swallowed and the
                // loop goes on to the type checks below.
                if (item.getOptions().getMode() == 5) {
                    Logger.log(StringHelper.concat(new String[]{"EmfPlusException (",
                            EnumHelper.getName(EmfPlusRecordType.class, plusClass.getType()), "): ", e.getMessage()}));
                    context.renderGdiRecords = true;
                    return;
                }
            }
            // These record types end the processing of the list.
            if (plusClass.getType() == 0x4004) {
                context.renderGdiRecords = true;
                break;
            }
            // Example: for records [A, 0x4002, B], A is handled and reported once, 0x4002 is
            // handled but not reported, B is never reached, and GDI rendering stays off.
            if (plusClass.getType() == 0x4002) {
                break;
            }
            onRecordProcessed(item, context);
        }
    }

    protected RecordListHandler(RecordHandlerBase wrapper) {
        super(wrapper);
    }
}
