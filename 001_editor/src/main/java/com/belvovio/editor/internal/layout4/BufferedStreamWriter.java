package com.belvovio.editor.internal.layout4;

/** 
 Buffered <see cref="T:System.IO.Stream"/> writer.
*/
final class BufferedStreamWriter extends BufferedStreamHolder
{
	/** 
	 Copies contents of the buffer to specified <see cref="T:System.IO.Stream"/>.
	 @param writer Target byte writer.
	*/
	final void writeTo(ByteArrayWriter writer) throws Exception
	{
		// Delegates the copy to the writer, passing this holder's stream.
		writer.copyTo(this.getStream());
	}
}
