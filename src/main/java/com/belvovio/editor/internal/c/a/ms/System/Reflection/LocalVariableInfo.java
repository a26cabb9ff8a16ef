package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Represents the local variables declared in the method body
 * 
 * 
 */
public class LocalVariableInfo
{
	RuntimeType type;
	boolean is_pinned;
	int position;

	LocalVariableInfo()
	{

	}

	/**
	 * Gets a value indicating whether the object referred to by the local
	 * variable is pinned in memory
	 * 
	 * @return  Boolean
	 */
	public boolean isPinned()
	{
		return is_pinned;
	}

	/**
	 * gets the index of the local variable within the method body
	 * 
	 * @return  Int32
	 */
	public int getLocalIndex()
	{
		// Only the low 16 bits form the index; for example, position 0x10003 gives 3.
		return position & 0xffff;
	}

	/**
	 * gets the Type of the local variable
	 * 
	 * @return  Type
	 */
	public RuntimeType getLocalType()
	{
		return type;
	}

	@Override
	public String toString()
	{
		if (is_pinned)
		{
			// Prints the full position, not the masked index from getLocalIndex.
			return StringExtensions.format("{0} ({1}) (pinned)", type,
					position);
		}
		else
		{
			return StringExtensions.format("{0} ({1})", type, position);
		}
	}
}
