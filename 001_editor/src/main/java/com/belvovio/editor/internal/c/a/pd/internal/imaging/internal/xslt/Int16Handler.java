/*
 * Handles a 16-bit signed type: parseAs converts the readValue text with ValueConverter.toShort
 * and wraps the Short, and compareValues orders two unwrapped Short values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

class Int16Handler extends SignedComparableHandler
{
	@Override
	public int getTypeCode()
	{
		return 45;
	}

	@Override
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType getValueType()
	{
		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(short.class);
	}

	@Override
	public Object parse(String s, Resolver resolver, NamespaceManager resolver2)
	{
		return parseAs(s, resolver, resolver2);
	}

	@Override
	com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject parseAs(String s, Resolver resolver, NamespaceManager resolver2)
	{
		return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.ValueWrapper<Short>(ValueConverter.toShort(readValue(s)));
	}

	@Override
	int compareValues(Object val1, Object val2)
	{
		// Unwrapping lets wrapped and bare Short values compare alike. Mismatched types give
		// indeterminate (2) instead of a sign.
		val1 = unwrap(val1);
		val2 = unwrap(val2);
		if (!(val1 instanceof Short) || !(val2 instanceof Short))
		{
			return OrderingResult.indeterminate;
		}
		if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver.equalsOrBothNull((Short)val1, (Short)val2))
		{
			return 0;
		}
		// The comparison is signed, so -3 sorts before 2. Equal values were already caught above.
		return (Short)val1 < (Short)val2 ? -1 : 1;
	}
}
