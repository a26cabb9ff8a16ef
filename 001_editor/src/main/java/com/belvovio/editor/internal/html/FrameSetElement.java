/*
 * Exposes the cols and rows attributes of a styled node as strings and gathers descendant FRAME
 * elements into a new list on each call to getFrames. Visitors get visit, then the children, then
 * leave.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class FrameSetElement extends StyledNode
{
	public FrameSetElement(QualifiedName qualifiedName, DomDocument document) {
		super(qualifiedName, document);
	}

	/**
	 * cols and rows are kept as raw strings; nothing here parses their size lists.
	 */
	public final String getCols() {
		return getStringAttribute("cols", StringHelper.EMPTY);
	}
	public final void setCols(String value) {
		setAttribute("cols", value);
	}

	public final String getRows() {
		return getStringAttribute("rows", StringHelper.EMPTY);
	}
	public final void setRows(String value) {
		setAttribute("rows", value);
	}

	@Override
	public void accept(NodeVisitor v) {
		v.visit(this);
		acceptChildren(v);
		v.leave(this);
	}

	/**
	 * Builds a fresh list on each call, so callers can change it without touching the tree. Each
	 * FRAME match is cast to HtmlFrameElement, and a FRAME node of another type throws
	 * ClassCastException.
	 */
	public final IGenericList<HtmlFrameElement> getFrames() {
		IGenericList<HtmlFrameElement> list = new List<HtmlFrameElement>();
		Iterator iterator = getElementsByTagName("FRAME").iterator();
		try {
			while (iterator.hasNext()) {
				list.addItem((HtmlFrameElement) iterator.next());
			}
		} finally {
			// Runs in finally, so the iterator is disposed even when a cast fails.
			if (TypeHelper.isType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		return list;
	}
}
