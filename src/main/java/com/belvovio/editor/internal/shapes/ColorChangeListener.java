/*
 * Declares a single callback, setColor, that receives two int values.
 */
package com.belvovio.editor.internal.shapes;

interface ColorChangeListener
{
	void setColor(int val1, int val2);
}
