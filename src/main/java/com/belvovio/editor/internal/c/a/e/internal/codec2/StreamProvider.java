/*
 * Single-method contract that supplies a BufferKey through getStream.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

import com.belvovio.editor.internal.imaging.BufferKey;

public interface StreamProvider
{
	BufferKey getStream();
}
