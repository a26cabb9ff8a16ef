/*
 * Holds a width and height, each stored as a signed short.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1headers;

public class Dimensions {
	public short width;
	public short height;
}
