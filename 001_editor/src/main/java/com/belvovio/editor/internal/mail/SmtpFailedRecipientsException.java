/*
 * Groups several recipient failures into one exception, exposing the first failure's recipient
 * through the inherited getter and all of them through getInnerExceptions.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Smtp protocol exception class.
*/
public class SmtpFailedRecipientsException extends SmtpFailedRecipientException
{
    /**
     * Never null: every constructor assigns an array, which is empty when no failures are given.
     */
    private final SmtpFailedRecipientException[] innerExceptions;

    public SmtpFailedRecipientsException()
    {
        innerExceptions = new SmtpFailedRecipientException[0];
    }

    public SmtpFailedRecipientsException(String message)
    {
        super(message);
        innerExceptions = new SmtpFailedRecipientException[0];
    }

    public SmtpFailedRecipientsException(String message, Throwable cause)
    {
        super(message, cause);
        // A null cast result leaves the inner array empty; otherwise the cause becomes its sole
        // element.
        SmtpFailedRecipientException convertedCause = TypeHelper.castAs(cause, SmtpFailedRecipientException.class);

        innerExceptions = convertedCause == null ?
                new SmtpFailedRecipientException[0] :
                new SmtpFailedRecipientException[]{convertedCause};
    }

    public SmtpFailedRecipientsException(String message, SmtpFailedRecipientException[] innerExceptions)
    {
        // The first element supplies the recipient and the inner exception; a null or empty array
        // passes null for both.
        super(message,
                innerExceptions != null && innerExceptions.length > 0 ? innerExceptions[0].getFailedRecipient() : null,
                innerExceptions != null && innerExceptions.length > 0 ? innerExceptions[0] : null);

        // The given array is stored by reference, so later changes by the caller show through
        // getInnerExceptions.
        this.innerExceptions = innerExceptions == null ?
                new SmtpFailedRecipientException[0] :
                innerExceptions;
    }

    /**
     Gets the inner exceptions.
     */
    public final SmtpFailedRecipientException[] getInnerExceptions()
    {
        return innerExceptions;
    }

}
