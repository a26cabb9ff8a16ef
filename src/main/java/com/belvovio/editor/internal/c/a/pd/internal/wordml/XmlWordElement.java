/*
 * Represents one element of the Word XML model: a prefixed, namespaced name that carries either a
 * text value or a nested XmlNode of properties. Prefix and namespace default to "w" and the
 * NamespacesManager URI unless a constructor replaces them. The static countRefs walks an
 * XmlNode's attributes and child elements. It recurses into the properties of children that have
 * no text and adds up how many non-empty values it finds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.XmlWordElement")
public class XmlWordElement {
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.XmlWordElement._name")
	private String name;
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.XmlWordElement._namespace")
	private String namespace = NamespacesManager.getInstance().getNamespaceUri();
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.XmlWordElement._prefix")
	private String prefix = "w";
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.XmlWordElement._properties")
	private XmlNode properties;
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.XmlWordElement._value")
	private String value;

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Name")
	public final String getName() {
		return name;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Name")
	public final void setName(String value) {
		name = value;
	}

	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Ns")
	public String getNs() {
		return namespace;
	}

	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Ns")
	public void setNs(String value) {
		namespace = value;
	}

	/**
	 * Second accessor pair over the same namespace field as getNs and setNs, so a change made
	 * through either pair is seen by both.
	 */
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Ns1")
	public final String getNamespace() {
		return namespace;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Ns1")
	public final void setNamespace(String value) {
		namespace = value;
	}

	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Prefix")
	public String getPrefix() {
		return prefix;
	}

	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Prefix")
	public void setPrefix(String value) {
		prefix = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Properties")
	public final XmlNode getProperties() {
		return properties;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Properties")
	public final void setProperties(XmlNode value) {
		properties = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Value")
	public final String getValue() {
		return value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordElement.Value")
	public final void setValue(String value) {
		this.value = value;
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordElement.#ctor(string,IXmlWordProperties)")
	public XmlWordElement(String name, XmlNode properties) {
		this.name = name;
		this.properties = properties;
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordElement.#ctor(string,bool)")
	public XmlWordElement(String name, boolean emptyValue) {
		this.name = name;
		// With emptyValue the value is the empty string rather than null. countRefs treats both
		// the same way, and because properties stays null here, such an element adds nothing to
		// the count.
		if (emptyValue) {
			this.value = Strings.EMPTY;
		}
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordElement.#ctor(string,string)")
	public XmlWordElement(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordElement.#ctor(string,string,IXmlWordProperties)")
	public XmlWordElement(String prefix, String name, XmlNode properties) {
		// Delegates first so that name and properties are set, then replaces the default prefix.
		// The namespace keeps its default.
		this(name, properties);
		this.prefix = prefix;
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordElement.#ctor(string,string,IXmlWordProperties,string)")
	public XmlWordElement(String prefix, String name, XmlNode properties, String ns) {
		// Same as the three-argument form, but it also replaces the namespace. A null ns is stored
		// as it is.
		this(name, properties);
		this.prefix = prefix;
		namespace = ns;
	}

	@ApiType
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordElement.CountRefs(IXmlWordProperties)")
	public static int countRefs(XmlNode source) {
		int refCount = 0;
		XmlWordAttribute[] xmlWordAttributeArray = source.getAttributes();
		int n = xmlWordAttributeArray.length;

		for (int i = 0; i < n; i++) {
			XmlWordAttribute attr = xmlWordAttributeArray[i];
			if (attr.getValue() != null && attr.getValue().length() > 0) {
				refCount++;
			}
		}

		XmlWordElement[] xmlWordElementArray = source.getElements();
		n = xmlWordElementArray.length;

		for (int i = 0; i < n; i++) {
			XmlWordElement element = xmlWordElementArray[i];
			// A child with text counts once, and its properties are not visited even if they are
			// set, so text takes precedence over nested content.
			if (element.value != null && element.value.length() > 0) {
				refCount++;
			} else if (element.properties != null) {
				// Recursion depth follows the nesting of properties. A node reachable from itself
				// would recurse without end.
				refCount += countRefs(element.properties);
			}
		}

		return refCount;
	}
}
