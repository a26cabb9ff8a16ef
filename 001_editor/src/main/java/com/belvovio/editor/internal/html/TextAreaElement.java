/*
 * Models a multi-line text control tied to a form. Its text is the node source, and its default
 * value is captured from that text the first time it is needed, on the first setText or the first
 * getDefaultValue, unless setDefaultValue set it first. The owning form is found among the
 * ancestors on demand and cached, and setForm can replace it. Other properties map to attributes
 * with fixed fallbacks, such as 20 columns and 2 rows.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextAreaElement extends StyledNode implements FormAssociated
{
	/**
	 * Cached owning form; null until getForm finds an ancestor or setForm assigns one.
	 */
	private HtmlFormElement form;
	private String defaultValue;
	/**
	 * Marks defaultValue as settled, so later text changes do not overwrite it.
	 */
	private boolean loaded;

	public TextAreaElement(QualifiedName qualifiedName, DomDocument document) {
		super(qualifiedName, document);
	}

	public final String getText() {
		return getSource();
	}

	public final void setText(String value) {
		// Captures the original text before overwriting it; with source "a", setText("b") keeps
		// the default value "a".
		loadDefaultValue();
		setSource(value);
	}

	private void loadDefaultValue() {
		if (!loaded) {
			defaultValue = getText();
			loaded = true;
		}
	}

	public final HtmlFormElement getForm() {
		if (form == null) {
			// With no form ancestor, form stays null and the lookup repeats on every call.
			form = findAncestorOfType(HtmlFormElement.class);
		}

		return form;
	}
	@Override
	public final void setForm(HtmlFormElement value) {
		form = value;
	}

	public final String getAccessKey() {
		return getStringAttribute("accesskey", StringHelper.EMPTY);
	}
	public final void setAccessKey(String value) {
		setAttribute("accesskey", value);
	}

	public final int getCols() {
		return getAttribute("cols", Integer.valueOf(20), Integer.class).intValue();
	}
	public final void setCols(int value) {
		setIntAttribute("cols", value);
	}

	public final boolean isDisabled() {
		return hasAttribute("disabled");
	}
	public final void setDisabled(boolean value) {
		setPseudoClass("disabled", value);
	}

	public final String getName() {
		return getStringAttribute("name", StringHelper.EMPTY);
	}
	public final void setName(String value) {
		setAttribute("name", value);
	}

	public final boolean isReadOnly() {
		return hasAttribute("readonly");
	}
	public final void setReadOnly(boolean value) {
		setPseudoClass("readonly", value);
	}

	public final int getRows() {
		return getAttribute("rows", Integer.valueOf(2), Integer.class).intValue();
	}
	public final void setRows(int value) {
		setIntAttribute("rows", value);
	}

	public final int getTabIndex() {
		return getAttribute("tabindex", Integer.valueOf(0), Integer.class).intValue();
	}
	public final void setTabIndex(int value) {
		setIntAttribute("tabindex", value);
	}

	/**
	 * A fixed value, not read from any attribute.
	 */
	public final String getType() {
		return "textarea";
	}

	public final String getDefaultValue() {
		loadDefaultValue();
		return defaultValue;
	}
	public final void setDefaultValue(String value) {
		defaultValue = value;
		loaded = true;
	}

	@Override
	public void accept(NodeVisitor v) {
		// visit runs first because its result is passed to visitWithParent together with this
		// node.
		v.visitWithParent(this, v.visit(this));
	}
}
