/*
 * Handles a decimal-valued type: parseAs converts the readValue text with ValueConverter.toDecimal
 * and returns that DecimalValue directly. Unlike the integer handlers, it uses no ValueWrapper,
 * and it declares no comparison override.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

class TypeCodeHandler extends TypeHandler
{
	@Override
	public int getTypeCode()
	{
		return 52;
	}

	@Override
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType getValueType()
	{
		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DecimalValue.class);
	}

	@Override
	public Object parse(String s, Resolver resolver, NamespaceManager resolver2)
	{
		return parseAs(s, resolver, resolver2);
	}

	@Override
	com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject parseAs(String s, Resolver resolver, NamespaceManager resolver2)
	{
		return ValueConverter.toDecimal(readValue(s));
	}
}
