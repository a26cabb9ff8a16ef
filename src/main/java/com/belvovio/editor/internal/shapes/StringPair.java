/*
 * Holds two strings as package-visible fields set by the constructor.
 */
package com.belvovio.editor.internal.shapes;

class StringPair {
	String first;
	String second;

	StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
}
