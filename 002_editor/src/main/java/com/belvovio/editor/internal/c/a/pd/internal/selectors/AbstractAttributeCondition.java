/*
 * Tests elements against an attribute condition made of a prefix, a local name and an optional
 * value, and renders the condition as selector text. The protected helpers getAttributeValue and
 * hasAttribute resolve the prefix in three ways: null reads the attribute by name, "*" scans every
 * attribute for a matching local name, and any other prefix maps to a namespace URI through the
 * owning rule's style sheet, which needs setRule to have run first. isMatch itself reads only
 * localName and value, and leaves the helpers to subclasses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;

import java.util.Iterator;

@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition")
@ApiType
abstract class AbstractAttributeCondition extends SelectorCondition implements AttributeCondition {
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.localName")
	private String localName;

	/**
	 * Null, "*" or a namespace prefix; both helpers branch on these three cases.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.prefix")
	private String prefix;

	/**
	 * Null makes the condition a presence test; otherwise the attribute text must equal it.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.value")
	private String value;

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.ConditionText")
	public String getConditionText() {
		// A null value gives the presence form: localName "href" yields [href], and with value "x"
		// the result is [href="x"]. The prefix never appears in the text.
		if (value == null) {
			return Strings.concat(new Object[] { Character.valueOf('['), localName, Character.valueOf(']') });
		}

		return Strings.concat(Character.valueOf('['), localName, "=\"", value, "\"]");
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.ConditionType")
	public short getConditionType() {
		return 4;
	}

	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.LocalName")
	public String getLocalName2() {
		return localName;
	}

	@Override
	@ApiOverride
	@ApiMember
	@ApiExposed
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.Prefix")
	public String getPrefix() {
		return prefix;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.Specificity")
	public int getSpecificity() {
		// Specificity is the constant 10, whatever the name or value.
		return 10;
	}

	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.Value")
	public final String getValue() {
		return value;
	}

	@ConstructorMarker
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.#ctor(string,string,string)")
	protected AbstractAttributeCondition(String prefix, String localName, String value) {
		this.prefix = prefix;
		this.localName = localName;
		this.value = value;
	}

	@ConstructorMarker
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.GetAttributeValue(Element)")
	protected final String getAttributeValue(Element contextNode) {
		// Without a prefix, the element itself reads the attribute by name.
		if (prefix == null) {
			return contextNode.getAttribute(getLocalName2());
		}

		String res;
		// The "*" prefix means any namespace. The first attribute whose local name equals
		// localName supplies the value, and null comes back when no attribute does.
		if (Strings.equals(prefix, "*")) {

			Iterator iterator = contextNode.getAttributes().iterator();

			try {
				Attr attr;
				do {
					if (!iterator.hasNext()) {
						return null;
					}
					attr = (Attr) iterator.next();
				} while (!Strings.equals(attr.getLocalName(), localName));

				res = attr.getValue();
				return res;
			} finally {
				// The finally block disposes the iterator when it implements Disposable, on both
				// the found and the not-found return.
				if (TypeHelper.isInstance(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}

			}
		} else {
			// Any other prefix is resolved through the owning rule's style sheet namespaces. If
			// setRule was never called, getRule() returns null and this line throws
			// NullPointerException.
			String namespace = getRule().getStyleSheet().getNamespaces().getNamespaceURI(prefix);
			return contextNode.getAttributeNS(namespace, getLocalName2());
		}
	}

	@ConstructorMarker
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.HasAttribute(Element)")
	protected final boolean hasAttribute(Element contextNode) {
		if (prefix == null) {
			// The equalsName flags are 4, or 5 when the element is in the HTML namespace and its
			// owner document's mode is 1. This branch compares the attribute's full name, while
			// the "*" branch compares local names.
			int matchFlags = 4;
			if (Strings.equals(contextNode.getNamespaceURI(), DomConstants.Namespaces.HTML)) {
				if (HtmlDocument.DocumentMode.getMode(contextNode.getOwnerDocument()) == 1) {
					matchFlags = 5;
				}
			}
			Iterator iterator = contextNode.getAttributes().iterator();
			try {
				Attr attr;
				do {
					if (!iterator.hasNext()) {
						return false;
					}

					attr = (Attr) iterator.next();
				} while (!Strings.equalsName(getLocalName2(), attr.getName(), (short) matchFlags));

				return true;
			} finally {
				if (TypeHelper.isInstance(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}

			}
		} else if (Strings.equals(prefix, "*")) {

			// Same local-name scan as in getAttributeValue, answering only whether a match exists;
			// the iterator is disposed the same way.
			Iterator iterator = contextNode.getAttributes().iterator();

			try {
				do {
					if (!iterator.hasNext()) {
						return false;
					}
				} while (!Strings.equals(((Attr) iterator.next()).getLocalName(), localName));

				return true;
			} finally {
				if (TypeHelper.isInstance(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}

			}
		} else {
			String namespace = getRule().getStyleSheet().getNamespaces().getNamespaceURI(getPrefix());
			return contextNode.hasAttributeNS(namespace, getLocalName2());
		}
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.AbstractAttributeCondition.IsMatch(Element,string)")
	public boolean isMatch(Element contextNode, String prefix) {
		// Neither the prefix argument nor the prefix field is read here. When value is null,
		// presence is checked by localName alone.
		if (value == null) {
			return contextNode.hasAttribute(localName);
		}
		// Otherwise the attribute text read by localName is compared to value with Strings.equals;
		// for example, value "a" matches an element whose attribute reads "a".
		String targetValue = contextNode.getAttribute(localName);
		return Strings.equals(targetValue, value);
	}

}
