/*
 * Forms the base XML document for presentation parts. Element creation is delegated to a factory
 * registry that each subclass supplies through createContext, and the root and element lookups are
 * typed as ShapeConnectionElement. A static initializer builds two shared dictionaries, URI to
 * prefix and prefix to URI, from one paired array of namespace strings.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;

///<summary>
/// Represents Open XML document.
///</summary>
///<remarks>
/// One <b>XmlDocument</b> may contains only one root element.
///</remarks>
abstract class PresentationXmlDocument extends XmlDocument {
	StreamReader2 writer;
	RelationshipCollection reader;

	/**
	 * Both dictionaries are static and filled once, so every instance shares them.
	 */
	final static Dictionary<String, String> uriToPrefix = new Dictionary<String, String>();
	final static Dictionary<String, String> prefixToUri = new Dictionary<String, String>();

	/**
	 * Entries alternate URI and prefix, so the array must keep an even length because the loop
	 * reads i + 1. Adding a pair here updates both dictionaries.
	 */
	private static final String[] namespacePairs = {
		"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
		"r",
		
		"http://schemas.openxmlformats.org/presentationml/2006/main",
		"p",
		
		"http://schemas.microsoft.com/office/2006/activeX",
		"ox",
		
		"http://schemas.openxmlformats.org/drawingml/2006/main",
		"a",
		
		"http://schemas.microsoft.com/office/powerpoint/2010/main",
		"p14",
		
		"urn:schemas-microsoft-com:vml",
		"v",
		
		"http://schemas.openxmlformats.org/markup-compatibility/2006",
		"mc"
	};
	
	/**
	 * This list is separate from namespacePairs and holds only four of its URIs, so a new
	 * namespace pair does not appear here unless added by hand.
	 */
	final static String[] knownUris = {
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
			"http://schemas.openxmlformats.org/presentationml/2006/main",
			"http://schemas.openxmlformats.org/drawingml/2006/main",
			"http://schemas.microsoft.com/office/2006/activeX",
	};

	/**
	 * Prebuilt characters for an attribute string that binds the xml prefix to its namespace and
	 * sets xml:space to preserve.
	 */
	final static char[] xmlnsAttribute = StringHelper.toCharArray(StringHelper.format(" xmlns:xml=\"{0}\" xml:space=\"preserve\"", new Object[]{"http://www.w3.org/XML/1998/namespace"}));
	private final static char[] powerpointNamespace = StringHelper.toCharArray("http://schemas.microsoft.com/office/powerpoint/2010/main");
	private final static NameIndex choiceFallback;

	static
	{
		for (int i = 0; i < namespacePairs.length; i+=2)
		{
			uriToPrefix.set_Item(namespacePairs[i], namespacePairs[i + 1]);
			prefixToUri.set_Item(namespacePairs[i + 1], namespacePairs[i]);
		}
		
		choiceFallback = new NameIndex("Choice", "Fallback");
	}

	/**
	 * Called on every createElement, so whether the registry is built once or per call is up to
	 * the subclass.
	 */
	protected abstract XmlElementFactoryRegistry createContext();

	///<summary>
	///  Finds the first element with the specified name or returns null.
	///</summary>
	///<param name="namespaceURI">URI of the namespace.</param>
	///<param name="localName">Name of the local.</param>
	///<return>The first element matching the name, or null if no such element exists.</return>
	public final ShapeConnectionElement findElement(String namespaceURI, String localName) {
		XmlNodeList list = this.getElementsByTagName(namespaceURI, localName);
		// An empty match gives null instead of an error; otherwise the first match in document
		// order is used.
		if (list.getLength() < 1) {
			return null;
		}
		Object element = list.item(0);
		return TypeHelper.asType(element, ShapeConnectionElement.class);
	}

	///<summary>
	///  Returns the root element of the document.
	///</summary>
	///<return>The root element of the document.</return>
	public final ShapeConnectionElement getRoot() {
		// Calls super rather than getDocumentElement, because that override calls getRoot and
		// would otherwise loop forever. The cast throws if the root is some other element type.
		return (ShapeConnectionElement)super.getDocumentElement();
	}

	@Override
	public XmlElement createElement(String prefix, String name, String namespace) {
		XmlElement result = createContext().createElement(prefix, name, namespace, this);
		// A null from the factory becomes an exception, so this method never returns null.
		if (result != null) {
			return result;
		}

		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
	}

	@Override
	public XmlElement getDocumentElement() {
		return getRoot();
	}
}
