package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Provides information about all possible xmp template entities.
 
*/
public final class XmpValueType extends EnumBase
{
	static
	{
		EnumBase.register(new XmpValueTypeInfo());
	}

	/**
	 Text type.
	*/
	public static final int TextType = 0;

	/**
	 Integer type.
	*/
	public static final int IntegerType = 1;

	/**
	 Real type.
	*/
	public static final int RealType = 2;

	/**
	 Date type.
	*/
	public static final int DateType = 3;

	/**
	 URI type.
	*/
	public static final int UriType = 4;

	/**
	 Prevents a default instance of the <see cref="XmpValueType"/> class from being created.
	*/
	private XmpValueType()
	{
	}

	/**
	 Contains all possible values of <see cref="XmpValueType"/>.
	*/
	private static final class XmpValueTypeInfo extends ConstantEnumBuilder
	{
		/**
		 Initializes a new instance of the <see cref="XmpValueTypeInfo"/> class.
		*/
		XmpValueTypeInfo()
		{
			super(XmpValueType.class, Integer.class);

			addConstant("Text", 0L);
			addConstant("Integer", 1L);
			addConstant("Real", 2L);
			addConstant("Date", 3L);
			addConstant("Uri", 4L);
		}
	}
}
