/*
 * Implements the XSLT system-property function. The single argument is evaluated to a string and
 * resolved as a qualified name against the namespace resolver given at construction. It maps to a
 * fixed string only when that name lies in the XSLT namespace.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XPathException;
import com.belvovio.editor.internal.support.internal.KeywordTable;

class SystemPropertyFunction extends XsltFunction {
	public SystemPropertyFunction(FunctionArguments args, NamespaceResolver nsm) {
		super(args);
		if (args == null || args.getNext() != null)
			throw new XPathException(
					"com.example.pdf.internal.system-property takes 1 arg");

		this.argument = args.getArgument();
		this.context = nsm;
	}

	@Override
	public final int getReturnType() {
		return 1;
	}

	@Override
	final boolean isPeer() {
		return argument.isPeer();
	}

	// Fields
	private Expression argument;
	private NamespaceResolver context;

	// Static Fields
	private static final KeywordTable propertyNames = new KeywordTable(
			"version", "vendor", "vendor-url");

	@Override
	public final Object evaluate(NodeIterator context) {
		String name = argument.evaluateString(context);
		XmlQualifiedName qname = QualifiedNameHelper.fromString(name, this.context);

		if ("http://www.w3.org/1999/XSL/Transform".equals(qname.getNamespace())) {

			// indexOf positions follow the table's order, so the name version gives 0 and returns
			// "1.0". A name outside the table, or outside the XSLT namespace, ends at the empty
			// string.
			switch (propertyNames.indexOf(qname.getName())) {
			case 0:

				return "1.0";
			case 1:

				return "Mono";
			case 2:

				return "http://www.go-mono.com/";
			}
		}

		return "";
	}
}
