/*
 * Routes EMF comment records to one writer per comment kind. Each writer is built on the handler
 * from the context and is then given the record and the device context.
 */
package com.belvovio.editor.internal.core.api.shared.internal.emfcomments;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.PrivateDataRecord;
import com.belvovio.editor.internal.metafile.records9.CommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfSizedRecord;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Write handler for comments.
 */
public class CommentWriter extends RecordHandlerBase {
	public CommentWriter(RecordHandlerBase.RecordHandlerContext context) {
		super(context);
	}

	@Override
	public void handle(EmfRecord2 op, DeviceContext dc) {
		// Records that are not comment records are ignored, so every record can be offered to this
		// handler.
		if (!TypeHelper.isInstance2(op, EmfCommentRecord.class))
			return;

		EmfCommentRecord comment = (EmfCommentRecord) op;
		// The checks run in this order and the first matching type wins, so a record that is an
		// instance of several of these types goes to the earliest branch. A comment that matches
		// none of them is only reported through Debug2.
		if (TypeHelper.isInstance2(comment, PrivateDataRecord.class))
			new BeginGroupCommentWriter(context.getHandler()).write(comment, dc);
		else if (TypeHelper.isInstance2(comment, CommentRecord.class))
			new EndGroupCommentWriter(context.getHandler()).write(comment, dc);
		else if (TypeHelper.isInstance2(comment, EmfSizedRecord.class))
			new TextCommentWriter(context.getHandler()).write(comment, dc);
		else if (TypeHelper.isInstance2(comment, CommentRecord2.class))
			new PlaceholderCommentWriter(context.getHandler()).write(comment, dc);
		else
			Debug2.write("Unknown comment record type");
	}
}
