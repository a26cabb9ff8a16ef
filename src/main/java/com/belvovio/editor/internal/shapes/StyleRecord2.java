/*
 * Plain holder of style settings, with package-visible fields and no behaviour.
 */
package com.belvovio.editor.internal.shapes;

class StyleRecord2 {
	byte kind;
	int start;
	int end;
	boolean enabled;
	byte mode;
	String label;
}
