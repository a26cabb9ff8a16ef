/*
 * Keeps DomImplementation objects and selects them by feature name, testing each through
 * hasFeature with an empty version string. findFirst stops at the first match, and getAll gathers
 * every match into a new collection. Both dispose the iterator in a finally block when it is
 * disposable, so early returns and exceptions still release it.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.DocumentList;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ImplementationRegistry {
	private ItemCollection implementations = new ItemCollection();
	private HtmlDocumentLoader loader;

	public ImplementationRegistry(HtmlDocumentLoader loader) {
		this.loader = loader;
	}

	/**
	 * Returns null when nothing is registered or when no implementation reports the feature.
	 */
	public final com.belvovio.editor.internal.c.a.s.internal.nodes2.DomImplementation findFirst(
			String feature) {
		Iterator iterator = implementations.iterator();
		try {
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.s.internal.nodes2.DomImplementation implementation = (com.belvovio.editor.internal.c.a.s.internal.nodes2.DomImplementation) iterator
						.next();
				if (implementation.hasFeature(feature, StringHelper.empty))
					return implementation;
			}
		} finally {
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return null;
	}

	/**
	 * The result is a fresh collection, empty when nothing matches; adding to it or removing from
	 * it leaves the registry unchanged.
	 */
	public final DocumentList getAll(String feature) {
		ItemCollection result = new ItemCollection();
		Iterator iterator = implementations.iterator();
		try {
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.c.a.s.internal.nodes2.DomImplementation implementation = (com.belvovio.editor.internal.c.a.s.internal.nodes2.DomImplementation) iterator
						.next();
				if (implementation.hasFeature(feature, StringHelper.empty))
					result.add(implementation);
			}
		} finally {
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return result;
	}

	/**
	 * No duplicate check is made here; the object is later cast to the nodes2 DomImplementation
	 * interface when scanned.
	 */
	public final void register(DomImplementation implementation) {
		implementations.add(implementation);
	}
}
