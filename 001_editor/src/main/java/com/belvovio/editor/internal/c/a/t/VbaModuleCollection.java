package com.belvovio.editor.internal.c.a.t;

/**
 * Represents a collection of objects implementing the IVbaModule interface.
 */
public class VbaModuleCollection extends ReadOnlyCollectionBase<VbaModule> {
	VbaModuleCollection() {
	}
}
