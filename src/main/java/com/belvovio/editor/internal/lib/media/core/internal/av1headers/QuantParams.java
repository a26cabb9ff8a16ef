/*
 * Holds quantizer indexes and a byte array of matrix levels.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1headers;

public class QuantParams {
	public byte baseQIdx, deltaQ;
	public byte[] qmLevels;
}
