package com.belvovio.editor.internal.compat.net.runtime.internal.zip;

import com.belvovio.editor.internal.dotnet.private_.ms.core.compression.zlib.ZlibException;

/**
 * Thrown by DeflateStream.setBufferSize when the working buffer is already made or the size is too small.
 */
public class WorkingBufferException extends ZlibException {
    public WorkingBufferException(String message) {
        super(message);
    }
}
