package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Holds an XMP packet: the optional header and trailer processing instructions, the optional
 * x:xmpmeta element, the rdf:RDF root and the schema packages written inside it.
 */
public class XmpPacketWrapper implements IXmlValue
{
	private XmpHeaderPi header;
	private XmpTrailerPi trailer;
	private XmpMeta meta;
	private XmpRdfRoot rdfRoot;
	private final XmpPackageBaseCollection packages = new XmpPackageBaseCollection();

	public XmpPacketWrapper(XmpHeaderPi header, XmpTrailerPi trailer, XmpMeta meta)
	{
		this.header = header;
		this.trailer = trailer;
		this.meta = meta;
		// getXmlValue writes the packages inside the rdf root, so a packet always has one.
		this.rdfRoot = new XmpRdfRoot();
	}

	public XmpPacketWrapper()
	{
		this(new XmpHeaderPi(), new XmpTrailerPi(), null);
	}

	public XmpHeaderPi getHeader()
	{
		return header;
	}

	public void setHeader(XmpHeaderPi value)
	{
		header = value;
	}

	public XmpTrailerPi getTrailer()
	{
		return trailer;
	}

	public void setTrailer(XmpTrailerPi value)
	{
		trailer = value;
	}

	public XmpMeta getMeta()
	{
		return meta;
	}

	public void setMeta(XmpMeta value)
	{
		meta = value;
	}

	public XmpRdfRoot getRdfRoot()
	{
		return rdfRoot;
	}

	public void setRdfRoot(XmpRdfRoot value)
	{
		rdfRoot = value;
	}

	public XmpPackage[] getPackages()
	{
		return packages.getPackages();
	}

	public void addPackage(XmpPackage xmpPackage)
	{
		if (xmpPackage == null)
		{
			throw new ArgumentNullException("package");
		}
		packages.add(xmpPackage);
	}

	/**
	 * Gets the package with the namespace URI, or null when the packet has none.
	 */
	public XmpPackage getPackage(String namespaceUri)
	{
		if (StringHelper.isNullOrEmpty(namespaceUri))
		{
			throw new ArgumentNullException("namespaceUri");
		}
		return packages.getPackage(namespaceUri);
	}

	/**
	 * Gets the packet text: header, x:xmpmeta around rdf:RDF, one rdf:Description per package,
	 * trailer. A null header, meta or trailer is left out.
	 */
	@Override
	public String getXmlValue()
	{
		TextBuilder sb = new TextBuilder();
		if (header != null)
		{
			sb.append(header.getXmlValue());
			sb.append('\n');
		}

		String content = rdfRoot.getXmlValue();
		if (meta != null)
		{
			// The meta {0} takes the rdf root, whose own {0} then takes the packages.
			content = StringHelper.format(meta.getXmlValue(), new Object[]{content});
		}

		TextBuilder packagesXml = new TextBuilder();
		Iterator<XmpPackage> iterator = packages.iterator();
		try
		{
			while (iterator.hasNext())
			{
				XmpPackage xmpPackage = iterator.next();
				packagesXml.appendFormat("<{0} rdf:about=\"\" {1}>", new Object[]{"rdf:Description", xmpPackage.getXmlNamespace()});
				packagesXml.append(xmpPackage.getXmlValue());
				packagesXml.appendFormat("</{0}>", new Object[]{"rdf:Description"});
				packagesXml.append('\n');
			}
		}
		finally
		{
			if (Operators.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		sb.appendFormat(content, new Object[]{packagesXml.toString()});

		if (trailer != null)
		{
			sb.append('\n');
			sb.append(trailer.getXmlValue());
		}
		return sb.toString();
	}

	/**
	 * Gets the packet text (the same as getXmlValue).
	 */
	public String toXmlString()
	{
		return getXmlValue();
	}

	/**
	 * Gets the packet text as UTF-8 bytes, the encoding the header's byte order mark stands for.
	 */
	public byte[] getData()
	{
		return getXmlValue().getBytes(StandardCharsets.UTF_8);
	}
}
