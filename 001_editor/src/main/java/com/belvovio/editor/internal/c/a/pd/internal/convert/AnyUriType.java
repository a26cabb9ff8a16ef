/*
 * Handles anyURI values: parse normalizes the text and wraps it in a ParsedUri, parseTyped wraps
 * that result in a UriValue, and the reported runtime type is Uri.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 *             <summary>
 *                 AnyUri
 *             </summary>
 *         
 */
class AnyUriType extends AtomicDatatype
{
	@Override
	public int getPrecision()
	{
		return 0;
	}

	@Override
	public int getTypeId()
	{
		return 28;
	}

	@Override
	public RuntimeType getClrType()
	{
		return TypeHelper.typeOf(Uri.class);
	}

	@Override
	public Object parse(String s, NameTable sd, NamespaceResolver nsr)
	{
		return new ParsedUri(normalize(s));
	}

	@Override
	ValueType parseTyped(String s, NameTable sd, NamespaceResolver nsr)
	{
		// Going through parse keeps normalization identical for both entry points.
		return new UriValue((ParsedUri) parse(s, sd, nsr));
	}
}
