/*
 * Integer codes for kinds of fill, running without gaps from Unknown at 0 to Texture at 8. They
 * are registered with the project's Enum helper so that names and values can be looked up.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums;

public final class FillTypes extends com.belvovio.editor.internal.c.a.i.system.Enum
{

	/**
	 * Unknown is 0, the default value of an int field, so a fill type that was never set reads as
	 * Unknown.
	 */
	public static final int Unknown = 0;
	public static final int NoFill = 1;
	public static final int Uniform = 2;
	public static final int Fountain = 3;
	public static final int Postscript = 4;
	public static final int TwoColorPattern = 5;
	public static final int ImportedBitmap = 6;
	public static final int FullColorPattern = 7;
	public static final int Texture = 8;
	static
	{
		// Registers the definition once, when the class is first initialised.
		com.belvovio.editor.internal.c.a.i.system.Enum.<FillTypes>register(new FillTypesDefinition());
	}

	// Private constructor to prevent creation
	private FillTypes()
	{
		super();
	}

	/*Enum definition class*/
	private static final class FillTypesDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		FillTypesDefinition()
		{
			// A SimpleEnum with Integer values, so each code names a single fill kind and codes
			// are not ORed together.
			super(FillTypes.class, Integer.class);
			this.addConstant("Unknown", 0);
			this.addConstant("NoFill", 1);
			this.addConstant("Uniform", 2);
			this.addConstant("Fountain", 3);
			this.addConstant("Postscript", 4);
			this.addConstant("TwoColorPattern", 5);
			this.addConstant("ImportedBitmap", 6);
			this.addConstant("FullColorPattern", 7);
			this.addConstant("Texture", 8);
		}
	}
}
