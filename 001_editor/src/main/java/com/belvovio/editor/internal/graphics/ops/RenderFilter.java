package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Only the handler overload of visit can run anything; the plain visit and leave ignore every
 * record.
 */
public class RenderFilter extends HandlerVisitor {
	@Override
	public void visit(EmfRecord2 record, DeviceContext dc) {
	}

	@Override
	public void leave(EmfRecord2 record, DeviceContext dc) {
	}

	@Override
	public void visit(EmfRecord2 record, ChoiceHandler handler, DeviceContext dc) {
		// Nothing runs in text-align state 11; state 13, a missing pen and brush,
		// or a handler that does not handle the record itself force execution.
		if ((dc.getTextAlign() != 11) &&
				((dc.getTextAlign() == 13) ||
						((dc.getPen() == null) && (dc.getBrush() == null)) ||
						!handler.needsHandling(record, dc))) {
			// needsHandling is consulted only when neither state 13 nor the missing pen and brush
			// already decided the result.
			handler.doExecute(record, dc);
		}
	}
}
