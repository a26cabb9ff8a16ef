/*
 * Handles a 64-bit signed type: parseAs converts the readValue text with
 * ValueConverter.toSignedLong and wraps the Long, and compareValues orders two unwrapped Long
 * values. UnsignedLongHandler extends this class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

class SignedLongHandler extends TypeHandler
{
	@Override
	public int getTypeCode()
	{
		return 48;
	}

	@Override
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType getValueType()
	{
		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(long.class);
	}

	@Override
	public Object parse(String s, Resolver resolver, NamespaceManager resolver2)
	{
		return parseAs(s, resolver, resolver2);
	}

	@Override
	com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject parseAs(String s, Resolver resolver, NamespaceManager resolver2)
	{
		return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.ValueWrapper<Long>(ValueConverter.toSignedLong(readValue(s)));
	}

	@Override
	int compareValues(Object val1, Object val2)
	{
		// Unwrapping makes wrapped and bare Long values compare alike. Any non-Long operand gives
		// indeterminate (2).
		val1 = unwrap(val1);
		val2 = unwrap(val2);
		if (!(val1 instanceof Long) || !(val2 instanceof Long))
		{
			return OrderingResult.indeterminate;
		}
		if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver.equalsOrBothNull((Long)val1, (Long)val2))
		{
			return 0;
		}
		// The order is signed, so Long.MIN_VALUE sorts before every other value.
		return (Long)val1 < (Long)val2 ? -1 : 1;
	}
}
