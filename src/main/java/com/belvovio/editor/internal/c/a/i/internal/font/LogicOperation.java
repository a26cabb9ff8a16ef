package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 The logic operation.
*/
final class LogicOperation extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	/** 
	 The <c>None</c> value specifies that logic operation is not specified.
	*/
	public static final int NONE = 0;
	/** 
	 The <c>And</c> value define function so-called logic multiplication.
	 Where S is source pixel color, D is destination pixel color, then the result of Source AND Destination operation is S & D.
	*/
	public static final int AND = 1;
	/** 
	 The <c>Or</c> value define function so-called logic addition.
	 Where S is source pixel color, D is destination pixel color, then the result of Source OR Destination operation is S | D.
	*/
	public static final int OR = 2;
	/** 
	 The <c>Xor</c> value define function so-called is exclusive disjunction.
	 Where S is source pixel color, D is destination pixel color, then the result of Source XOR Destination operation is S ^ D.
	*/
	public static final int XOR = 3;

	static
	{
		// Each constant is registered under its name with the Enum helper; a new constant needs
		// its own addConstant line to be known by name.
		Enum.register(new Enum.SimpleEnum(LogicOperation.class,Integer.class)
			{
				{
					addConstant("NONE",NONE);
					addConstant("AND",AND);
					addConstant("OR",OR);
					addConstant("XOR",XOR);
				}
			}
		);
	}

	/**
	 * Only the int constants are used; the class is never instantiated.
	 */
	private LogicOperation()
	{
	}
}
