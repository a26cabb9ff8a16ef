// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * Options for opening a personal storage (PST/OST) file.
 */
public class PersonalStorageLoadOptions {
    private boolean keepOpen;

    /**
     * Whether the caller's stream stays open when the storage is disposed.
     */
    public final boolean isKeepOpen() {
        return this.keepOpen;
    }

    public final void setKeepOpen(boolean value) {
        this.keepOpen = value;
    }
}
