package com.belvovio.editor.internal.layout4;

final class HeaderWriter2 extends BufferedStreamHolder
{
	/**
	 * Writes nine 32-bit values; their order and values form the header.
	 */
	final void writeHeader()
		throws Exception
	{
		getWriter().writeInt(1179404627);
		getWriter().writeInt(8);
		getWriter().writeInt(4259840);
		getWriter().writeInt(0);
		getWriter().writeInt(-1);
		getWriter().writeInt(65539);
		getWriter().writeInt(3);
		getWriter().writeInt(1);
		getWriter().writeInt(-1);
	}
}
