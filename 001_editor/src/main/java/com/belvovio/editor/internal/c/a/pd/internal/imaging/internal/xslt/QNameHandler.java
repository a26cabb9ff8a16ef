/*
 * Parses qualified names. parse reads the text with the namespace manager, adds the name's parts
 * to the name table and returns the XmlQualifiedName. parseAs wraps that result in a
 * QNameConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class QNameHandler extends NamedTypeHandler
{
	@Override
	public int getSortOrder()
	{
		return 10;
	}

	@Override
	public int getTypeCode()
	{
		return 29;
	}

	@Override
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType getValueType()
	{
		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(XmlQualifiedName.class);
	}

	/**
	 * Parses a string containing the name.
	 *
	 * @return The qualified name object.
	 */
	@Override
	public Object parse(String s, Resolver resolver, NamespaceManager resolver2)
	{
		// Both the name table and the namespace manager are required. A null for either throws
		// ArgumentNullException before any parsing starts.
		if (resolver == null)
		{
			throw new ArgumentNullException("name table");
		}

		if (resolver2 == null)
		{
			throw new ArgumentNullException("namespace manager");
		}

		XmlQualifiedName qname = XmlQualifiedName.parse(s, resolver2, true);
		// Registers the components in the name table.
		resolver.add(qname.getName()); // Local name.
		resolver.add(qname.getNamespace());
		return qname;
	}

	@Override
	com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject parseAs(String s, Resolver resolver, NamespaceManager resolver2)
	{
		// parseAs reuses parse, so the same null checks and name-table additions apply here too.
		Object qname = parse(s, resolver, resolver2);
		return new QNameConverter(qname instanceof XmlQualifiedName ? (XmlQualifiedName)qname : null);
	}
}
