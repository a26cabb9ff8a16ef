package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels;

/**
 * A unit of work queued on a Channel. Items with the same key run one at a time, in the order of
 * the sequence numbers the channel assigns.
 */
public interface WorkItem
{
	int getKey();

	long getCost();

	void setSequence(long sequence);

	void execute();
}
