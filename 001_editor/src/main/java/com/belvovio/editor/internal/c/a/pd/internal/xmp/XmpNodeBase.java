/*
 * Shared base for XMP nodes that holds a node's qualified name, the namespace provider it resolves
 * prefixes through, the options object used to create XML, and an ordered list of qualifiers.
 * Subclasses supply toXml, fromXml, canParse and getType, and the XmlNode constructors call
 * fromXml during construction. readQualifiers pulls qualifiers out of incoming RDF markup and
 * returns the node holding the real value. wrapQualifiers writes them back around an outgoing
 * element in the same shapes. The static createNode factories turn a classification code or a name
 * kind into a concrete node type, and qualifier changes are serialized on a private lock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

abstract class XmpNodeBase implements XmpChildNode
{
	/**
	 * Monitor for qualifier changes; getLock exposes it so subclasses can synchronize on the same
	 * object.
	 */
	private final Object lock = new Object();
	private XmpOptions document = null;
	private XmpQualifiedName qualifiedName;
	private XmpNamespaces namespaces;
	/**
	 * Kept in insertion order; addQualifier keeps it free of duplicates and lets xml:lang appear
	 * only as the sole entry.
	 */
	private GenericList<XmpQualifiedName> qualifiers = new GenericList<XmpQualifiedName>();

	@Override
	public String toString()
	{
		return StringUtil.concat(new String[]{getQualifiedName().getFullName(), " " , getQualifiedName().getValue().toString()});
	}

	protected Object getLock()
	{
		return lock;
	}

	/**
	 * The delegated constructor stores the provider first, then the name's prefix is registered
	 * only when the provider has no URI for it, so an existing mapping for that prefix is kept.
	 */
	protected XmpNodeBase(XmpQualifiedName qualifiedName, XmpNamespaces namespaceProvider, XmpOptions document, boolean allowNullNamespaces)
	{
		this(namespaceProvider, document, allowNullNamespaces);
		if (namespaceProvider.getNamespaceUri(qualifiedName.getPrefix()) == null)
		{
			namespaceProvider.addNamespace(qualifiedName.getPrefix(), qualifiedName.getNamespace());
		}
		this.qualifiedName = qualifiedName;
	}

	protected XmpNodeBase(XmpQualifiedName qualifiedName, XmpNamespaces namespaceProvider, XmpOptions document)
{
	this(qualifiedName, namespaceProvider, document, false);
}

	/**
	 * With a null provider and allowNullNamespaces set, the node serves as its own provider; the
	 * cast throws ClassCastException unless the concrete class implements XmpNamespaces. The name
	 * starts empty until a subclass or fromXml sets it.
	 */
	protected XmpNodeBase(XmpNamespaces namespaceProvider, XmpOptions document, boolean allowNullNamespaces)
{
	qualifiedName = XmpQualifiedName.empty();
	if (namespaceProvider != null)
	{
		this.namespaces = namespaceProvider;
	}
	else
	{
		if (!allowNullNamespaces)
		{
			throw new ArgumentNullException2("namespaceProvider");
		}
		else
		{
			this.namespaces = (XmpNamespaces)this;
		}
	}
	this.document = document;
}

	protected XmpNodeBase(XmpNamespaces namespaceProvider, XmpOptions document)
{
	this(namespaceProvider, document, false);
}

	/**
	 * fromXml runs inside this constructor, before any subclass field initializer or constructor
	 * body, so an override cannot rely on subclass fields being set yet.
	 */
	protected XmpNodeBase(XmlNode node, XmpNamespaces namespaceProvider, XmpOptions document, boolean allowNullNamespaces)
{
	this(namespaceProvider, document, allowNullNamespaces);
	fromXml(node);
}

	protected XmpNodeBase(XmlNode node, XmpNamespaces namespaceProvider, XmpOptions document)
{
	this(node, namespaceProvider, document, false);
}

	@Override
	public abstract XmlNode toXml();

	@Override
	public abstract void fromXml(XmlNode node);

	@Override
	public abstract boolean canParse(XmlNode node);

	@Override
	public XmpNamespaces getNamespaces()
{
	return namespaces;
}

	@Override
	public abstract int getType();

	@Override
	public XmpQualifiedName getQualifiedName()
{
	return qualifiedName;
}

	protected void setQualifiedName(XmpQualifiedName value)
{
	qualifiedName = value;
}

	@Override
	public XmpQualifiedName[] getQualifiers()
{
	// Returns a new array on each call, so callers cannot change the list through it.
	return qualifiers.toArray(new XmpQualifiedName[0]);
}

	@Override
	public boolean hasQualifiers()
{
	return qualifiers.size() > 0;
}

	@Override
	public void addQualifier(XmpQualifiedName qualifier)
{
	// Checks run in order: subclass veto, empty name, duplicate, then the xml:lang rules. Example:
	// with [] adding xml:lang succeeds, and a later add of any other name throws
	// InvalidOperationException; with [a] adding xml:lang throws ArgumentException.
	synchronized (lock)
	{
		if (!isValidQualifier(qualifier))
		{
			throw new InvalidOperationException2("Qualifier couldn't be added due to some restrictions");
		}
		if (qualifier.isEmpty())
		{
			throw new ArgumentException2("qualifier is empty");
		}
		if (qualifiers.indexOf(qualifier) >= 0)
		{
			throw new ArgumentException2("Qualifier already exists");
		}
		if (qualifier.equals(XmpQualifiedName.xmlLang()) && qualifiers.size() > 0)
		{
			throw new ArgumentException2("Can't add such qualifier.");
		}
		if (qualifiers.size() == 1 && qualifiers.get_Item(0).equals(XmpQualifiedName.xmlLang()))
		{
			throw new InvalidOperationException2("You can't add qualifier when xml:lang already exists. Remove xml:lang and try again.");
		}
		if (qualifiers.containsItem(qualifier))
		{
			throw new ArgumentException2("Such qualifier already exists");
		}
		qualifiers.addItem(qualifier);
	}
}

	@Override
	public void removeQualifier(String fullName)
{
	synchronized (lock)
	{
		// Iterates the array copy, so removing from the list inside the loop does not disturb
		// iteration; only the first name that matches is removed, and an unknown name does
		// nothing.
		for (XmpQualifiedName qualifiedName : getQualifiers())
		{
			if (StringUtil.equals(qualifiedName.getFullName(), fullName))
			{
				qualifiers.removeItem(qualifiedName);
				return;
			}
		}
	}
}

	/**
	 * Accepts two shapes, with names taken from the provider such as "rdf:Description": a node
	 * whose Description child holds a value child, or a node whose parseType attribute is
	 * "Resource" and that has a direct value child. Anything else, including null, gives false.
	 */
	protected boolean isValidNode(XmlNode node)
{
	if (node != null && node.hasChildNodes() && findChildByName(node, getNamespaces().getDescriptionName()) != null
			&& findChildByName(findChildByName(node, getNamespaces().getDescriptionName()), getNamespaces().getValueName()) != null)
	{
		return true;
	}
	else if (node == null || node.getAttributes() == null)
	{
		return false;
	}
	else if (node.getAttributes().getNamedItem(getNamespaces().getParseTypeName()) == null)
	{
		return false;
	}
	else if ("Resource".equals(node.getAttributes().getNamedItem(getNamespaces().getParseTypeName()).getValue()))
	{
		return findChildByName(node, getNamespaces().getValueName()) != null;
	}
	else
	{
		return false;
	}
}

	protected XmpOptions getDocument()
{
	// Nodes built without an options object fail here on any call that needs to create XML or
	// child nodes.
	if (document == null)
	{
		throw new ArgumentException2("_document");
	}
	return document;
}

	// Reads the qualifiers of the node and returns the node that holds its value.
	protected XmlNode readQualifiers(XmlNode node)
{
	// valueNode still equal to node after the scan means no value element was found, which is
	// rejected below.
	XmlNode valueNode = node;
	if (isValidNode(node))
	{
		XmlNode description = findChildByName(node, getNamespaces().getDescriptionName());
		for (XmlAttribute attribute : (Iterable<XmlAttribute>) description.getAttributes())
		{
			// xmlns attributes are namespace declarations, not qualifiers.
			if (!"xmlns".equals(attribute.getPrefix()))
			{
				addQualifier(new XmpQualifiedName(attribute.getPrefix(), attribute.getLocalName(), attribute.getNamespaceURI(), XmpValue2.fromString(attribute.getValue())));
			}
		}
		for (XmlNode child : (Iterable<XmlNode>) description.getChildNodes())
		{
			// A value element with exactly one child node holds the property's value; every other
			// child is turned into a node and its name recorded as a qualifier.
			if (child.getChildCount() == 1 && StringUtil.equals(child.getName(), getNamespaces().getValueName()))
			{
				valueNode = child;
				continue;
			}
			XmpChildNode qualifierNode = createNode(child, getNamespaces(), getDocument());
			if (qualifierNode != null)
			{
				addQualifier(qualifierNode.getQualifiedName());
			}
		}
		if (valueNode == node)
		{
			throw new ArgumentException2("Wrong format of XmlNode");
		}
	}
	else
	{
		// Without the Description form, the only qualifier read is an xml:lang attribute on the
		// node itself.
		XmlAttribute xmlLangAttribute = node.getAttributes().getNamedItem(XmpQualifiedName.xmlLang().getFullName());
		if (xmlLangAttribute != null)
		{
			addQualifier(new XmpQualifiedName(XmpQualifiedName.xmlLang(), new XmpValue2(xmlLangAttribute.getValue())));
		}
	}
	return valueNode;
}

	protected boolean isValidQualifier(XmpQualifiedName qualifier)
{
	// Every qualifier passes here unless a subclass overrides this; addQualifier asks it before
	// any other check.
	return true;
}

	/**
	 * Numbers use the invariant culture so the text does not depend on the machine locale; strings
	 * and unrecognized kinds fall back to toString.
	 */
	protected static String valueToString(XmpValue2 value)
{
	if (value == null)
	{
		throw new ArgumentNullException2("value");
	}
	if (value.isString())
	{
		return value.toString();
	}
	else if (value.isInt())
	{
		return Int32Helper.toText(value.getInt(), CultureInfo2.getInvariantCulture());
	}
	else if (value.isDouble())
	{
		return DoubleHelper.formatDouble(value.getDouble(), CultureInfo2.getInvariantCulture());
	}
	else if (value.isDate())
	{
		return value.getDateHolder().format("yyyy-MM-ddTHH:mm:ss.fK");
	}
	else
	{
		return value.toString();
	}
}

	public static XmpChildNode createNode(XmlNode node, XmpNamespaces nsProvider, XmpOptions document)
{
	// Codes come from the provider's rule chain: 0 simple, 1 array, 2 resource, 4 structure.
	// XmpNodeRule returns 4 when no rule accepts, so unmatched nodes become structures, while 3
	// and other codes throw.
	switch (nsProvider.getRules().classify(node))
	{
		case 0:
			return new XmpSimpleProperty(node, nsProvider, document);
		case 1:
			return new XmpArray2(node, nsProvider, document);
		case 2:
			return new XmpResourceProperty(node, nsProvider, document);
		case 4:
			return new XmpStructure(node, nsProvider, document, false);
	}
	throw new ArgumentOutOfRangeException2("Unknown/unsupported node type");
}

	public static XmpChildNode createNode(XmpQualifiedName qualifiedName, XmpNamespaces provider, XmpOptions document)
{
	// Kind 4 yields null rather than a node, so callers must check for null.
	switch (qualifiedName.getKind())
	{
		case 0:
			return new XmpSimpleProperty(qualifiedName, provider, document);
		case 1:
			return new XmpArray2(qualifiedName, provider, document);
		case 2:
			return new XmpResourceProperty(qualifiedName, provider, document);
		case 4:
			// structures are not created from a qualified name
			return null;
		default:
			throw new ArgumentOutOfRangeException2("field");
	}
}

	/**
	 * Returns the element that should receive the property value: the input itself, or the new
	 * value element inside a Description.
	 */
	protected XmlElement wrapQualifiers(XmlElement node)
{
	XmlElement descriptionObj = node;
	if (!hasQualifiers())
	{
		return descriptionObj;
	}
	// A lone xml:lang becomes an attribute on the node itself, matching the simple form that
	// readQualifiers reads back.
	if (getQualifiers().length == 1 && getQualifiers()[0].equals(XmpQualifiedName.xmlLang()))
	{
		//create simplest qualifier
		XmpQualifiedName qualifiedName = getQualifiers()[0];
		XmlAttribute xmlLangAttribute = (XmlAttribute) getDocument().createAttribute(qualifiedName.getPrefix(), qualifiedName.getLocalName(), qualifiedName.getNamespace());
		xmlLangAttribute.setValue(qualifiedName.getValue().toString());
		descriptionObj.getAttributes().append(xmlLangAttribute);
	}
	else
	{
		//create RDF qualifier structure
		XmlElement description = (XmlElement)getDocument().createElement(getNamespaces().getPrefix(), "Description", getNamespaces().getNamespaceUri());
		for (XmpQualifiedName qualifiedName : getQualifiers())
		{
			XmpChildNode item = createNode(qualifiedName, getNamespaces(), getDocument());
			description.appendChild(item.toXml());
		}
		descriptionObj.appendChild(description);
		XmlElement valueNode = (XmlElement)getDocument().createElement(getNamespaces().getPrefix(), "value", getNamespaces().getNamespaceUri());
		description.appendChild(valueNode);
		descriptionObj = valueNode;
	}
	return descriptionObj;
}

	/**
	 * Compares the prefixed name from getName, such as "rdf:value", and returns the first match,
	 * or null when there is none; rootNode must not be null.
	 */
	protected static XmlNode findChildByName(XmlNode rootNode, String name)
{
	if (rootNode.hasChildNodes())
	{
		for (XmlNode childElement : (Iterable<XmlNode>) rootNode.getChildNodes())
		{
			if (StringUtil.equals(childElement.getName(), name))
			{
				return childElement;
			}
		}
	}
	return null;
}
}
