/*
 * Supplies the writer that CommentWriter uses for EmfSizedRecord comments; write and all other
 * behaviour come from ContainerRecordBase, which receives the handler.
 */
package com.belvovio.editor.internal.core.api.shared.internal.emfcomments;

import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ContainerRecordBase;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;

public class TextCommentWriter extends ContainerRecordBase {
    public TextCommentWriter(RecordHandlerBase handler) {
        super(handler);
    }
}
