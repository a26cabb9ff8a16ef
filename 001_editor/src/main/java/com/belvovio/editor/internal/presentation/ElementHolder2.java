/*
 * Render-context subclass that only stores one ContainerRecord2 reference: setHolder assigns it,
 * and loadLineSpacing returns it unchanged.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.ContainerRecord2;

class ElementHolder2 extends RenderingContext
{
	private ContainerRecord2 holder;
	ElementHolder2(ShapeRecordReader record)
	{
		super(record);
	}

	final ContainerRecord2 loadLineSpacing()
	{
		return this.holder;
	}
	final void setHolder(ContainerRecord2 value)
	{
		this.holder = value;
	}
}
