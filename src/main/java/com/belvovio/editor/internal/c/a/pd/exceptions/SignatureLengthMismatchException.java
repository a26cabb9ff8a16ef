package com.belvovio.editor.internal.c.a.pd.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Signals that a received signature is longer than the configured default signature length.
 */
public class SignatureLengthMismatchException extends PdfException {

    private static final long serialVersionUID = 97693886995150265L;


    /**
     * The given length is inserted at the {0} placeholder, so the message reports the actual
     * signature length.
     */
    public SignatureLengthMismatchException(int length) {
        super(Strings.format("The signature length specified in the DefaultSignatureLength parameter is less "
                        + "than the length of the received signature. Current signature "
                        + "length: {0}. Set the DefaultSignatureLength parameter to a "
                        + "value greater than this value", length));
    }
}
