/*
 * Maps the two disposition codes to text and back: getName and fromName form an upper-case round
 * trip, toString gives a mixed-case display form, and getValues lists every code.
 */
package com.belvovio.editor.internal.c.a.w;

public final class ContentDisposition
{

    /**
     * The content is delivered as an attachment.
     */
    public static final int ATTACHMENT = 0;

    /**
     * The content is displayed inline.
     */
    public static final int INLINE = 1;

    private ContentDisposition()
    {
    }

    /**
     * Count of codes, matching the two entries getValues returns.
     */
    public static final int length = 2;

    public static String getName(int value)
    {
        if (value == 0)
            return "ATTACHMENT";
        if (value == 1)
            return "INLINE";
        // Codes other than 0 and 1 get this message string instead of an exception, so callers
        // must check the result themselves.
        return "Unknown ContentDisposition value.";
    }

    public static String toString(int value)
    {
        switch (value)
        {
            case ATTACHMENT:
                return "Attachment";
            case INLINE:
                return "Inline";
            default:
                return "Unknown ContentDisposition value.";
        }
    }

    public static int fromName(String value)
    {
        if ("ATTACHMENT".equals(value))
            return 0;
        if ("INLINE".equals(value))
            return 1;
        // A null name also ends here, since equals on a string literal returns false for null.
        throw new IllegalArgumentException("Unknown ContentDisposition name.");
    }

    public static int[] getValues()
    {
        return new int[] {0, 1};
    }
}
