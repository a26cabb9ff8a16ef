/*
 * Node2 value filled by the protected constructor, which chains through private constructors for
 * type and text; outside the class only index and text can change afterwards. EOF is a shared
 * EofToken with type -1 and default fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens2;

import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Token implements Node2
{
	public static final short EOF_TYPE = -1;

	/**
	 * NodeIterator compares with this instance by reference, so an end must be this object, not
	 * another token of type EOF_TYPE.
	 */
	public static final Node2 EOF = new EofToken();

	private short type;
	private int line;
	private int charPositionInLine;
	private int channel;
	private int index;
	private String text;
	private Named source;

	/**
	 * Private; used by the other constructors and by the nested EofToken, which sets only a type.
	 */
	private Token(short type)
	{
		super();
		setType(type);
	}

	private Token(short type, String text)
	{
		this(type);
		setText(text);
	}

	protected Token(short type, String text, int line, int column, int channel, int index, Named source)
	{
		this(type, text);
		setLine(line);
		setCharPositionInLine(column);
		setChannel(channel);
		setIndex(index);
		setSource(source);
	}

	@Override
	public short getType()
	{
		return type;
	}

	private void setType(short type)
	{
		this.type = type;
	}

	@Override
	public int getLine()
	{
		return line;
	}

	private void setLine(int line)
	{
		this.line = line;
	}

	@Override
	public int getCharPositionInLine()
	{
		return charPositionInLine;
	}

	private void setCharPositionInLine(int column)
	{
		charPositionInLine = column;
	}

	@Override
	public int getChannel()
	{
		return channel;
	}

	private void setChannel(int channel)
	{
		this.channel = channel;
	}

	@Override
	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	@Override
	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public Named getSource()
	{
		return source;
	}

	private void setSource(Named source)
	{
		this.source = source;
	}

	@Override
	public String toString()
	{
		String txt = getText();
		if (txt == null) {
			txt = "<no text>";
		}
		// Form is <type, line, column> followed directly by the text, with "<no text>" standing in
		// for null.
		return StringUtil.concat(new String[] { "<", Int16Helper.toText(getType()), ", ",
				Int32Helper.toString(getLine()), ", ", Int32Helper.toString(getCharPositionInLine()), ">", txt });
	}

	/**
	 * Prints as <EOF> rather than the field-based form.
	 */
	private static class EofToken extends Token
	{
		public EofToken()
		{
			super(EOF_TYPE);
		}

		@Override
		public String toString()
		{
			return "<EOF>";
		}
	}
}
