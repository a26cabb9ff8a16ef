package com.belvovio.editor.internal.mail;

/**
 * Options for reading an mbox file with MboxrdStorageReader.
 */
public class MboxLoadOptions {
    private boolean leaveOpen;

    /**
     * Whether the reader leaves the caller's stream open when it is disposed.
     */
    public final boolean isLeaveOpen() {
        return this.leaveOpen;
    }

    public final void setLeaveOpen(boolean value) {
        this.leaveOpen = value;
    }
}
