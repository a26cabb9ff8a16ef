package com.belvovio.editor.internal.layout4;

/**
	Layout state data holder.
*/
final class LayoutState3 extends BaseSectionInfo
{
	/**
	 * The frame is null until setFrame is called.
	 */
	private SectionProperties frame;
	private FormattingState formatting;
	private int depth;
	private int count;
	private boolean pending;

	{
		// Formatting is created with the instance and has no setter, so it stays the same object
		// for the instance's lifetime.
		formatting = new FormattingState();
	}

	/**
	 Creates new instance.
	*/
	LayoutState3()
	{
	}

	/**
	 Gets layout frame.
	*/
	final SectionProperties getFrame()
	{
		return this.frame;
	}
	final void setFrame(SectionProperties value)
	{
		this.frame = value;
	}

	/**
	 Gets state formatting.
	*/
	final FormattingState getFormatting()
	{
		return this.formatting;
	}

	/**
	 Gets layout depth.
	*/
	final int getDepth()
	{
		return this.depth;
	}
	final void setDepth(int value)
	{
		this.depth = value;
	}

	/**
	 Gets element count.
	*/
	final int getCount()
	{
		return this.count;
	}
	final void setCount(int value)
	{
		this.count = value;
	}

	/**
	 Gets the pending flag.
	*/
	final boolean isPending()
	{
		return this.pending;
	}
	final void setPending(boolean value)
	{
		this.pending = value;
	}
}
