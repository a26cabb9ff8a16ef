package com.belvovio.editor.internal.opentype;

//
/// A byte buffer with the start and end positions of a segment.
//
class ByteCursor
{
	private byte[] data;
	private int start;
	private int end;

	/// Construct the bytecursor.
	/// start set to 0, end set to buffer.length - 1.
	/// <param name="buffer">buffer being segmented</param>
	public ByteCursor(byte[] buffer)
	{
		data = buffer;
		start = 0;
		// end is inclusive; an empty buffer gives end -1.
		end = buffer.length -1;
	}

	/// Construct the bytecursor.
	/// <param name="buffer">buffer being segmented</param>
	/// <param name="segmentStart">start segmentation</param>
	/// <param name="segmentEnd">end segmentation</param>
	public ByteCursor(byte[] buffer, int segmentStart, int segmentEnd)
	{
		data = buffer;
		start = segmentStart;
		end = segmentEnd;
	}

	/// Gets the byte at the specified position.
	/// <param name="index">The index.</param>
	public final byte byteAt(int index)
	{
		// The index is absolute in the whole buffer, not relative to start, and is not checked
		// against the segment.
		return data[index];
	}

	///The data buffer.
	public final byte[] getData()
	{
		return data;
	}
	/// Start/End positions information.
	public final int getStart()
	{
		return start;
	}
	public final int getEnd()
	{
		return end;
	}

}
