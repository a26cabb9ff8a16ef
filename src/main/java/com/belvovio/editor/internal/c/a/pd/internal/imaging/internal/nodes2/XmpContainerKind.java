package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Provides information about possible contaner kinds.
 
*/
public final class XmpContainerKind extends EnumBase
{
	static
	{
		// This registers the name table with EnumBase when the class is initialised. The int
		// constants are compile-time constants, so reading them alone does not trigger this.
		EnumBase.register(new XmpContainerKindInfo());
	}

	/**
	 One simple qualified value.
	*/
	public final static int SimpleContainer = 0;

	/**
	 A set of qualified properties.
	*/
	public final static int StructuredContainer = 1;

	/**
	 An array of qualified values.
	*/
	public final static int ArrayContainer = 2;

	/**
	 Prevents a default instance of the <see cref="XmpContainerKind"/> class from being created.
	*/
	private XmpContainerKind()
	{
	}

	/**
	 Contains all possible values of <see cref="XmpContainerKind"/>.
	*/
	private static final class XmpContainerKindInfo extends ConstantEnumBuilder
	{
		/**
		 Initializes a new instance of the <see cref="XmpContainerKindInfo"/> class.
		*/
		XmpContainerKindInfo()
		{
			super(XmpContainerKind.class, Integer.class);

			// The registered numbers must stay equal to the int constants above. The registered
			// names differ from the field names.
			addConstant("Simple", 0L);
			addConstant("Structured", 1L);
			addConstant("Array", 2L);
		}
	}
}
