/*
 * Exception for SMTP failures that records a numeric status code, left at -1 when none is given,
 * and a SendMessagesResult of per-message failures. Depending on the constructor, the message
 * comes from a fixed description of the status code, from that description plus the server
 * response, or from caller text. With a result, caller text is followed by each recorded failure's
 * message. Constructors taking a MailMessage register that message, paired with this exception, as
 * a failure in the details.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SmtpException extends AsposeException {
    private int statusCode;
    private final SendMessagesResult operationDetails;

    /**
     * Example: code 550 with response "x" gives "Mailbox unavailable. The server response: x",
     * which is the description, a space, then the formatted response sentence.
     */
    private static String buildStatusMessage(int code, String response) {
        return StringUtil.concat(new String[]{describeStatusCode(code), " ", StringUtil.format("The server response: {0}", new Object[]{response})});
    }

    /**
     * Unlisted codes fall to the default text, and so does -1 from the no-argument constructor.
     */
    static String describeStatusCode(int value) {
        switch (value) {
            case 211:
                return "System status, or system help reply.";
            case 214:
                return "Help message.";
            case 220:
                return "Service ready.";
            case 221:
                return "Service closing transmission channel.";
            case 250:
                return "Completed.";
            case 251:
                return "User not local; will forward to specified path.";
            case 354:
                return "";
            case 421:
                return "Service not available, closing transmission channel.";
            case 450:
                return "Mailbox unavailable.";
            case 451:
                return "Error in processing.";
            case 452:
                return "Insufficient system storage.";
            case 454:
                return "Client does not have permission to submit mail to this server.";
            case 501:
                return "Syntax error in parameters or arguments.";
            case 502:
                return "Command not implemented.";
            case 503:
                return "Bad sequence of commands.";
            case 504:
                return "Unrecognized authentication type.";
            case 530:
                return "The SMTP server requires a secure connection or the client was not authenticated.";
            case 550:
                return "Mailbox unavailable.";
            case 551:
                return "User not local; please try a different path.";
            case 552:
                return "Exceeded storage allocation.";
            case 553:
                return "Mailbox name not allowed.";
            case 554:
                return "Transaction failed.";
            default:
                return "Syntax error, command unrecognized.";
        }
    }

    public SmtpException(int code) {
        super(describeStatusCode(code));
        // Every constructor assigns -1 first. Constructors without a code therefore report -1, and
        // the code constructors overwrite it on the next line.
        this.statusCode = -1;
        this.operationDetails = new SendMessagesResult();
        this.statusCode = code;
    }

    public SmtpException(int code, String message) {
        super(message);
        this.statusCode = -1;
        this.operationDetails = new SendMessagesResult();
        this.statusCode = code;
    }

    public SmtpException() {
        this(-1);
    }

    public SmtpException(String message) {
        super(message);
        this.statusCode = -1;
        this.operationDetails = new SendMessagesResult();
    }

    /**
     * For each failure in the result, appends a looked-up separator and that exception's message.
     * A null result returns the message unchanged.
     */
    private static String buildMessageWithDetails(String message, SendMessagesResult result) {
        if (result == null) {
            return message;
        }
        String details = "";
        for (Throwable ex : result.getFailures().getValues()) {
            details = details + StringLookup.get(new byte[]{-70, -8}) + ex.getMessage();
        }
        return message + details;
    }

    public SmtpException(String message, SendMessagesResult result) {
        super(buildMessageWithDetails(message, result));
        this.statusCode = -1;
        this.operationDetails = new SendMessagesResult();
        // The supplied result is merged into this exception's own freshly created details object
        // instead of being stored as the field.
        this.operationDetails.merge(result);
    }

    public SmtpException(String message, Throwable innerException) {
        super(message, innerException);
        this.statusCode = -1;
        this.operationDetails = new SendMessagesResult();
    }

    public SmtpException(String msg, Throwable innerException, MailMessage message) {
        super(msg, innerException);
        this.statusCode = -1;
        this.operationDetails = new SendMessagesResult();
        // The failure entry pairs the message with this exception itself, so the details point
        // back to the exception that holds them.
        this.operationDetails.getFailures().addItem(message, this);
    }

    public SmtpException(String message, MailMessage failedMessage) {
        super(message);
        this.statusCode = -1;
        this.operationDetails = new SendMessagesResult();
        this.operationDetails.getFailures().addItem(failedMessage, this);
    }

    /**
     * The boolean only tells this overload apart from the (int, String) one; its value is never
     * read.
     */
    SmtpException(int code, String statusDescription, boolean isCode) {
        super(buildStatusMessage(code, statusDescription));
        this.statusCode = -1;
        this.operationDetails = new SendMessagesResult();
        this.statusCode = code;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    /**
     * The status code stays writable after construction, while the details field is final.
     */
    public final void setStatusCode(int value) {
        this.statusCode = value;
    }

    public final SendMessagesResult getOperationDetails() {
        return this.operationDetails;
    }
}
