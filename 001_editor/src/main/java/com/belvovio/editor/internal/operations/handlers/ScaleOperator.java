/*
 * Rescales the device context's window by two ratios taken from a quad short record, keeping the
 * window's location, then asks the context to update its aspect. Nothing is drawn, and an empty
 * holder is returned.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class ScaleOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		QuadShortRecord quadShortRecord = (QuadShortRecord) component1;
		float windowHeight = component3.getWindow().getHeight();
		float windowWidth = component3.getWindow().getWidth();

		// The new height is windowHeight times fourth over third, and the new width is windowWidth
		// times second over first, each plus 0.5 before TypeHelper.toInt. For example, height 200
		// and width 100 with values 1, 2, 2, 3 give 200*3/2+0.5 = 300.5 and 100*2/1+0.5 = 200.5.
		// The division is done in float, so a zero third or first value gives infinity or NaN
		// rather than an exception.
		Rectangle2 window = new Rectangle2(component3.getWindow().getLocation().copy(),
				new Size2(
						TypeHelper.toInt(windowHeight * quadShortRecord.getFourth() / quadShortRecord.getThird() + 0.5,
								14),
						TypeHelper.toInt(windowWidth * quadShortRecord.getSecond() / quadShortRecord.getFirst() + 0.5,
								14)));
		component3.getWindowInto(window);
		// updateAspect is called only after the rescaled window has been handed to getWindowInto.
		component3.updateAspect();

		return RectangleHolder.createEmpty();
	}
}
