/*
 * Integer codes for line cap styles, Square 0, Round 1 and ExtendedSquare 2. They are registered
 * with the project's Enum helper so that names and values can be looked up at run time.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums;

public final class CapsTypes extends com.belvovio.editor.internal.c.a.i.system.Enum
{

	public static final int Square = 0;
	public static final int Round = 1;
	public static final int ExtendedSquare = 2;
	/**
	 * Registration runs once, when the class is first initialised, and each name and value in the
	 * definition must match its constant.
	 */
	static
	{
		com.belvovio.editor.internal.c.a.i.system.Enum.<CapsTypes>register(new CapsTypesDefinition());
	}

	/// To prevent creation
	private CapsTypes() {
        super();
	}

	/*Enum definition class*/
	private static final class CapsTypesDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		CapsTypesDefinition() {
			super(CapsTypes.class, Integer.class);
			this.addConstant("Square", 0);
			this.addConstant("Round", 1);
			this.addConstant("ExtendedSquare", 2);
		}
	}
}
