/*
 * Boolean datatype: the text is normalized, converted by ValueConvert.toBoolean and then boxed.
 * The type reports itself as numeric but unordered and not nullable, and it uses the boolean facet
 * flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.Boxed;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 *             <summary>
 *                 Boolean
 *             </summary>
 *         
 */
class BooleanType extends ValueType2
{
	BooleanType()
	{
		this.whitespaceMode = 2;
	}

	@Override
	int flags()
	{
		return boolFlags;
	}

	@Override
	public int getPrecision()
	{
		// Precision depends on the global typedValues setting: 12 when it is on, 0 otherwise.
		if (SchemaSettings.typedValues)
			return 12;
		else
			return 0;
	}

	@Override
	public int getTypeId()
	{
		return 13;
	}

	@Override
	public RuntimeType getClrType()
	{
		return TypeHelper.typeOf(boolean.class);
	}

	@Override
	public Object parse(String s, NameTable s2, NamespaceResolver n)
	{
		// parse returns the same Boxed value as parseTyped, not a raw boolean.
		return parseTyped(s, s2, n);
	}

	@Override
	ValueType parseTyped(String s, NameTable s2, NamespaceResolver n)
	{
		return new Boxed<>(ValueConvert.toBoolean(normalize(s)));
	}

	@Override
	public boolean isOrdered()
	{
		return false;
	}

	@Override
	public boolean isNumeric()
	{
		return true;
	}

	@Override
	public boolean isNullable()
	{
		return false;
	}

	@Override
	public int getOrdinal()
	{
		return 2;
	}
}
