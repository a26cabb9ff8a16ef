/*
 * Pairs the metrics of a font with its name and an optional alias. The display name prefers the
 * alias, and toString shows "name => alias" unless the two are equal.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FontEntry {
	public FontEntry(FontMetrics2 metrics, String name, String alias) {
		this.metrics = metrics;
		this.name = name;
		this.alias = alias;
	}

	private final FontMetrics2 metrics;

	public final FontMetrics2 getMetrics() {
		return metrics;
	}

	private final String name;

	public final String getName() {
		return name;
	}

	private final String alias;

	public final String getAlias() {
		return alias;
	}

	public final String getDisplayName() {
		return getAlias() == null ? getName() : getAlias();
	}

	@Override
	public String toString() {
		return StringHelper.areEqual(getName(), getAlias()) ? getName() : StringHelper.format("{0} => {1}", new Object[]{getName(), getAlias()});
	}
}
