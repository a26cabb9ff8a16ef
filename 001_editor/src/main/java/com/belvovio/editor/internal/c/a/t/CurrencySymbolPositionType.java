package com.belvovio.editor.internal.c.a.t;

/**
 Specifies the placement of the currency symbol.
*/
public final class CurrencySymbolPositionType extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum
{
	/**
	 The currency symbol position is not defined.
	*/
	public static final int Undefined = -1;
	/**
	 The currency symbol is displayed before the currency value and without a space between it and the value.
	*/
	public static final int Before = 0;
	/**
	 The currency symbol is displayed after the currency value and without a space between it and the value.
	*/
	public static final int After = 1;
	/**
	 The currency symbol is displayed before the currency value and with a space between it and the value.
	*/
	public static final int BeforeWithSpace = 2;
	/**
	 The currency symbol is displayed after the currency value and with a space between it and the value.
	*/
	public static final int AfterWithSpace = 3;

	static
	{
		com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum.e(CurrencySymbolPositionType.class, Integer.class) {{ 
				a(StringDecoder.decode(new byte[] {}), (long)-1);
				a(StringDecoder.decode(new byte[] {}), (long)0);
				a(StringDecoder.decode(new byte[] {}), (long)1);
				a(StringDecoder.decode(new byte[] {}), (long)2);
				a(StringDecoder.decode(new byte[] {}), (long)3);
		}});
	}

	private CurrencySymbolPositionType()
	{
	}
}
