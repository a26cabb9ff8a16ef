/*
 * Handler that CommentRecordDispatcher builds for CommentRecord comments; it adds nothing to
 * RecordListHandler beyond passing the previous handler on.
 */
package com.belvovio.editor.internal.c.a.s.internal.comments;

import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordListHandler;

public class CommentSpanHandler extends RecordListHandler {
    public CommentSpanHandler(RecordHandlerBase previous) {
        super(previous);
    }
}
