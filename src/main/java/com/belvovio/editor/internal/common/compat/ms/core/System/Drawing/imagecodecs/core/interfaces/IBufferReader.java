/*
 * Declares a pull-style reader: each readBuffer call returns its outcome wrapped in a
 * BufferReaderResult.
 */
package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferReaderResult;

public interface IBufferReader
{
    BufferReaderResult readBuffer();
}
