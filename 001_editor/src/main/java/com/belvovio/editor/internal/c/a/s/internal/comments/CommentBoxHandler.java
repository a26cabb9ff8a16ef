/*
 * Handler that CommentRecordDispatcher builds for private-data comment records; it adds nothing to
 * RecordBase beyond passing the previous handler on.
 */
package com.belvovio.editor.internal.c.a.s.internal.comments;

import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;

public class CommentBoxHandler extends RecordBase {

    public CommentBoxHandler(RecordHandlerBase previous) {
        super(previous);
    }


}
