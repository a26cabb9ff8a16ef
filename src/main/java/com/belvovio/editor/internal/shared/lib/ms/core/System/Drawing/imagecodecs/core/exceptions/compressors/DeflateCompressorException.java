package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.compressors;

import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.CompressorException;

/**
 * Deflate compressor exception.
 */
public class DeflateCompressorException extends CompressorException {
/**
 Initializes a new instance of the <see cref="DeflateCompressorException" /> class.
 @param messageText Error text
*/

    public DeflateCompressorException(String messageText) {
        // Only the message is recorded; no cause is passed on, so any underlying failure has to be
        // described in the text itself.
        super(messageText);
    }

    /**
     Initializes a new instance of the <see cref="DeflateCompressorException" /> class.
     @param messageText Error text
     @param innerException Inner exception
    */

    public DeflateCompressorException(String messageText, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        // The cause must be the library's own Exception type, so a plain JDK exception does not
        // fit this parameter.
        super(messageText, innerException);
    }
}
