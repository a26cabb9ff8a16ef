/*
 * Supplies the writer that CommentWriter uses for CommentRecord2 comments; apart from passing the
 * handler to ConditionalRecordHandler, everything, including write, is inherited.
 */
package com.belvovio.editor.internal.core.api.shared.internal.emfcomments;

import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ConditionalRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;

public class PlaceholderCommentWriter extends ConditionalRecordHandler {
    public PlaceholderCommentWriter(RecordHandlerBase handler) {
        super(handler);
    }
}
