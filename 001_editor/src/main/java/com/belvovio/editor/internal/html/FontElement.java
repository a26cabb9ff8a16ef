/*
 * Exposes the color, face and size attributes of a styled node as typed properties, with an empty
 * string or 0 as fallbacks. In traversal it announces itself to the visitor before and after its
 * children.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontElement extends StyledNode
{
	public FontElement(QualifiedName qualifiedName, DomDocument document) {
		super(qualifiedName, document);
	}

	public final String getColor() {
		return getStringAttribute("color", StringHelper.EMPTY);
	}
	public final void setColor(String value) {
		setAttribute("color", value);
	}

	public final String getFace() {
		return getStringAttribute("face", StringHelper.EMPTY);
	}
	public final void setFace(String value) {
		setAttribute("face", value);
	}

	/**
	 * Falls back to 0, so a missing size and an explicit size of 0 read the same.
	 */
	public final int getSize() {
		return getAttribute("size", Integer.valueOf(0), Integer.class).intValue();
	}
	public final void setSize(int value) {
		setIntAttribute("size", value);
	}

	@Override
	public void accept(NodeVisitor v) {
		// visit, then the children, then leave, so a visitor can open state on visit and close it
		// on leave around the font's content.
		v.visit(this);
		acceptChildren(v);
		v.leave(this);
	}
}
