package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

/**
 * The rdf:RDF element of an XMP packet. Its attributes are the namespace declarations written on
 * rdf:RDF; the schema packages go between its tags.
 */
public final class XmpRdfRoot extends XmpElementBase implements IXmlValue
{
	public XmpRdfRoot()
	{
		// The rdf namespace is declared from construction; a parsed xmlns:rdf replaces it.
		registerNamespaceUri("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
	}

	/**
	 * Adds a namespace declaration. The prefix may be given bare ("dc") or as the attribute name
	 * ("xmlns:dc"); both store the attribute xmlns:dc.
	 */
	public void registerNamespaceUri(String prefix, String namespaceUri)
	{
		if (StringHelper.isNullOrEmpty(prefix))
		{
			throw new ArgumentNullException("prefix", "Prefix is not provided");
		}
		if (StringHelper.isNullOrEmpty(namespaceUri))
		{
			throw new ArgumentNullException("namespaceUri", "Namespace Uri is not provided");
		}
		addAttribute(prefix.startsWith("xmlns") ? prefix : "xmlns:" + prefix, namespaceUri);
	}

	/**
	 * Gets the namespace URI declared for the prefix, or null.
	 */
	public String getNamespaceUri(String prefix)
	{
		return getAttribute(prefix.startsWith("xmlns") ? prefix : "xmlns:" + prefix);
	}

	@Override
	public String getXmlValue()
	{
		TextBuilder sb = new TextBuilder();
		sb.appendFormat("<{0}", new Object[]{"rdf:RDF"});

		Iterator<KeyValuePair<String, String>> enumerator = attributes.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				KeyValuePair<String, String> attr = enumerator.next();
				sb.appendFormat(" {0}=\"{1}\"", new Object[]{attr.getKey(), attr.getValue()});
			}
		}
		finally
		{
			if (Operators.is(enumerator, IDisposable.class))
			{
				((IDisposable)enumerator).dispose();
			}
		}

		sb.append(">");
		// Like XmpMeta, the literal {0} is left in place for the packet to put the packages there.
		sb.appendLine("{0}");
		sb.appendFormat("</{0}>", new Object[]{"rdf:RDF"});

		return sb.toString();
	}
}
