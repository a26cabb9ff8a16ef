/*
 * Handles a byte type: parseAs converts the readValue text with ValueConverter.toByte and wraps
 * it, and compareValues orders two unwrapped Byte values as unsigned numbers from 0 to 255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

class ByteHandler extends UnsignedByteHandler
{
	@Override
	public int getTypeCode()
	{
		return 51;
	}

	@Override
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType getValueType()
	{
		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(byte.class);
	}

	@Override
	public Object parse(String s, Resolver resolver, NamespaceManager resolver2)
	{
		return parseAs(s, resolver, resolver2);
	}

	@Override
	com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject parseAs(String s, Resolver resolver, NamespaceManager resolver2)
	{
		return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.ValueWrapper<Byte>(ValueConverter.toByte(readValue(s)));
	}

	@Override
	int compareValues(Object val1, Object val2)
	{
		// Unwrapping lets wrapped and bare Byte values compare alike. An operand of any other type
		// yields indeterminate (2) rather than a sign.
		val1 = unwrap(val1);
		val2 = unwrap(val2);
		if (!(val1 instanceof Byte) || !(val2 instanceof Byte))
		{
			return OrderingResult.indeterminate;
		}
		if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver.equalsOrBothNull((Byte)val1, (Byte)val2))
		{
			return 0;
		}
		// Masking with 0xFF reads the byte as unsigned, so -1 becomes 255 and sorts above 1.
		int val1UInt = (byte)val1 & 0xFF;
		int val2UInt = (byte)val2 & 0xFF;
		return (val1UInt < val2UInt) ? -1 : 1;
	}
}
