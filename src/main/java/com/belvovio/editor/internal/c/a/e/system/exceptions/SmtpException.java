/*
 * Carries an SMTP reply code along with an exception message. Constructors given only a code fill
 * in the message from the fixed code-to-text table in getMessage. Constructors given no code store
 * -1. The code can be read or changed later without touching the message text.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

/**
 * Class-wrapper for SMTP exceptions.
 */
public class SmtpException extends Exception {
    /**
     * SMTP reply code, or -1 when the constructor received none.
     */
    private int statusCode;

    public SmtpException()
    {
        // Delegates to the code-only constructor, so the message comes from the default branch of
        // getMessage.
        this(-1);
    }

    public SmtpException(int statusCode)
    {
        // getMessage is static, so it can run inside the this(...) chain before the object exists;
        // for example, 554 yields "Transaction failed."
        this(statusCode, getMessage(statusCode));
    }

    public SmtpException(String message)
    {
        this(-1, message);
    }

    public SmtpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    /**
     * The cause is typed as RuntimeException, so a checked exception cannot be passed as the
     * cause.
     */
    public SmtpException(String message, java.lang.RuntimeException innerException) {
        super(message, innerException);
        this.statusCode = -1;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Setting a new code does not rebuild the message, which keeps the text chosen at
     * construction.
     */
    public void setStatusCode(int value) {
        this.statusCode = value;
    }

    /**
     * Maps a reply code to fixed English text through a switch. Codes missing from the table,
     * including -1, fall to the default branch. It is protected static so subclasses can build
     * combined messages.
     */
    protected static String getMessage(int statusCode) {
        switch (statusCode) {
            case 211: {
                return "System status, or system help reply.";
            }
            case 214: {
                return "Help message.";
            }
            case 220: {
                return "Service ready.";
            }
            case 221: {
                return "Service closing transmission channel.";
            }
            case 250: {
                return "Completed.:";
            }
            case 251: {
                return "User not local; will forward to specified path.";
            }
            case 252: {
                return "Syntax error, command unrecognized.";
            }
            case 354: {
                return "Start mail input; end with <CRLF>.<CRLF>.";
            }
            case 421: {
                return "Service not available, closing transmission channel.";
            }
            case 450: {
                return "Mailbox unavailable.";
            }
            case 451: {
                return "Error in processing.";
            }
            case 452: {
                return "Insufficient system storage.";
            }
            case 454: {
                return "Client does not have permission to submit mail to this server.";
            }
            case 500: {
                return "Syntax error, command unrecognized.";
            }
            case 501: {
                return "Syntax error in parameters or arguments.";
            }
            case 502: {
                return "Command not implemented.";
            }
            case 503: {
                return "Bad sequence of commands.";
            }
            case 504: {
                return "Command parameter not implemented.";
            }
            case 530: {
                return "The SMTP server requires a secure connection or the client was not authenticated.";
            }
            case 550: {
                return "Mailbox unavailable.";
            }
            case 551: {
                return "User not local; please try a different path.";
            }
            case 552: {
                return "Exceeded storage allocation.";
            }
            case 553: {
                return "Mailbox name not allowed.";
            }
            case 554: {
                return "Transaction failed.";
            }
            // Reached by any unlisted code, such as 999 or -1.
            default: {
                return "Syntax error, command unrecognized.";
            }
        }
    }
}
