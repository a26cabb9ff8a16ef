package com.belvovio.editor.internal.presentation;

import static com.belvovio.editor.internal.c.a.s.ms.System.Strings.EMPTY;

/// <summary>
/// Default provider that gives no style and empty text.
/// </summary>
class DefaultPropertyProvider implements TextResolver
{

	/// <summary>
	/// Always returns empty <see cref="FormulaValue"/>.
	/// </summary>
	/// <param name="shape">The parent shape.</param>
	/// <returns>Empty <see cref="FormulaValue"/> instance.</returns>
	@Override
	public final FormulaValue resolveStyle(ShapeOwner shape)
	{
		// Returns FormulaValue.empty() for every shape, because the argument is never read.
		return FormulaValue.empty();
	}

	/// <summary>
	/// Always returns empty string.
	/// </summary>
	/// <param name="address">The cell address.</param>
	/// <returns>Empty string.</returns>
	@Override
	public final String resolveText(CellAddress address)
	{
		// The address is never read, so every cell resolves to the empty string.
		return EMPTY;
	}

	/**
	 * Default transformation of object to string.
	 */
	@Override
	public String toString()
	{
		// Also renders as the empty string.
		return EMPTY;
	}
}
