/*
 * Handler that CommentRecordDispatcher builds for CommentRecord2 comments; it adds nothing to
 * ConditionalRecordHandler beyond passing the previous handler on.
 */
package com.belvovio.editor.internal.c.a.s.internal.comments;

import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ConditionalRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;

public class CommentTextHandler extends ConditionalRecordHandler {

    public CommentTextHandler(RecordHandlerBase previous) {
        super(previous);
    }


}
