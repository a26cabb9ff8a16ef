/*
 * Extends CmxProcedure with a list of child document elements that is supplied at construction,
 * returned by getElements and included in equality and hashing.
 */
package com.belvovio.editor.internal.cmxcontainers;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.ICmxDocElement;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class ElementProcedure extends CmxProcedure implements ElementContainer {

	private final IGenericList<ICmxDocElement> elements;


	public ElementProcedure(IGenericList<ICmxDocElement> elements) {
		// The list reference is stored directly, without a copy, so the caller's later edits show
		// through getElements.
		this.elements = elements;
	}


	@Override
	public IGenericList<ICmxDocElement> getElements() {
		return elements;
	}


	@Override
	public final void visit(String name, long size, ManagedType type) {
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if ((obj instanceof ElementProcedure) == false) return false;
		if (!super.equals(obj)) return false;
		ElementProcedure other = (ElementProcedure) obj;
		// Equality requires an ElementProcedure, a passing CmxProcedure check and element lists
		// that ArrayUtils.collectionsEqual accepts.
		return ArrayUtils.collectionsEqual(elements, other.elements);
	}


	@Override
	public int hashCode() {
		// A super hash of 1 becomes 397, which is then XORed with the list's hash, or with 0 if
		// the list is null.
		int result = super.hashCode();
		result *= 397;
		result ^= elements != null ? elements.hashCode() : 0;
		return result;
	}
}
