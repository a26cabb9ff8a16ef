/*
 * Presents a block container as an offset range: the start offset is the position and the end
 * offset is the baseline, both loaded from style or set through the setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fo;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;

public class SizedBlockContainer extends BlockContainer implements OffsetRange
{
	
	@Override
	public int getStartOffset()
	{
		return getPosition();
	}
	
	@Override
	public int getEndOffset()
	{
		return getBaseline();
	}
	
	public SizedBlockContainer(ElementNode parent)
	{
		super(parent);
	}

}
