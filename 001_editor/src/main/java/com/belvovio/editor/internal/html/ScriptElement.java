/*
 * Exposes a script node's text and attributes as typed properties. Text maps to the node source,
 * and the rest map to attributes with an empty-string fallback, except type, which falls back to
 * "text/javascript". Visitors receive the whole node through visitScript, and accept does not
 * traverse its children.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ScriptElement extends StyledNode
{
	public ScriptElement(QualifiedName qualifiedName, DomDocument document) {
		super(qualifiedName, document);
	}

	/**
	 * Text is the node's source content, not an attribute, so setText replaces what getSource
	 * returns afterwards.
	 */
	public final String getText() {
		return getSource();
	}
	public final void setText(String value) {
		setSource(value);
	}

	public final String getHtmlFor() {
		return getStringAttribute("htmlfor", StringHelper.EMPTY);
	}
	public final void setHtmlFor(String value) {
		setAttribute("htmlfor", value);
	}

	public final String getEvent() {
		return getStringAttribute("event", StringHelper.EMPTY);
	}
	public final void setEvent(String value) {
		setAttribute("event", value);
	}

	public final String getCharset() {
		return getStringAttribute("charset", StringHelper.EMPTY);
	}
	public final void setCharset(String value) {
		setAttribute("charset", value);
	}

	/**
	 * Checks only that a defer attribute is present, whatever its value; setDefer goes through
	 * setPseudoClass.
	 */
	public final boolean isDefer() {
		return hasAttribute("defer");
	}
	public final void setDefer(boolean value) {
		setPseudoClass("defer", value);
	}

	public final String getSrc() {
		return getStringAttribute("src", StringHelper.EMPTY);
	}
	public final void setSrc(String value) {
		setAttribute("src", value);
	}

	/**
	 * An absent type reads as "text/javascript".
	 */
	public final String getType() {
		return getStringAttribute("type", "text/javascript");
	}
	public final void setType(String value) {
		setAttribute("type", value);
	}

	@Override
	public void accept(NodeVisitor v) {
		v.visitScript(this);
	}
}
