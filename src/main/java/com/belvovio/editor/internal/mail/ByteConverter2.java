/*
 * Converts an arbitrary object into a byte array.
 */
package com.belvovio.editor.internal.mail;

interface ByteConverter2 {
	byte[] toBytes(Object obj);
}
