/*
 * Root of the XMP tree that reads and writes the rdf:RDF element, optionally wrapped in x:xmpmeta,
 * and owns the prefix-to-URI map. It is itself the namespace provider handed to every child node.
 * fromXml registers declared namespaces and turns both attribute-shorthand properties and child
 * elements of each Description into nodes through createNode, whose type comes from the rule chain
 * built in getRules. toXml writes all children under one Description, while toXmpPacket groups
 * them into one Description per namespace prefix. Namespace additions and the qualified-name
 * snapshot lock the monitor shared with the base node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.convert.RdfDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class XmpRdfContainer extends XmpContainer implements XmpRootNode
{
	/**
	 * Prefix to URI; set by fromXml or by the options-only constructor.
	 */
	private HashMap<String, String> namespaceMap;
	private String prefix;
	/**
	 * canParse compares the document's RDF namespace against this value.
	 */
	private String rdfNamespaceUri = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	private ResizableList rules;
	private RdfDocument rdfDocument = null;

	@Override
	protected boolean isValidChild(XmpChildNode value)
	{
		// The root allows one child per full name, so a second "dc:title" is rejected.
		if (!super.isValidChild(value))
		{
			return false;
		}
		else
		{
			return findChildByFullName(value.getQualifiedName().getFullName()) == null;
		}
	}

	public XmpRdfContainer(XmlNode node, XmpOptions document)
	{
		// A null provider with allowNullNamespaces makes the container its own provider; the base
		// constructor then runs fromXml on node.
		super(node, null, document, true);
	}

	public XmpRdfContainer(XmpOptions document)
	{
		super(null, document, true);
		namespaceMap = new HashMap<String, String>();
		prefix = "rdf";
	}

	@Override
	public String getNamespaceUri(String prefix)
	{
		return getNamespaceUri(prefix, false);
	}

	final String getNamespaceUri(String prefix, boolean hierarchical)
	{
		// Returns null for an unregistered prefix, which is what makes the base constructor call
		// addNamespace.
		if (namespaceMap.containsKey(prefix))
		{
			return namespaceMap.get(prefix);
		}

		return null;
	}

	@Override
	public void registerNamespace(String prefix, String namespace, String schemaLocation)
	{
		// nothing to do
	}

	@Override
	public String getPrefix(String namespace)
	{
		// Returns the first prefix mapped to the URI; if several prefixes share one URI, HashMap
		// iteration order decides which.
		Map.Entry<String, String> pair;
		Iterator<Map.Entry<String, String>> tempVar = namespaceMap.entrySet().iterator();
		while (tempVar.hasNext())
		{
			pair = tempVar.next();
			if (StringUtil.equals(pair.getValue(), namespace))
			{
				return pair.getKey();
			}
		}
		return null;
	}

	public final XmlNode toXmpPacket()
	{
		XmlElement container = (XmlElement) getDocument().createElement("x", "xmpmeta", "adobe:ns:meta/");

		XmlAttribute toolkitAttribute = (XmlAttribute) getDocument().createAttribute("x", "xmptk", "adobe:ns:meta/");
		toolkitAttribute.setValue("Adobe XMP Core 4.2.1-c041 52.342996, 2008/05/07-20:48:00        ");

		XmlElement rdf = (XmlElement) getDocument().createElement(getPrefix(), "RDF", getNamespaceUri());
		container.appendChild(rdf);

		// one rdf:Description per registered namespace other than rdf
		int descriptionCount = 0;
		// Description order follows HashMap iteration, not registration order. Example: a map of
		// rdf, dc and xmp yields two Descriptions, one for dc and one for xmp.
		for (HashMap.Entry<String, String> keyPair : namespaceMap.entrySet())
		{
			// The rdf prefix gets no Description; it is only declared on the RDF element.
			if ("rdf".equals(keyPair.getKey()))
			{
				rdf.setAttribute("xmlns:rdf", keyPair.getValue());
				continue;
			}

			XmlElement description = (XmlElement) getDocument().createElement(getPrefix(), "Description", getNamespaceUri());
			XmlAttribute about = (XmlAttribute) getDocument().createAttribute(getPrefix(), "about", getNamespaceUri());
			about.setValue("");
			description.getAttributes().append(about);
			description.setAttribute(StringUtil.concat(new String[]{"xmlns:", keyPair.getKey()}), keyPair.getValue());

			for (XmpChildNode child : this)
			{
				if (StringUtil.equals(child.getQualifiedName().getPrefix(), keyPair.getKey()))
				{
					// A dc:description resource property is switched to resource form before it is
					// serialized.
					if ("description".equals(child.getQualifiedName().getLocalName()) && "dc".equals(child.getQualifiedName().getPrefix()) && TypeHelper.isInstance(child, XmpResourceProperty.class))
					{
						((XmpResourceProperty)child).setResource(true);
					}
					description.appendChild(child.toXml());
				}
			}

			rdf.appendChild(description);
			descriptionCount++;
		}

		// With no prefix other than rdf registered, one Description is still written, holding only
		// children whose prefix is empty.
		if (descriptionCount == 0)
		{
			XmlElement description = (XmlElement)getDocument().createElement(getPrefix(), "Description", getNamespaceUri());
			XmlAttribute about = (XmlAttribute)getDocument().createAttribute(getPrefix(), "about", getNamespaceUri());
			about.setValue("");
			description.getAttributes().append(about);
			for (XmpChildNode child : this)
			{
				if (StringUtil.equals(child.getQualifiedName().getPrefix(), ""))
				{
					description.appendChild(child.toXml());
				}
			}

			rdf.appendChild(description);
		}
		return container;
	}

	@Override
	public XmlNode toXml()
	{
		// Unlike toXmpPacket, every namespace is declared on the RDF element and all children
		// share a single Description.
		XmlElement container = (XmlElement) getDocument().createElement("x", "xmpmeta", "adobe:ns:meta/");

		XmlElement rdf = (XmlElement) getDocument().createElement(getPrefix(), "RDF", getNamespaceUri());
		container.appendChild(rdf);

		for (HashMap.Entry<String, String> keyPair : namespaceMap.entrySet())
		{
			XmlAttribute namespaceAttribute = (XmlAttribute) getDocument().createAttribute(StringUtil.concat(new String[]{"xmlns", ":", keyPair.getKey()}));
			namespaceAttribute.setValue(keyPair.getValue()
					.toString());
			rdf.getAttributes().append(namespaceAttribute);
		}

		XmlElement description = (XmlElement) getDocument().createElement(getPrefix(), "Description", getNamespaceUri());
		XmlAttribute about = (XmlAttribute) getDocument().createAttribute(getPrefix(), "about", getNamespaceUri());
		about.setValue("");
		description.getAttributes().append(about);
		rdf.appendChild(description);
		for (XmpChildNode child : this)
		{
			description.appendChild(child.toXml());
		}
		return container;
	}

	@Override
	public void fromXml(XmlNode node)
	{
		// Resetting comes first because canParse compares against rdfNamespaceUri, and when called
		// from the base constructor these fields have not yet been set by this class.
		this.namespaceMap = new HashMap<String, String>();
		this.prefix = "rdf";
		this.rdfNamespaceUri = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
		if (!this.canParse(node))
		{
			throw new ArgumentException2("Wrong format of the node.");
		}

		// An xmpmeta wrapper is stepped over; canParse has already checked that its first child is
		// the RDF element.
		if ("xmpmeta".equals(node.getLocalName()))
		{
			node = node.getFirstChild();
		}

		// Taking the document's own prefix keeps the names built by getValueName and the other
		// name getters in step with this document's element names.
		this.prefix = node.getPrefix();
		this.rdfNamespaceUri = node.getNamespaceOfPrefix(getPrefix());
		for (XmlAttribute attr : (Iterable<XmlAttribute>) node.getAttributes())
		{
			if ("xmlns".equals(attr.getPrefix()))
			{
				addNamespace(attr.getLocalName(), attr.getValue());
			}
		}


		for (XmlNode child : (Iterable<XmlNode>) node.getChildNodes())
		{
			// Nodes without an attribute collection, such as text between Descriptions, have
			// nothing to read.
			if (child.getAttributes() == null)
			{
				continue;
			}

			for (XmlAttribute attribute : (Iterable<XmlAttribute>) child.getAttributes())
			{
				if ("xmlns".equals(attribute.getPrefix()))
				{
					addNamespace(attribute.getLocalName(), attribute.getValue());
				}
				else
				{
					// Any attribute named about is skipped by local name, whatever its prefix.
					if (!"about".equals(attribute.getLocalName()))
					{
						String prefixName = attribute.getPrefix();
						// An unprefixed attribute takes the prefix of the element it sits on.
						if (StringUtil.equals(attribute.getPrefix(), ""))
						{
							prefixName = child.getPrefix();
						}
						// An attribute property is added only if no child with that full name
						// exists yet.
						if (this.findChildByFullName(StringUtil.concat(new String[]{prefixName, ":", attribute.getLocalName()})) == null)
						{
							XmpChildNode simpleProperty = createNode(new XmpQualifiedName(prefixName, attribute.getLocalName(), child.getNamespaceOfPrefix(prefixName) , XmpValue2.fromString(attribute.getValue())), this, getDocument());
							if (simpleProperty != null)
							{
								add(simpleProperty);
							}

						}

					}
				}
			}

			// Child elements of each Description become nodes of the kind chosen by the rule
			// chain.
			for (XmlNode node2 : (Iterable<XmlNode>) child.getChildNodes())
			{

				XmpChildNode childNode = createNode(node2, this, getDocument());
				if (childNode != null)
				{
					add(childNode);
				}
			}
		}

	}

	@Override
	public boolean canParse(XmlNode node)
	{
		// Exactly one child is required before either accepted shape is checked.
		if (node == null || node.getChildCount() != 1)
		{
			return false;
		}

		if ("RDF".equals(node.getLocalName()) && StringUtil.equals(node.getNamespaceOfPrefix(node.getPrefix()), getNamespaceUri()))
		{
			return true;
		}
		else
		{
			return "xmpmeta".equals(node.getLocalName()) && "adobe:ns:meta/".equals(node.getNamespaceOfPrefix(node.getPrefix())) && node.hasChildNodes() && "RDF".equals(node.getFirstChild().getLocalName()) && StringUtil.equals(node.getFirstChild().getNamespaceOfPrefix(node.getFirstChild().getPrefix()), getNamespaceUri());
		}
	}

	@Override
	public int getType()
	{
		// Code 3 has no case in createNode(XmlNode), so that factory never builds a root.
		return 3;
	}

	@Override
	public void addNamespace(String prefix, String namespace)
	{
		synchronized (super.getLock())
		{
			// Both arguments must be non-empty, and a prefix already in the map keeps its first
			// URI.
			if (namespace == null || StringUtil.equals(namespace, ""))
			{
				throw new ArgumentNullException2("namespaceURI");
			}
			if (prefix == null || StringUtil.equals(prefix, ""))
			{
				throw new ArgumentNullException2("prefix");
			}
			if (namespaceMap.containsKey(prefix))
			{
				return;
			}
			try
			{
				// A trial element creation validates the prefix and URI; a SystemException2 there
				// becomes an ArgumentException and nothing is recorded.
				getDocument().createElement(prefix, "test", namespace);
			}
			catch (SystemException2 ex)
			{
				throw new ArgumentException2("prefix or namespace have incorrect format.");
			}
			// The pair is recorded both in the local map and in the lazily created RdfDocument.
			namespaceMap.put(prefix, namespace);
			getRdfDocument().addNamespace(prefix, namespace);
		}
	}

	private RdfDocument createRdfDocument()
	{
		return new RdfDocument(getDocument().getRoot());
	}

	@Override
	public final RdfDocument getRdfDocument()
	{
		if (rdfDocument == null)
		{
			rdfDocument = createRdfDocument();
		}
		return rdfDocument;
	}

	@Override
	public String getPrefix()
	{
		return prefix;
	}

	@Override
	public String getNamespaceUri()
	{
		return rdfNamespaceUri;
	}

	@Override
	public ResizableList getRules()
	{
		if (rules == null)
		{
			// Built on first use and tried in the order resource, array, simple; the first
			// canParse that accepts wins, and otherwise classify yields 4, a structure.
			rules = new XmpNodeRule(new XmpResourceProperty(this, getDocument())).setNext(new XmpNodeRule(new XmpArray2(this, getDocument())).setNext(new XmpNodeRule(new XmpSimpleProperty(this, getDocument()))));
		}
		return rules;
	}

	@Override
	public String getValueName()
	{
		// Example: with prefix "rdf" this gives "rdf:value", the form that findChildByName
		// compares against.
		return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "value"});
	}

	@Override
	public String getLiName()
	{
		return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "li"});
	}

	@Override
	public String getSeqName()
	{
		return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "Seq"});
	}

	@Override
	public String getBagName()
	{
		return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "Bag"});
	}

	@Override
	public String getAltName()
	{
		return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "Alt"});
	}

	@Override
	public String getDescriptionName()
	{
		return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "Description"});
	}

	@Override
	public String getParseTypeName()
	{
		return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "parseType"});
	}

	@Override
	public String getResourceName()
	{
		return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "resource"});
	}

	@Override
	public XmpQualifiedName getQualifiedName()
	{
		synchronized (super.getLock())
		{
			// Rebuilds the name's value on each call as a snapshot of every child, one entry of
			// full name and value per child in iteration order.
			Map.Entry[] pairs = (Map.Entry[])Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(Map.Entry.class), getCount()));
			int i = 0;
			for (XmpChildNode child : this)
			{
				XmpQualifiedName qualifiedName = child.getQualifiedName();
				pairs[i++] = new AbstractMap.SimpleEntry<String, XmpValue2>(qualifiedName.getFullName(), qualifiedName.getValue());
			}
			setQualifiedName(new XmpQualifiedName(super.getQualifiedName(), new XmpValue2(pairs)));
			return super.getQualifiedName();
		}
	}

	@Override
	public XmpChildNode findChildByFullName(String name)
	{
		for (XmpChildNode child : this)
		{
			if (StringUtil.equals(child.getQualifiedName().getFullName(), name))
			{
				return child;
			}
		}

		return null;
	}
}
