/*
 * Holds ByteArrayHolder entries in an array that starts empty rather than null.
 */
package com.belvovio.editor.internal.opentype;

public class ByteArrayHolders {
	public ByteArrayHolder[] items = new ByteArrayHolder[0];
}
