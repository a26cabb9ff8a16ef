/*
 * Pairs a name with a timestamp; the copy constructor duplicates both and sets copied to mark the
 * new instance.
 */
package com.belvovio.editor.internal.shapes;

class TimedName
{
	String name;

    public long getTimestamp()
    {
        return timestamp;
    }
	private long timestamp;

	boolean copied = false;

	TimedName(final String name, final long timestamp)
	{
		this.name = name;
		this.timestamp = timestamp;
	}

	TimedName(final TimedName source)
	{
		this.name = source.name;
		this.timestamp = source.timestamp;
		this.copied = true;
	}
}
