/*
 * Contract for a counted mapping that converts an int index one way through toOuter and the other
 * way through toInner.
 */
package com.belvovio.editor.internal.shapes;

interface IndexMapper2 {
	int getCount();
	int toOuter(int idx);
	int toInner(int idx);
}
