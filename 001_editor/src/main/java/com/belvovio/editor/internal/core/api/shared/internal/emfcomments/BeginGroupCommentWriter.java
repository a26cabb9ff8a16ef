/*
 * Supplies the writer that CommentWriter uses for private-data comments; write and all other
 * behaviour come from RecordBase, which receives the handler.
 */
package com.belvovio.editor.internal.core.api.shared.internal.emfcomments;

import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;

public class BeginGroupCommentWriter extends RecordBase {

    public BeginGroupCommentWriter(RecordHandlerBase recordHandler) {
        super(recordHandler);
    }
}
