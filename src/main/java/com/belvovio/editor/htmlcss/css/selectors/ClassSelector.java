/*
 * Holds a class name; getValue returns it bare and toString prefixes a dot, so "menu" prints as
 * ".menu". The constructor stores the name without checks.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * This class is used to represent a CSS class
 */
public final class ClassSelector implements SimpleSelector {
	private final String className;

	public ClassSelector(String name) {
		this.className = name;
	}

	@Override
	public final String getValue() {
		return this.className;
	}

	@Override
	public String toString() {
		return StringExtensions.concat('.', this.className);
	}
}
