/*
 * A box of type 33 that carries two SlotEntry lists and a count. createState starts a SpanGlue
 * that takes this box's depth, while width, height, columns, stretch and shrink all begin at zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class LineState2 extends Box
{
	GenericList<SlotEntry> primaryItems = new GenericList<SlotEntry>();
	GenericList<SlotEntry> secondaryItems = new GenericList<SlotEntry>();
	int count;

	LineState2()
	{
		super(33);
	}

	SpanGlue createState()
	{
		SpanGlue st = new SpanGlue();
		st.depth = this.depth;
		st.width = 0;
		st.height = 0;
		st.stretch = new GlueComponent(0, 0);
		st.shrink = new GlueComponent(0, 0);
		st.columns = 0;
		return st;
	}
}
