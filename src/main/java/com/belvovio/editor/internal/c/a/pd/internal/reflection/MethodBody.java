package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Reflection.ExceptionHandlingClause;

/**
 * getLocalVariables and getExceptionClauses always throw. Only the scalar getters and getCode
 * return stored values.
 */
public final class MethodBody
{
	private ExceptionHandlingClause2[] localVariables;
	private ExceptionHandlingClause[] exceptionClauses;
	private byte[] code;
	private boolean initLocals;
	private int maxStack;
	private int codeSize;

	MethodBody()
	{
	}

	public IGenericList<ExceptionHandlingClause2> getLocalVariables()
	{
		throw new NotSupportedException3();
	}

	public IGenericList<ExceptionHandlingClause> getExceptionClauses()
	{
		throw new NotSupportedException3();
	}

	public boolean isInitLocals()
	{
		return initLocals;
	}

	public int getMaxStack()
	{
		return maxStack;
	}

	public int getCodeSize()
	{
		return codeSize;
	}

	/**
	 * Returns the stored array itself, so a caller that changes it changes this instance too.
	 */
	public byte[] getCode()
	{
		return code;
	}
}
