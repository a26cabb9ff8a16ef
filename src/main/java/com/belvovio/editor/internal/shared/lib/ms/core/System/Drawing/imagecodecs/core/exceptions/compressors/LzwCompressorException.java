package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.compressors;

import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.CompressorException;

/**
 LZW compressor exception.
*/
public class LzwCompressorException extends CompressorException {
/**
 Initializes a new instance of the <see cref="LzwCompressorException" /> class.
 @param messageText Error text
*/

    public LzwCompressorException(String messageText) {
        // Use this form when the LZW failure has no underlying exception to report. Only the
        // message is handed to the base class.
        super(messageText);
    }

    /**
     Initializes a new instance of the <see cref="LzwCompressorException" /> class.
     @param messageText Error text
     @param innerException Inner exception
    */

    public LzwCompressorException(String messageText, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        // Both constructors forward straight to CompressorException, so a handler for that base
        // type catches LZW failures as well.
        super(messageText, innerException);
    }
}
