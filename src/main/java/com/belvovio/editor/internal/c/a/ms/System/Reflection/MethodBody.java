package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * This class represents the body of a method or constructor: the maximum stack size, whether local
 * variables are initialized, the Intermediate Language (IL) code stream, and the local variables.
 */
public final class MethodBody
{
	/**
	 * The constructor is package-private and no field is assigned in this class, so every value
	 * read here is set from within this package.
	 */
	private ExceptionHandlingClause[] clauses;
	private LocalVariableInfo[] locals;
	private byte[] il;
	private boolean init_locals;
	private int sig_token;
	private int max_stack;

	MethodBody()
	{
	}

	public IGenericList<ExceptionHandlingClause> getExceptionHandlingClauses()
	{
		throw new NotImplementedException();
	}

	public IGenericList<LocalVariableInfo> getLocalVariables()
	{
		throw new NotImplementedException();
	}

	public boolean getInitLocals()
	{
		return init_locals;
	}

	public int getLocalSignatureMetadataToken()
	{
		return sig_token;
	}

	public int getMaxStackSize()
	{
		return max_stack;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller that writes to it changes this
	 * body's code bytes.
	 */
	public byte[] getILAsByteArray()
	{
		return il;
	}
}
