/*
 * Supplies the writer that CommentWriter uses for CommentRecord comments; apart from passing the
 * handler to RecordListHandler, everything, including write, is inherited.
 */
package com.belvovio.editor.internal.core.api.shared.internal.emfcomments;

import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordListHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;

public class EndGroupCommentWriter extends RecordListHandler {
    public EndGroupCommentWriter(RecordHandlerBase recordHandler) {
        super(recordHandler);
    }
}
