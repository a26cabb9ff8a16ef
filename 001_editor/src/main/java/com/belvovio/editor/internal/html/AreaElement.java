/*
 * Exposes the accesskey, alt, coords, href, nohref, shape, tabindex and target attributes of a
 * styled node as typed properties. String getters fall back to an empty string, tabindex to 0 and
 * nohref to false. In visitor traversal the node hands the visitor only to its children.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AreaElement extends StyledNode
{
	public AreaElement(QualifiedName qualifiedName, DomDocument document) {
		super(qualifiedName, document);
	}

	public final String getAccessKey() {
		return getStringAttribute("accesskey", StringHelper.EMPTY);
	}
	public final void setAccessKey(String value) {
		setAttribute("accesskey", value);
	}

	public final String getAlt() {
		return getStringAttribute("alt", StringHelper.EMPTY);
	}
	public final void setAlt(String value) {
		setAttribute("alt", value);
	}

	public final String getCoords() {
		return getStringAttribute("coords", StringHelper.EMPTY);
	}
	public final void setCoords(String value) {
		setAttribute("coords", value);
	}

	public final String getHref() {
		return getStringAttribute("href", StringHelper.EMPTY);
	}
	public final void setHref(String value) {
		setAttribute("href", value);
	}

	/**
	 * nohref is read as a Boolean-typed attribute with false as the fallback, and the setter
	 * stores it through the boolean attribute setter.
	 */
	public final boolean isNoHref() {
		return getAttribute("nohref", Boolean.valueOf(false), Boolean.class).booleanValue();
	}
	public final void setNoHref(boolean value) {
		setBooleanAttribute("nohref", value);
	}

	public final String getShape() {
		return getStringAttribute("shape", StringHelper.EMPTY);
	}
	public final void setShape(String value) {
		setAttribute("shape", value);
	}

	/**
	 * Falls back to 0, so a missing tabindex and an explicit 0 read the same.
	 */
	public final int getTabIndex() {
		return getAttribute("tabindex", Integer.valueOf(0), Integer.class).intValue();
	}
	public final void setTabIndex(int value) {
		setIntAttribute("tabindex", value);
	}

	/**
	 * Reads the same target attribute that setTarget writes.
	 */
	public final String getTarget2() {
		return getStringAttribute("target", StringHelper.EMPTY);
	}
	public final void setTarget(String value) {
		setAttribute("target", value);
	}

	@Override
	public void accept(NodeVisitor v) {
		acceptChildren(v);
	}
}
