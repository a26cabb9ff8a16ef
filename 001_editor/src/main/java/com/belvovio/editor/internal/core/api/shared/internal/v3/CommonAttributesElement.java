package com.belvovio.editor.internal.core.api.shared.internal.v3;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.dom.NodeSelection;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;

/**
 * Element that exposes the common attributes (id, title, lang, dir, class, style) as strings and
 * offers typed read and write helpers for other attributes.
 */
public class CommonAttributesElement extends DomElement {
	/**
	 * Conversions use this fixed en-US context, so parsing does not follow the machine's default
	 * locale.
	 */
	private static final BindingContext locale = new BindingContext("en-US");

	public CommonAttributesElement(QualifiedName qualifiedName, DomDocument document) {
		super(qualifiedName, document);

	}

	/**
	 * Gets the ID of the element
	 * @return the ID of the element
	 */
	public final String getId() {
		// A missing id yields an empty string, never null; the other string getters below behave
		// the same way.
		return this.getStringAttribute("id", StringHelper.EMPTY);
	}

	public final void setId(String value) {
		setAttribute("id", value);
	}

	/**
	 * Gets the title of the element
	 * @return the title of the element
	 */
	public final String getTitle() {
		return this.getStringAttribute("title", StringHelper.EMPTY);
	}

	public final void setTitle(String value) {
		setAttribute("title", value);
	}

	/**
	 * Gets the lang attribute of the element
	 * @return the lang attribute of the element
	 */
	public final String getLang() {
		return this.getStringAttribute("lang", StringHelper.EMPTY);
	}

	public final void setLang(String value) {
		setAttribute("lang", value);
	}

	/**
	 * Gets the dir attribute of the element
	 * @return the dir attribute of the element
	 */
	public final String getDir() {
		return this.getStringAttribute("dir", StringHelper.EMPTY);
	}

	public final void setDir(String value) {
		setAttribute("dir", value);
	}

	/**
	 * Gets the class attribute of the element
	 * @return the class attribute of the element
	 */
	public final String getCssClass() {
		return this.getStringAttribute("class", StringHelper.EMPTY);
	}

	public final void setCssClass(String value) {
		setAttribute("class", value);
	}

	/**
	 * Gets the style attribute of the element
	 * @return the style attribute of the element
	 */
	public final String getStyle3() {
		return this.getStringAttribute("style", StringHelper.EMPTY);
	}

	public final void setStyle(String value) {
		setAttribute("style", value);
	}

	/**
	 * Returns defaultValue when the attribute is absent or its text cannot be converted to type,
	 * so callers never see a conversion exception.
	 */
	protected final <T> T getAttribute(String name, T defaultValue, Class<T> type) {
		T result = defaultValue;
		String strValue = this.getAttribute(name);
		if (strValue != null) {
			result = deserializeValue(strValue, defaultValue, type);
		}

		return result;
	}

	/**
	 * Only the part of the value matched by pattern is converted, so text around it is ignored. If
	 * nothing matches, or the match cannot be converted, defaultValue is returned.
	 */
	protected final <T> T getParsedAttribute(String name, T defaultValue, Class<T> type, String pattern) {
		T result = defaultValue;
		String strValue = this.getAttribute(name);
		if (strValue != null) {
			RegexMatch match = new RegexPattern(pattern).match(strValue);
			if (match.isSuccess()) {
				result = deserializeValue(match.getValue(), defaultValue, type);
			}
		}

		return result;
	}

	/**
	 * Any RuntimeException from the conversion is swallowed and defaultValue is returned. The
	 * target type is chosen from the type code of type.
	 */
	private <T> T deserializeValue(String strValue, T defaultValue, Class<T> type) {
		T result = defaultValue;
		try {
			// The cast is unchecked, so type must match T for the result to be usable without a
			// ClassCastException later.
			// Convert2 parses with invariant rules, which agree with en-US for these values.
			result = (T) Convert2.changeType(strValue, TypeHelper.getTypeInfo(type));
		} catch (RuntimeException ex) {
			// a value that cannot be converted falls back to the default
		}

		return result;
	}

	protected final void setIntAttribute(String localName, int value) {
		setAttribute(localName, Int32.toStringValue(value));
	}

	protected final void setFloatAttribute(String localName, float value) {
		setAttribute(localName, SingleUtils.toInvariantString(value));
	}

	protected final void setStringAttribute(String localName, String value) {
		setAttribute(localName, value);
	}

	protected final void setBooleanAttribute(String localName, boolean value) {
		// Always writes lowercase "true" or "false".
		final String valString = value ? "true" : "false";
		setAttribute(localName, valString);
	}

	/**
	 * A present attribute whose node value is null also yields defaultValue.
	 */
	protected final String getStringAttribute(String name, String defaultValue) {
		String result = defaultValue;
		TextNode nodeAttr = this.getAttributeMap().getAttributeNode(name);
		if (nodeAttr != null) {
			String nodeValue = nodeAttr.getNodeValue();
			if (nodeValue != null) {
				result = nodeValue;
			}
		}

		return result;
	}

	protected final AbstractNodeList addClasses(IGenericEnumerable<String> classNames) {
		return NodeSelection.create(this, classNames);
	}

	protected final AbstractNodeList addClass(String className) {
		return NodeSelection.create(this, className);
	}

}
