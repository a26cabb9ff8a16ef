/*
 * Writes one byte equal to symbol plus firstChar plus 192; for example, 3 and 0 give 195.
 */
package com.belvovio.editor.internal.layout4;

final class RtfSymbolWriter extends BufferedStreamHolder
{
	final void writeSymbol(int symbol, int firstChar) throws Exception
	{
		getStream().writeByte(symbol + 192 + firstChar);
	}

}
