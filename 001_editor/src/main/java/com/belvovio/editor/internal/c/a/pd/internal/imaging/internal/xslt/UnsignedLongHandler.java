/*
 * Handles an unsigned 64-bit type on top of SignedLongHandler. Parsing goes through
 * ValueConverter.toUnsignedLong, but the value is still stored and reported as a Java long.
 * compareValues replaces the signed ordering.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

class UnsignedLongHandler extends SignedLongHandler
{
	@Override
	public int getTypeCode()
	{
		return 49;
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
		return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.ValueWrapper<Long>(ValueConverter.toUnsignedLong(readValue(s)));
	}

	@Override
	int compareValues(Object val1, Object val2)
	{
		// Operands are unwrapped as in the parent, and any non-Long operand gives indeterminate
		// (2). Equal values return 0 before the masked comparison.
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
		long val1UInt = (long)val1 & 0xFFFFFFFFL;
		long val2UInt = (long)val2 & 0xFFFFFFFFL;
		return (val1UInt < val2UInt) ? -1 : 1;
	}
}
