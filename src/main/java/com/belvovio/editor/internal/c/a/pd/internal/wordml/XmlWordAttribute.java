/*
 * Holds one attribute of the Word XML model as a prefix, local name, namespace URI and string
 * value. Unless a constructor sets them, the prefix is "w" and the namespace is the URI that the
 * NamespacesManager instance returns when the object is created. Nodes produce these attributes
 * from getAttributes, and XmlWordElement.countRefs counts only those whose value is non-empty. The
 * static enumToString helpers turn enum values into text suitable for an attribute value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute")
public class XmlWordAttribute {
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute._name")
	private String name;
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute._namespace")
	private String namespace = NamespacesManager.getInstance().getNamespaceUri();
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute._prefix")
	private String prefix = "w";
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute._value")
	private String value;

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.Name")
	public final String getName() {
		return name;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.Name")
	public final void setName(String value) {
		name = value;
	}

	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.Ns")
	public String getNs() {
		return namespace;
	}

	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.Ns")
	public void setNs(String value) {
		namespace = value;
	}

	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.Prefix")
	public String getPrefix() {
		return prefix;
	}

	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.Prefix")
	public void setPrefix(String value) {
		prefix = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.Value")
	public final String getValue() {
		return value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.Value")
	public final void setValue(String value) {
		this.value = value;
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.#ctor(string)")
	public XmlWordAttribute(String name) {
		this.name = name;
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.#ctor(string,IXmWordElementSimple)")
	public XmlWordAttribute(String name, ValueHolder element) {
		this.name = name;
		// A null holder leaves the value null instead of failing, so the attribute exists but
		// countRefs does not count it.
		if (element != null) {
			this.value = element.getValueAsString();
		}
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.#ctor(string,string)")
	public XmlWordAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.#ctor(string,string,string,string)")
	public XmlWordAttribute(String prefix, String name, String value, String ns) {
		this.prefix = prefix;
		this.name = name;
		this.value = value;
		this.namespace = ns;
	}

	@ApiType
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.EnumToString(T)")
	public static <T> String enumToString(Class<T> enumType, T value) {
		// The name comes from EnumHelper for the given type. When the helper reports its marker,
		// passing this result to the two-string constructor gives a null value, and so an
		// attribute that is not counted.
		String result = EnumHelper.getName(enumType, value);
		// The helper's "null value" marker maps to null
		return "null value".equals(result) ? null : result;
	}

	@Deprecated
	@ApiType
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.XmlWordAttribute.EnumToString(T)")
	public static <T> String enumToString(Class<T> enumType, int rawValue) {
		// Same lookup as the typed overload, but by the raw integer, with the same mapping of the
		// marker to null.
		String result = EnumHelper.getNameRaw(enumType, rawValue);
		return "null value".equals(result) ? null : result;
	}
}
