/*
 * Integer codes for how line corners are joined, Mitered 0, Round 1 and Beveled 2, registered as
 * plain values with the project's Enum helper.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums;

public final class JoinTypes extends com.belvovio.editor.internal.c.a.i.system.Enum
{

	public static final int MiteredCorners = 0;
	public static final int RoundCorners = 1;
	public static final int BeveledCorners = 2;
	static
	{
		// Registration runs once, when the class is first initialised; a new join type needs both
		// a field and an addConstant line.
		com.belvovio.editor.internal.c.a.i.system.Enum.<JoinTypes>register(new JoinTypesDefinition());
	}

	// Private constructor to prevent creation
	private JoinTypes()
	{
		super();
	}

	/*Enum definition class*/
	private static final class JoinTypesDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		JoinTypesDefinition()
		{
			super(JoinTypes.class, Integer.class);
			this.addConstant("MiteredCorners", 0);
			this.addConstant("RoundCorners", 1);
			this.addConstant("BeveledCorners", 2);
		}
	}
}
