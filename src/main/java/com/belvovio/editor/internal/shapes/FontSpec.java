/*
 * Plain font settings; index starts at -1 and colorIndex at -255.
 */
package com.belvovio.editor.internal.shapes;

class FontSpec
{
	String name;
	int index = -1;
	int colorIndex = -255;
	boolean bold;
	int level = 0;
}
