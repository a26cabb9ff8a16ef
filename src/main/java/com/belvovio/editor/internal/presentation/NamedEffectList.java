/*
 * Named holder of two effect lists, created empty and returned by reference, so callers add and
 * remove through the getters. findEffect looks up an effect by comparing the given id with each
 * primary entry's formula and returns the first match; the alternate list is never searched.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class NamedEffectList {
	private String name;
	private List<TitleProperties> effects = new List<>();
	private List<TitleProperties> alternateEffects = new List<>();

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	public final List<TitleProperties> getEffects() {
		return effects;
	}

	public final List<TitleProperties> getAlternateEffects() {
		return alternateEffects;
	}

	final TitleProperties findEffect(String id) {
		// A null id returns null without scanning.
		if (id != null) {
			Iterator iterator = getEffects().iterator();
			try {
				while (iterator.hasNext()) {
					TitleProperties item = (TitleProperties) iterator.next();
					if (StringHelper.equals(id, item.getFormula())) {
						return item;
					}
				}
			} finally {
				// Disposal happens when the iterator implements IDisposable, including on an early
				// return with a match.
				if (TypeHelper.isType(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}

		return null;
	}
}
