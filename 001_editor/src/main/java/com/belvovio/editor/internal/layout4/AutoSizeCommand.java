package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/** 
 Base drawing element that renders itself from the values of its begin and end tags.
*/
abstract class AutoSizeCommand extends DrawingElement {
	/** 
	 Provides a minimal initialization for objects derived from {@link AutoSizeCommand}.
	 
	 @param context The current layout processor.
	*/
	protected AutoSizeCommand(LayoutContext2 context) {
		super(context);
	}

	/** 
	 Processes the current element in the specified operation context.
	 
	 @exception Exception 
	*/
	@Override
	protected void doRender() throws Exception {
		getChildSet().clear();

		// Infinite tag values count as 0, so they become zero positions below.
		float pos1 = (float)(Float.isInfinite(getBeginTag().getLimitValue())
					? 0
					: getBeginTag().getLimitValue());
		float pos2 = (float)(Float.isInfinite(getEndTag().getLimitValue())
					? 0
					: getEndTag().getLimitValue());

		// Both positions are packed into a single value for the left coordinate.
		setLeft(UnitConverter.pack(pos1, pos2));

		if (NumberUtil.isZero(pos1)) {
			// A tag at position zero is registered in the frame at 0.
			getContext().getFrame().addItem(0f, getBeginTag());
		}

		if (NumberUtil.isZero(pos2)) {
			getContext().getFrame().addItem(0f, getEndTag());
		}

		getChildSet().clear();

		// The element always ends up visible after rendering.
		setVisible(true);
		setHidden(false);
	}
}
