package com.belvovio.editor.options;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 * Indicates, what parts of an e-mail message should be exported to output document.
 * <p>
 * Message structure consists of common fields (From/To/etc.), body and attachments
 * which are optional.
 * </p>
 */
@FlagsAttribute
public final class MailMessageOutput 
{
    /** No part of an e-mail message is selected. */
    public static final int None = 0b0_00000000;

    /** Body of an e-mail message to be saved and its properties. */
    public static final int Body = 0b0_00000001;
    /** Subject of an e-mail message. */
    public static final int Subject = 0b0_00000010;
    /** Date and time an e-mail message has been sent. */
    public static final int Date = 0b0_00000100;
    /** Addresses for the To header field. */
    public static final int To = 0b0_00001000;
    /** Addresses for the Cc header field. */
    public static final int Cc = 0b0_00010000;
    /** Addresses for the Bcc header field. */
    public static final int Bcc = 0b0_00100000;
    /** Address from which the message was sent. */
    public static final int From = 0b0_01000000;
    /** Attachments (if they exist) of an e-mail message. */
    public static final int Attachments = 0b0_10000000;
    /** Extended properties (if they exist). */
    public static final int Metadata = 0b1_00000000;
    /** Common parts of an e-mail message: Body, Subject, To, Cc, Bcc and From. */
    public static final int Common = 0b0_01111011;
    /** All parts of an e-mail message: all properties, body and attachments. */
    public static final int All = 0b1_11111111;

    // Prevent instantiation of a static class
    private MailMessageOutput() { }
}
