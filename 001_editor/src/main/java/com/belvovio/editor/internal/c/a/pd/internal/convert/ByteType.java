/*
 * Byte datatype: values are normalized, converted with ValueConvert.toByte and boxed, and compare
 * orders two byte values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.Boxed;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 *             <summary>
 *                 Byte
 *             </summary>
 *         
 */
class ByteType extends IntegerDatatype
{
	@Override
	public int getTypeId()
	{
		return 46;
	}

	@Override
	public RuntimeType getClrType()
	{
		return TypeHelper.typeOf(byte.class);
	}

	@Override
	public Object parse(String s, NameTable sd, NamespaceResolver nsr)
	{
		return parseTyped(s, sd, nsr);
	}

	@Override
	ValueType parseTyped(String s, NameTable sd, NamespaceResolver nsr)
	{
		return new Boxed<>(ValueConvert.toByte(normalize(s)));
	}

	@Override
	int compare(Object x, Object y)
	{
		// Unwrapping lets the boxed results of parseTyped be compared with plain Byte values; for
		// example, Boxed 5 against Byte 7 gives -1.
		x = unwrap(x);
		y = unwrap(y);
		// Any other pairing, including null, yields 2, which means not comparable. Java bytes are
		// signed, so -1 sorts below 0.
		if ((x instanceof Byte) && (y instanceof Byte))
			return RuntimeTypes.valuesEqual(((Byte)x), ((Byte)y)) ? 0 : (((Byte)x) < ((Byte)y) ? -1 : 1);
		else
			return 2;
	}
}
