package com.belvovio.editor.internal.c.a.e;

/**
 * Represents mailbox info.
 */
public class MailboxInfo {
    private String uniqueId;

    /***
     * Initializes a new instance of the MailboxInfo class.
     *
     * @param uniqueId The unique identifier.
     */
    MailboxInfo(String uniqueId) {
        setUniqueId(uniqueId);
    }

    /***
     * Gets the unique Id.
     *
     * @return The mailbox unique Id.
     */
    public final String getUniqueId() {
        return uniqueId;
    }

    public final void setUniqueId(String value) {
        uniqueId = value;
    }
}
