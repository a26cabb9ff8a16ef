/*
 * Names SMTP reply codes as int constants and registers each name with its value as a simple,
 * non-flagged enum, so a code is matched whole rather than combined bitwise. The first digit gives
 * the reply class: 2 for success, 3 for waiting on more input, 4 for a transient failure and 5 for
 * a permanent one. For example, 454 ClientNotPermitted starts with 4, so it is a transient
 * failure.
 */
package com.belvovio.editor.internal.c.a.i.internal.ms.System.Net.Mail;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SmtpStatusCode extends Enum
{
    public static final int BadCommandSequence = 503;
    public static final int CannotVerifyUserWillAttemptDelivery = 252;
    public static final int ClientNotPermitted = 454;
    public static final int CommandNotImplemented = 502;
    public static final int CommandParameterNotImplemented = 504;
    public static final int CommandUnrecognized = 500;
    public static final int ExceededStorageAllocation = 552;
    /**
     * At -1 this lies outside every three-digit reply range, so it cannot clash with a code a
     * server sends.
     */
    public static final int GeneralFailure = -1;
    public static final int HelpMessage = 214;
    public static final int InsufficientStorage = 452;
    public static final int LocalErrorInProcessing = 451;
    public static final int MailboxBusy = 450;
    public static final int MailboxNameNotAllowed = 553;
    public static final int MailboxUnavailable = 550;
    public static final int Ok = 250;
    public static final int ServiceClosingTransmissionChannel = 221;
    public static final int ServiceNotAvailable = 421;
    public static final int ServiceReady = 220;
    /**
     * 354 is the only 3xx code here: the server is waiting for the message data, which ends with a
     * line holding a single dot.
     */
    public static final int StartMailInput = 354;
    public static final int SyntaxError = 501;
    public static final int SystemStatus = 211;
    public static final int TransactionFailed = 554;
    public static final int UserNotLocalTryAlternatePath = 551;
    public static final int UserNotLocalWillForward = 251;
    /**
     * 530 falls in the 5xx class, so the server refuses the command outright until the client has
     * started TLS.
     */
    public static final int MustIssueStartTlsFirst = 530;

    private SmtpStatusCode() {
    }

    static {
        // The registered table repeats the fields above name by name and value by value. A field
        // added without its addConstant line is missing from the registry, so both must be added
        // together.
        Enum.register(new Enum.SimpleEnum(SmtpStatusCode.class, Integer.class) {
            {
                this.addConstant("BadCommandSequence", 503L);
                this.addConstant("CannotVerifyUserWillAttemptDelivery", 252L);
                this.addConstant("ClientNotPermitted", 454L);
                this.addConstant("CommandNotImplemented", 502L);
                this.addConstant("CommandParameterNotImplemented", 504L);
                this.addConstant("CommandUnrecognized", 500L);
                this.addConstant("ExceededStorageAllocation", 552L);
                this.addConstant("GeneralFailure", -1L);
                this.addConstant("HelpMessage", 214L);
                this.addConstant("InsufficientStorage", 452L);
                this.addConstant("LocalErrorInProcessing", 451L);
                this.addConstant("MailboxBusy", 450L);
                this.addConstant("MailboxNameNotAllowed", 553L);
                this.addConstant("MailboxUnavailable", 550L);
                this.addConstant("Ok", 250L);
                this.addConstant("ServiceClosingTransmissionChannel", 221L);
                this.addConstant("ServiceNotAvailable", 421L);
                this.addConstant("ServiceReady", 220L);
                this.addConstant("StartMailInput", 354L);
                this.addConstant("SyntaxError", 501L);
                this.addConstant("SystemStatus", 211L);
                this.addConstant("TransactionFailed", 554L);
                this.addConstant("UserNotLocalTryAlternatePath", 551L);
                this.addConstant("UserNotLocalWillForward", 251L);
                this.addConstant("MustIssueStartTlsFirst", 530L);

            }
        });
    }
}
