/*
 * Read-only collection of module attributes; the package-private constructors either start it
 * empty or hand an existing list to the base class.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Represents a collection of VbaModuleAttribute objects.
 */
public class VbaModuleAttributeCollection extends ReadOnlyCollectionBase<VbaModuleAttribute> {
	VbaModuleAttributeCollection() {
	}

	VbaModuleAttributeCollection(IGenericList<VbaModuleAttribute> c) {
		super(c);
	}
}
