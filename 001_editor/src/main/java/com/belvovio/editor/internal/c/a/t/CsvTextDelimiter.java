package com.belvovio.editor.internal.c.a.t;

/**
 Specifies the character that delimits text values.

*/
public final class CsvTextDelimiter extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum
{
	/**
	 A comma character (,).
	*/
	public static final int Comma = 0;
	/**
	 A semi-colon character (;).
	*/
	public static final int Semicolon = 1;
	/**
	 A space character ( ).
	*/
	public static final int Space = 2;
	/**
	 A tab character.
	*/
	public static final int Tab = 3;

	static
	{
		com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum.e(CsvTextDelimiter.class, Integer.class) {{ 
				a(StringDecoder.decode(new byte[] {}), (long)0);
				a(StringDecoder.decode(new byte[] {}), (long)1);
				a(StringDecoder.decode(new byte[] {}), (long)2);
				a(StringDecoder.decode(new byte[] {}), (long)3);
		}});
	}

	private CsvTextDelimiter()
	{
	}
}
