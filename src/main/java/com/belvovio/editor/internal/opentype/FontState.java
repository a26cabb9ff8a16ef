package com.belvovio.editor.internal.opentype;

/**
 * Receives the operators a FontProgramInterpreter meets, and reads their operands from the
 * interpreter's operand stack. The dictionary parsers and the charstring interpreters extend it.
 */
public abstract class FontState
{
	private final FontTables tables;

	protected FontState(FontTables tables)
	{
		this.tables = tables;
	}

	/**
	 * The interpreter this handler was made for.
	 */
	public final FontTables getTables()
	{
		return tables;
	}

	/**
	 * The interpreter's operand stack; operands pushed before an operator are read from here.
	 */
	public final PsStack getProfile()
	{
		return tables.getProfile();
	}

	public final ErrorSink getLogger()
	{
		return tables.getLogger();
	}

	/**
	 * The subroutines the interpreter was given.
	 */
	public final ByteArrayHolders getSubrs()
	{
		return tables.getSettings();
	}

	/**
	 * Runs the operator, consuming its operands from the operand stack.
	 */
	public abstract void applyOperator(String name);
}
