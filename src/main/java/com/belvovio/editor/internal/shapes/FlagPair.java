/*
 * A mutable pair of boolean flags, both false until set.
 */
package com.belvovio.editor.internal.shapes;

class FlagPair
{
	boolean first;
	boolean second;
}
