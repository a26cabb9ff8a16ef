/*
 * Abstract base that fixes an integer save format at construction and exposes it read-only.
 */
package com.belvovio.editor.internal.mail;

public abstract class ContactSaveOptions {
    private final int saveFormat;

    protected ContactSaveOptions(int saveFormat) {
        this.saveFormat = saveFormat;
    }

    public final int getSaveFormat() {
        return this.saveFormat;
    }
}
