package com.belvovio.editor.options;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 * Represents markers to control which parts of the mail message will be converted
 * into markup text (e.g., HTML).
 */
@FlagsAttribute
public final class MailMessageOutput {
    /**
     * Converted text will contain NO main parts (sections) of the mail message.
     */
    public static final int None = 0x0000;
    /**
     * Main Body part is written into the converted text
     */
    public static final int Body = 0x0001;
    /**
     * Subject part is written into the converted text
     */
    public static final int Subject = 0x0002;
    /**
     * Date part is written into the converted text
     */
    public static final int Date = 0x0004;
    /**
     * To part is written into the converted text
     */
    public static final int To = 0x0008;
    /**
     * CC part is written into the converted text
     */
    public static final int Cc = 0x0010;
    /**
     * BCC part is written into the converted text
     */
    public static final int Bcc = 0x0020;
    /**
     * From part is written into the converted text
     */
    public static final int From = 0x0040;
    /**
     * Attachments metadata is written into the converted text
     */
    public static final int Attachments = 0x0080;
    /**
     * Metadata information is written into the converted text
     */
    public static final int Metadata = 0x0100;
    /**
     * Includes "Subject", "From", "To", "CC", "BCC", "Body".
     */
    public static final int Common = Subject | From |
            To | Cc | Bcc | Body;
    /**
     * All contents (main sections and attachments metadata) is written into the converted text.
     */
    public static final int All = 0x01FF;

    /**
     * This class is used only to represent combined flag values and enables
     * fields combination. It should NOT be used as object metaphor (creating instances).
     */
    private MailMessageOutput() {
    }
}
