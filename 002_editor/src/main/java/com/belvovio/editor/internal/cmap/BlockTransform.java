/*
 * Turns a slice of a byte array into transformed bytes, possibly throwing TransformException.
 */
package com.belvovio.editor.internal.cmap;

public interface BlockTransform<T extends OperatorParameters> {

    byte[] transform(byte[] data, int offset, int length) throws TransformException;
}
