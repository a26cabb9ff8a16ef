/*
 * Callback that takes a BinaryWriter and may throw any exception.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

interface ThrowingHandler
{
	public void handle(BinaryWriter input) throws Exception;
}
