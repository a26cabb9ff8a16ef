/*
 * Handler that CommentRecordDispatcher builds for EmfSizedRecord comments; it adds nothing to
 * ContainerRecordBase beyond passing the previous handler on.
 */
package com.belvovio.editor.internal.c.a.s.internal.comments;

import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ContainerRecordBase;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;

public class CommentNoteHandler extends ContainerRecordBase {

    public CommentNoteHandler(RecordHandlerBase previous) {
        super(previous);
    }

}
