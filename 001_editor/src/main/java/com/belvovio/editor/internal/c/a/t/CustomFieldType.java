package com.belvovio.editor.internal.c.a.t;

/**
 Specifies the types of data that a custom field can contain.
*/
public final class CustomFieldType extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum
{
	/**
	 The custom field is of a null data type.
	*/
	public static final int Null = 0;
	/**
	 The custom field is of a cost data type.
	*/
	public static final int Cost = 1;
	/**
	 The custom field is of a date data type.
	*/
	public static final int Date = 2;
	/**
	 The custom field is of a duration data type.
	*/
	public static final int Duration = 3;
	/**
	 The custom field is of a finish data type.
	*/
	public static final int Finish = 4;
	/**
	 The custom field is of a flag data type.
	*/
	public static final int Flag = 5;
	/**
	 The custom field is of a number data type.
	*/
	public static final int Number = 6;
	/**
	 The custom field is of a start data type.
	*/
	public static final int Start = 7;
	/**
	 The custom field is of a text data type.
	*/
	public static final int Text = 8;
	/**
	 The custom field is of an outline code data type.
	*/
	public static final int OutlineCode = 9;
	/**
	 The custom field is of a resource breakdown structure data type.
	*/
	public static final int RBS = 10;

	static
	{
		com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum.e(CustomFieldType.class, Integer.class) {{ 
				a(StringDecoder.decode(new byte[] {}), (long)0);
				a(StringDecoder.decode(new byte[] {}), (long)1);
				a(StringDecoder.decode(new byte[] {}), (long)2);
				a(StringDecoder.decode(new byte[] {}), (long)3);
				a(StringDecoder.decode(new byte[] {}), (long)4);
				a(StringDecoder.decode(new byte[] {}), (long)5);
				a(StringDecoder.decode(new byte[] {}), (long)6);
				a(StringDecoder.decode(new byte[] {}), (long)7);
				a(StringDecoder.decode(new byte[] {}), (long)8);
				a(StringDecoder.decode(new byte[] {}), (long)9);
				a(StringDecoder.decode(new byte[] {}), (long)10);
		}});
	}

	private CustomFieldType()
	{
	}
}
