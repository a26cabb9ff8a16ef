/*
 * Writes a fixed header of nine 32-bit integers, in this order, to the stream supplied by the base
 * class.
 */
package com.belvovio.editor.internal.layout4;

final class HeaderWriter2 extends BufferedStreamHolder
{
	final void writeHeader()
		throws Exception
	{
		getStream().writeInt(1179404627);
		getStream().writeInt(8);
		getStream().writeInt(4259840);
		getStream().writeInt(0);
		getStream().writeInt(-1);
		getStream().writeInt(65539);
		getStream().writeInt(3);
		getStream().writeInt(1);
		getStream().writeInt(-1);
	}
}
