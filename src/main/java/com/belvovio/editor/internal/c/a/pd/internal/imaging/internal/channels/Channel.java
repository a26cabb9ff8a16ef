package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels;

/**
 * A source of a 64-bit value that accepts a WorkItem.
 */
public interface Channel
{
	void setConverter(WorkItem converter);

	long getValue();
}
