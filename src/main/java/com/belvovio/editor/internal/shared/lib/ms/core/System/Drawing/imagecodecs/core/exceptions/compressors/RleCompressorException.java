package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.compressors;

import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.CompressorException;

/**
 Runs length encoded compressor exception
*/
public class RleCompressorException extends CompressorException {
/**
 Initializes a new instance of the <see cref="RleCompressorException" /> class.
 @param messageText Error text
*/

    public RleCompressorException(String messageText) {
        // This class adds no state of its own. Only its type tells a run-length failure apart from
        // the other compressor exceptions.
        super(messageText);
    }

    /**
     Initializes a new instance of the <see cref="RleCompressorException" /> class.
     @param messageText Error text
     @param innerException Inner exception
    */

    public RleCompressorException(String messageText, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {
        // The cause parameter takes the library's Exception type rather than java.lang.Throwable,
        // and it is passed to CompressorException unchanged.
        super(messageText, innerException);
    }
}
