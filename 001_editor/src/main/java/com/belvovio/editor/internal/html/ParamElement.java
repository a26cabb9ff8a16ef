/*
 * Exposes the name, type, value and valuetype attributes of a styled node as strings, each falling
 * back to an empty string. Its accept method does nothing, so visitor traversal neither sees this
 * node nor descends into its children.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ParamElement extends StyledNode
{
	public ParamElement(QualifiedName qualifiedName, DomDocument document) {
		super(qualifiedName, document);
	}

	public final String getName() {
		return getStringAttribute("name", StringHelper.EMPTY);
	}
	public final void setName(String value) {
		setAttribute("name", value);
	}

	public final String getType() {
		return getStringAttribute("type", StringHelper.EMPTY);
	}
	public final void setType(String value) {
		setAttribute("type", value);
	}

	/**
	 * Gives an empty string rather than null when no value attribute is set.
	 */
	public final String getValue() {
		return getStringAttribute("value", StringHelper.EMPTY);
	}
	public final void setValue(String value) {
		setAttribute("value", value);
	}

	public final String getValueType() {
		return getStringAttribute("valuetype", StringHelper.EMPTY);
	}
	public final void setValueType(String value) {
		setAttribute("valuetype", value);
	}

	@Override
	public void accept(NodeVisitor v) { }
}
