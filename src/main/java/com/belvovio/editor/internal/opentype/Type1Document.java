/*
 * Runs one scan over the data with a Type1Parser and a Type1EexecDecoder as children and gathers
 * what they report. Each Type1Parser result is appended to the WhBox list, and a decoder result
 * replaces the stored decoded bytes. The pattern lists are empty and matchPattern always succeeds
 * at the given start, so parse scans once from index 0. reset must run before accept, because it
 * creates the WhBox that accept appends to.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Type1Document extends ContentParserBase
{
	private byte[] data12;
	private WhBox table;

	public Type1Document(ByteBuffer2 data)
	{
		super(data, null);
		super.setChildren(new ContentParserBase[] {new Type1Parser(data, this, true, true), new Type1EexecDecoder(data, this)});
		inputPatterns = new byte[0][];
		patterns = new byte[0][];
	}

	public final byte[] getCursor()
	{
		return data12;
	}
	public final void setData(byte[] value)
	{
		data12 = value;
	}

	public final WhBox getMark()
	{
		return table;
	}
	public final void setTable(WhBox value)
	{
		table = value;
	}

	public final void parse()
	{
		byte[][] pattern = {null};
		int[] start = {0};
		if (matchPattern(0, pattern, start))
		{
			super.scan(start[0], new int[]{0});
		}
	}

	@Override
	protected boolean matchPattern(int startIndex, byte[][] pattern, int[] start)
	{
		start[0] = startIndex;
		pattern[0] = new byte[0];
		return true;
	}
	@Override
	protected byte[] matchAt(int input, int[] offset)
	{
		// -1 means no match. Only the final index, for example 99 in 100 bytes, gives an empty
		// match there.
		offset[0] = -1;
		//reached the last byte of the data
		if (input == data.length - 1)
		{
			offset[0] = input;
			return new byte[0];
		}
		return null;
	}

	@Override
	public void reset()
	{
		setTable(new WhBox());
		setData(null);
		super.reset();
	}

	@Override
	protected void advance(int input)
	{
		super.advance(input);
	}
	@Override
	public void accept(Object obj)
	{
		Type1Parser parser;
		if ((parser = TypeHelper.<Type1Parser>as(obj, Type1Parser.class)) != null)
		{
			getMark().getWh().add(parser.getCursor());
		}

		Type1EexecDecoder decoder;
		if ((decoder = TypeHelper.<Type1EexecDecoder>as(obj, Type1EexecDecoder.class)) != null)
		{
			setData(decoder.getDecoded());
		}
		super.accept(obj);
	}

}
