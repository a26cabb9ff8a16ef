package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.ContainerRecord2;
import com.belvovio.editor.internal.ppt.records.ExternalStorage;

class ChartPlacement extends ShapeComponentHolder
{

	public ChartPlacement(ShapeRecordReader reader)
	{
		super(reader);
	}

	/**
	 Anchor record
	 */
	private ContainerRecord2 anchor;

	/**
	 Position record
	 */
	private ExternalStorage position;

	/**
	 Sets the Anchor and Position members.
	 */
	final void setAnchorAndPosition(ContainerRecord2 anchor, ExternalStorage position)
	{
		// Both records are always replaced together. Until this is called, loadFrame and
		// getPosition return null.
		this.anchor = anchor;
		this.position = position;
	}

	/**
	 Gets the Anchor member.

	 @return The anchor record.
	 */
	final ContainerRecord2 loadFrame()
	{
		return anchor;
	}

	final ExternalStorage getPosition()
	{
		return position;
	}

}
