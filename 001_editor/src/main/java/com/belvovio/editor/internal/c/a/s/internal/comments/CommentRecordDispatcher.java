/*
 * Routes comment records to a handler chosen by record kind. Records that are not EmfCommentRecord
 * are ignored. The rest are tested against four record classes in a fixed order, and the first
 * match goes to a new handler built on the owner's dispatcher. A record that matches none of the
 * four only writes a debug message. The owner field is saved before routing and put back
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.s.internal.comments;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.metafile.records9.CommentRecord;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfSizedRecord;
import com.belvovio.editor.internal.metafile.records9.PrivateDataRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DispatchHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;

public class CommentRecordDispatcher extends RecordHandlerBase {

    public CommentRecordDispatcher(RecordHandlerBase.RecordHandlerContext context) {
        super(context);
    }

    @Override
    public void handle(EmfRecord2 record, DeviceContext context) {
        // Non-comment records return before owner is read, so the save and restore below only wrap
        // comment handling.
        if (!TypeHelper.isInstance2(record, EmfCommentRecord.class)) {
            return;
        }

        DispatchHandler savedOwner = this.owner;
        try {
            // The first match wins. A record that is an instance of more than one of these classes
            // goes to the earliest handler, so reordering these checks changes the routing.
            if (TypeHelper.isInstance2(record, PrivateDataRecord.class)) {
                new CommentBoxHandler(this.owner.getDispatcher()).onComment(((EmfCommentRecord) record), context);
                return;
            }

            if (TypeHelper.isInstance2(record, CommentRecord.class)) {
                new CommentSpanHandler(this.owner.getDispatcher()).onComment(((EmfCommentRecord) record), context);
                return;
            }

            if (TypeHelper.isInstance2(record, EmfSizedRecord.class)) {
                new CommentNoteHandler(this.owner.getDispatcher()).onComment(((EmfCommentRecord) record), context);
                return;
            }
            if (TypeHelper.isInstance2(record, CommentRecord2.class)) {
                new CommentTextHandler(this.owner.getDispatcher()).onComment(((EmfCommentRecord) record), context);
                return;
            }
            Debug2.write("Unknown comment record type");
        } finally {
            // Runs on every return path and when a handler throws, so owner holds the same
            // reference after handle as before the call.
            this.owner = savedOwner;
        }
    }
}
