/*
 * Declares one method through which an object supplies its content as a byte array.
 */
package com.belvovio.editor.internal.imaging.util;

public interface BytesProvider
{
	byte[] toBytes();
}
