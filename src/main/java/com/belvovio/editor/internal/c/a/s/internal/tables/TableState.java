/*
 * Page state that also carries Huffman and quantization table arrays and an integer mode. Each
 * setter stores the array reference it is given and each getter returns that same reference, so
 * callers share the arrays. The fields stay null or zero until they are set.
 */
package com.belvovio.editor.internal.c.a.s.internal.tables;

import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.QuantTable;
import com.belvovio.editor.internal.pixels3.PageState;

public class TableState extends PageState
{
	private HuffmanTable[] huffmanTables;
	public final HuffmanTable[] getHuffmanTables()
	{
			return huffmanTables;
	}
	public final void setHuffmanTables(HuffmanTable[] value)
	{
			huffmanTables = value;
	}

	private QuantTable[] quantTables;
	public final QuantTable[] getQuantTables()
	{
			return quantTables;
	}
	public final void setQuantTables(QuantTable[] value)
	{
			quantTables = value;
	}

	private int mode;
	public final int getMode()
	{
			return mode;
	}
	public final void setMode(int value)
	{
			mode = value;
	}
}
