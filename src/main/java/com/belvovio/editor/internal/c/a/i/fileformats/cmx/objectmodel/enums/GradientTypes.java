/*
 * Integer codes for gradient shapes, Linear 0, Elliptical 1, Conical 2 and Rectangular 3,
 * registered with the project's Enum helper as plain values that are not flags.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums;

public final class GradientTypes extends com.belvovio.editor.internal.c.a.i.system.Enum
{

	public static final int Linear = 0;
	public static final int Elliptical = 1;
	public static final int Conical = 2;
	public static final int Rectangular = 3;
	static
	{
		// Registration runs once, when the class is first initialised, and each pair must match
		// its field.
		com.belvovio.editor.internal.c.a.i.system.Enum.<GradientTypes>register(new GradientTypesDefinition());
	}
	
	// To prevent creation
	private GradientTypes()
	{
		super();
	}

	/*Enum definition class*/
	private static final class GradientTypesDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		GradientTypesDefinition()
		{
			super(GradientTypes.class, Integer.class);
			this.addConstant("Linear", 0);
			this.addConstant("Elliptical", 1);
			this.addConstant("Conical", 2);
			this.addConstant("Rectangular", 3);
		}
	}
}
