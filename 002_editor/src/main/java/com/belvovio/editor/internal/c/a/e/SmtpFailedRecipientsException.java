/*
 * Gathers several recipient failures into one exception and keeps them in an array that no
 * constructor leaves null. Given an array, the first entry supplies the reported recipient and
 * serves as the inner cause. A cause of the single-recipient type is wrapped as a one-element
 * array.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

public class SmtpFailedRecipientsException extends SmtpFailedRecipientException {
    private final SmtpFailedRecipientException[] innerExceptions;

    public SmtpFailedRecipientsException() {
        this.innerExceptions = new SmtpFailedRecipientException[0];
    }

    public SmtpFailedRecipientsException(String message) {
        super(message);
        this.innerExceptions = new SmtpFailedRecipientException[0];
    }

    public SmtpFailedRecipientsException(String message, Throwable innerException) {
        super(message, innerException);
        // When the cast gives null, the array below is empty, although the cause is still kept by
        // the parent.
        SmtpFailedRecipientException e = TypeConverter.tryCast(innerException, SmtpFailedRecipientException.class);
        this.innerExceptions = e == null ? new SmtpFailedRecipientException[0] : new SmtpFailedRecipientException[]{e};
    }

    public SmtpFailedRecipientsException(String message, SmtpFailedRecipientException[] exceptions) {
        // A null or empty array passes null for both the recipient and the cause. A non-null array
        // is stored as given, not copied.
        super(message, (exceptions == null || exceptions.length <= 0) ? null : exceptions[0].getFailedRecipient(), (exceptions == null || exceptions.length <= 0) ? null : exceptions[0]);
        this.innerExceptions = exceptions == null ? new SmtpFailedRecipientException[0] : exceptions;
    }

    public final SmtpFailedRecipientException[] getInnerExceptions() {
        return this.innerExceptions;
    }
}
